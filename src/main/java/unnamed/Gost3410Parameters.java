/*
 * Holds six curve parameters (p, q, a, b, a bit length and a cofactor). They can be built from
 * BigIntegers or read from a parsed structure, and are written back in the same order. That order
 * is the format, so the reading constructor and b() must stay in step. getInstance accepts null,
 * an existing instance or a structure, and rejects anything else.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class Gost3410Parameters extends org.bouncycastle.asn1.w {
    org.bouncycastle.asn1.t p;
    org.bouncycastle.asn1.t q;
    org.bouncycastle.asn1.t curveA;
    org.bouncycastle.asn1.t curveB;
    org.bouncycastle.asn1.t bitLength;
    org.bouncycastle.asn1.t cofactor;

    public Gost3410Parameters(BigInteger p, BigInteger q, BigInteger a, BigInteger b, int l, BigInteger cofactor) {
        this.p = new org.bouncycastle.asn1.t(p);
        this.q = new org.bouncycastle.asn1.t(q);
        this.curveA = new org.bouncycastle.asn1.t(a);
        this.curveB = new org.bouncycastle.asn1.t(b);
        this.bitLength = new org.bouncycastle.asn1.t(l);
        this.cofactor = new org.bouncycastle.asn1.t(cofactor);
    }

    public Gost3410Parameters(org.bouncycastle.asn1.f0 seq) {
        // Elements are read in the fixed order p, q, a, b, bit length, cofactor. Fewer than six
        // elements makes nextElement throw NoSuchElementException, and an element of another type
        // fails the cast with ClassCastException.
        Enumeration e = seq.I();
        this.p = (org.bouncycastle.asn1.t) e.nextElement();
        this.q = (org.bouncycastle.asn1.t) e.nextElement();
        this.curveA = (org.bouncycastle.asn1.t) e.nextElement();
        this.curveB = (org.bouncycastle.asn1.t) e.nextElement();
        this.bitLength = (org.bouncycastle.asn1.t) e.nextElement();
        this.cofactor = (org.bouncycastle.asn1.t) e.nextElement();
    }

    public static Gost3410Parameters getInstance(Object obj) {
        // A null argument passes through the cast and returns null.
        if (obj == null || obj instanceof Gost3410Parameters) {
            return (Gost3410Parameters) obj;
        }
        if (obj instanceof org.bouncycastle.asn1.f0) {
            return new Gost3410Parameters((org.bouncycastle.asn1.f0) obj);
        }
        // Any other type is refused, with its class name in the message.
        throw new IllegalArgumentException("Invalid GOST3410Parameter: " + obj.getClass().getName());
    }

    public static Gost3410Parameters getInstance(org.bouncycastle.asn1.n0 obj, boolean explicit) {
        return getInstance(org.bouncycastle.asn1.f0.G(obj, explicit));
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        // The capacity of 6 matches the six fields. The order of additions here mirrors the
        // reading constructor, so changing either one breaks round-tripping.
        org.bouncycastle.asn1.i vector = new org.bouncycastle.asn1.i(6);
        vector.a(this.p);
        vector.a(this.q);
        vector.a(this.curveA);
        vector.a(this.curveB);
        vector.a(this.bitLength);
        vector.a(this.cofactor);
        return new org.bouncycastle.asn1.j2(vector);
    }

    public BigInteger getP() {
        return this.p.G();
    }

    public BigInteger getA() {
        return this.curveA.G();
    }

    public BigInteger getB() {
        return this.curveB.G();
    }
}
