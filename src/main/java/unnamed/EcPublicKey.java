/*
 * Holds an elliptic-curve public point and converts between it and a fixed-width encoding of x
 * followed by y, whose length is checked against the domain parameters.
 */
package unnamed;

public class EcPublicKey extends OwnedFlag {
    private final ECPoint2 point;

    EcPublicKey(DomainParameters params, ECPoint2 point) {
        super(false, params);
        this.point = point;
    }

    public EcPublicKey(DomainParameters params, byte[] encoding) {
        super(false, params);
        // The encoding must be exactly twice the curve's fieldSize, for example 64 bytes when
        // fieldSize is 32. Any other length raises IllegalArgumentException before the point is
        // built.
        int size = params.getCurve().fieldSize;
        if (encoding.length != 2 * size) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        byte[] x = org.bouncycastle.util.a.W(encoding, 0, size);
        byte[] y = org.bouncycastle.util.a.W(encoding, size, 2 * size);
        this.point = new ECPoint2(x, y);
    }

    public byte[] getEncoded() {
        return org.bouncycastle.util.a.B(point.x, point.y);
    }

    public byte[] getXBytes() {
        return org.bouncycastle.util.a.p(point.x);
    }

    public byte[] getYBytes() {
        return org.bouncycastle.util.a.p(point.y);
    }
}
