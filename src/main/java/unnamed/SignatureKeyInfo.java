/*
 * Holds a signature key's fields and converts them to and from a six-element structure: two
 * integers, three byte arrays taken from the seed, root and state holders, and an algorithm
 * identifier. b writes the fields in a fixed order, and the private constructor reads positions 0
 * to 5 in that same order, so the two must change together.
 */
package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.f2;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.t;
import org.bouncycastle.asn1.w;
import org.bouncycastle.asn1.z;
import org.bouncycastle.asn1.x509.b;

public class SignatureKeyInfo extends w {
    private int height;
    private int numLayers;
    private byte[] seedBytes;
    private byte[] rootBytes;
    private byte[] stateBytes;

    private b algorithmId;

    
    public SignatureKeyInfo(int height, int numLayers, SeedHolder seedParams,
                            RootHolder rootParams, StateHolder stateParams, b algId)  {

        this.height = height;
        this.numLayers = numLayers;
        this.seedBytes = seedParams.getEncoded();
        this.rootBytes = rootParams.getEncoded();
        this.stateBytes = stateParams.getEncoded();

        this.algorithmId = algId;
    }

    private SignatureKeyInfo(f0 seq) {
        this.height = ((t) seq.H(0)).N();
        this.numLayers = ((t) seq.H(1)).N();
        this.seedBytes = ((z) seq.H(2)).G();
        this.rootBytes = ((z) seq.H(3)).G();
        this.stateBytes = ((z) seq.H(4)).G();
        this.algorithmId = b.v(seq.H(5));
    }

    /**
     * Returns the argument itself if it is already a SignatureKeyInfo, null for null, and
     * otherwise parses it through f0.F.
     */
    public static SignatureKeyInfo getInstance(Object o) {
        if (o instanceof SignatureKeyInfo) {
            return (SignatureKeyInfo) o;
        }

        if (o != null) {
            return new SignatureKeyInfo(f0.F(o));
        }

        return null;
    }

    /**
     * Each getter builds a new holder around the stored bytes; getRootParams also builds a fresh
     * seed holder to pair with the root bytes.
     */
    public StateHolder getState() {
        return new StateHolder(stateBytes);
    }

    @Override
    public c0 b() {
        i v = new i();
        v.a(new t(height));
        v.a(new t(numLayers));
        v.a(new f2(seedBytes));
        v.a(new f2(rootBytes));
        v.a(new f2(stateBytes));
        v.a(algorithmId);
        return new j2(v);
    }

    public b getAlgorithmId() {
        return algorithmId;
    }

    public SeedHolder getSeedParams() {
        return new SeedHolder(seedBytes);
    }

    public RootHolder getRootParams() {
        return new RootHolder(getSeedParams(), rootBytes);
    }


    public int getNumLayers() {
        return numLayers;
    }

    public int getHeight() {
        return height;
    }
}
