/*
 * Abstract base for ring values. Subclasses set the protected length and degree fields and
 * implement the zero test, copy, arithmetic, byte encoding and conversion through a StateHolder.
 * add and subtract take and return RingVector, while multiply works on RingElement.
 */
package unnamed;

public abstract class RingElement {
    public static final char TAG_Z = 'Z';
    public static final char TAG_I = 'I';
    public static final char TAG_L = 'L';
    public static final char TAG_U = 'U';
    public static final char TAG_R = 'R';

    protected int length;
    protected int degree;

    public int getLength() {
        return length;
    }

    public int getDegree() {
        return degree;
    }

    public abstract boolean isZero();

    public abstract RingElement copy();

    public abstract RingVector add(RingVector that);

    public abstract RingVector subtract(RingVector that);

    public abstract RingElement multiply(RingElement ar);

    abstract public byte[] toBytes();

    public abstract RingElement convert(StateHolder stateHolder);

    @Override
    public abstract String toString();
}
