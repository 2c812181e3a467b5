/*
 * Holds key material as a version, a variable count, two coefficient matrices and a constants
 * vector. It converts between short arrays and a five-element encoded sequence. The public
 * constructor stores the short arrays as byte arrays through ArrayConverter, and getInstance
 * parses an encoded sequence by position. b() rebuilds the sequence in the same positional order
 * the parser reads, and the getters convert the bytes back to shorts.
 */
package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.f2;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.t;
import org.bouncycastle.asn1.w;
import org.bouncycastle.asn1.y;
import org.bouncycastle.asn1.z;

public class MultivariateKeyEncoding
        extends w {

    private t version;
    private t variableCount;
    private byte[][] coefficients1;
    private byte[][] coefficients2;
    private byte[] constants;
    /**
     * Set only when element 0 of a parsed sequence is not a t; after either constructor exactly
     * one of version and versionTagged is non-null.
     */
    private y versionTagged;

    public MultivariateKeyEncoding(int variableCount, short[][] coefficients1, short[][] coefficients2, short[] constants) {
        this.version = new t(0L);
        this.variableCount = new t(variableCount);
        this.coefficients1 = ArrayConverter.toByteMatrix(coefficients1);
        this.coefficients2 = ArrayConverter.toByteMatrix(coefficients2);
        this.constants = ArrayConverter.toByteArray(constants);
    }

    private MultivariateKeyEncoding(f0 sequence) {
        if (sequence.H(0) instanceof t) {
            this.version = t.E(sequence.H(0));

        } else {
            this.versionTagged = y.J(sequence.H(0));
        }
        this.variableCount = t.E(sequence.H(1));
        f0 s2 = f0.F(sequence.H(2));
        this.coefficients1 = new byte[s2.size()][];
        for (int i = 0; i < s2.size(); i++) {
            this.coefficients1[i] = z.E(s2.H(i)).G();
        }
        f0 s3 = (f0) sequence.H(3);
        this.coefficients2 = new byte[s3.size()][];
        for (int i = 0; i < s3.size(); i++) {
            this.coefficients2[i] = z.E(s3.H(i)).G();
        }
        // Element 4 is a group, and only its first entry is read as the constants.
        this.constants = z.E(((f0) sequence.H(4)).H(0)).G();

    }

    /**
     * Returns the argument itself when it already has this type and null for null input; any other
     * input is parsed as a sequence.
     */
    public static MultivariateKeyEncoding getInstance(Object o) {
        if (o instanceof MultivariateKeyEncoding) {
            return (MultivariateKeyEncoding) o;
        } else if (o != null) {
            return new MultivariateKeyEncoding(f0.F(o));
        }

        return null;
    }

    @Override
    public c0 b() {
        i v = new i();
        if (version != null) {
            v.a(version);
        } else {
            v.a(versionTagged);
        }

        v.a(variableCount);

        i v1 = new i();
        // Each matrix row becomes a separate entry, so the row count survives a round trip through
        // the private constructor.
        for (int i = 0; i != coefficients1.length; i++) {
            v1.a(new f2(coefficients1[i]));
        }
        v.a(new j2(v1));

        i v2 = new i();
        for (int i = 0; i != coefficients2.length; i++) {
            v2.a(new f2(coefficients2[i]));
        }
        v.a(new j2(v2));

        i v3 = new i();
        v3.a(new f2(constants));
        v.a(new j2(v3));

        return new j2(v);
    }

    public short[][] getCoefficients1() {
        return ArrayConverter.toShortMatrix(coefficients1);
    }

    public short[] getConstants() {
        return ArrayConverter.toShortArray(constants);
    }

    public short[][] getCoefficients2() {
        return ArrayConverter.toShortMatrix(coefficients2);
    }

    public int getVariableCount() {
        return variableCount.N();
    }

    public t getVersion() {
        return version;
    }

}
