/*
 * Holds a byte string, a bit length, an optional secondary integer and an optional algorithm
 * identifier, and converts them to and from an ASN.1 sequence. getInstance parses a sequence
 * through the private constructor, the public constructors build one from plain values, and b()
 * writes the fields back in the same order. A missing algorithm and one equal to
 * DEFAULT_ALGORITHM_ID are handled alike: neither is encoded, and getAlgorithm returns the default
 * for both.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class CipherParams extends org.bouncycastle.asn1.w {
  private static final org.bouncycastle.asn1.x509.b
      DEFAULT_ALGORITHM_ID = new org.bouncycastle.asn1.x509.b(DomainParamsHolder.DEFAULT_ALGORITHM_OID,
          org.bouncycastle.asn1.d2.b);

  private final org.bouncycastle.asn1.z data;
  private final org.bouncycastle.asn1.t bitLength;
  private final org.bouncycastle.asn1.t secondaryValue;
  private final org.bouncycastle.asn1.x509.b algorithm;

  /**
   * Elements are read by position. A sequence with fewer than two elements makes nextElement throw
   * NoSuchElementException, and a wrong element type fails the cast. A third element becomes
   * secondaryValue only when it is an instance of the same type as bitLength; otherwise it is
   * taken as the algorithm, so either optional field may be absent.
   */
  private CipherParams(org.bouncycastle.asn1.f0 seq) {
    Enumeration e = seq.I();

    data = (org.bouncycastle.asn1.z) e.nextElement();
    bitLength = (org.bouncycastle.asn1.t) e.nextElement();

    org.bouncycastle.asn1.x509.b toCopy = null;
    org.bouncycastle.asn1.t other = null;

    if (e.hasMoreElements()) {
      Object candidate = e.nextElement();

      if (candidate instanceof org.bouncycastle.asn1.t) {
        other = org.bouncycastle.asn1.t.E(candidate);

        if (e.hasMoreElements()) {
          candidate = e.nextElement();
        } else {
          candidate = null;
        }
      }

      if (candidate != null) {
        toCopy = org.bouncycastle.asn1.x509.b.v(candidate);
      }
    }

    secondaryValue = other;
    algorithm = toCopy;
  }

  public CipherParams(byte[] data, int bitLength) {
    this(data, bitLength, 0);
  }

  public CipherParams(byte[] data, int bitLength, int secondaryValue) {
    this(data, bitLength, secondaryValue, null);
  }

  public CipherParams(byte[] data, int bitLength, int secondaryValue, org.bouncycastle.asn1.x509.b alg) {
    this.data = new org.bouncycastle.asn1.f2(org.bouncycastle.util.a.p(data));
    this.bitLength = new org.bouncycastle.asn1.t(bitLength);
    // Zero or a negative value is stored as null, so it is left out of the encoding and
    // getSecondaryValue returns null; the shorter constructors rely on this by passing 0.
    this.secondaryValue = secondaryValue > 0 ? new org.bouncycastle.asn1.t(secondaryValue) : null;
    this.algorithm = alg;
  }

  public CipherParams(byte[] data, int bitLength, org.bouncycastle.asn1.x509.b algorithm) {
    this(data, bitLength, 0, algorithm);
  }

  public static CipherParams getInstance(Object o) {
    if (o instanceof CipherParams) {
      return (CipherParams) o;
    } else if (o != null) {
      return new CipherParams(org.bouncycastle.asn1.f0.F(o));
    }

    return null;
  }

  /**
   * <pre>
   *     CipherParams ::= SEQUENCE {
   *     data OCTET STRING,
   *     bitLength INTEGER,
   *     secondaryValue INTEGER OPTIONAL,
   *     alg  AlgorithmIdentifier OPTIONAL -- omitted when it is the default
   *  }
   * </pre>
   *
   * @return an ASN.1 primitive representation of this object.
   */
  public org.bouncycastle.asn1.c0 b() {
    org.bouncycastle.asn1.i v = new org.bouncycastle.asn1.i(4);

    v.a(data);
    v.a(bitLength);

    if (secondaryValue != null) {
      v.a(secondaryValue);
    }

    // A decoded object that carried the default algorithm explicitly is re-encoded without it.
    if (algorithm != null && !algorithm.equals(DEFAULT_ALGORITHM_ID)) {
      v.a(algorithm);
    }

    return new org.bouncycastle.asn1.j2(v);
  }

  public BigInteger getBitLength() {
    return bitLength.H();
  }

  public BigInteger getSecondaryValue() {
    return secondaryValue != null ? secondaryValue.H() : null;
  }

  public org.bouncycastle.asn1.x509.b getAlgorithm() {
    return algorithm != null ? algorithm : DEFAULT_ALGORITHM_ID;
  }

  public byte[] getData() {
    return data.G();
  }

  public boolean isDefaultAlgorithm() {
    return algorithm == null || algorithm.equals(DEFAULT_ALGORITHM_ID);
  }
}
