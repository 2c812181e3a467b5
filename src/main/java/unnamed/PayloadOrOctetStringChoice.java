package unnamed;

/**
 * ASN.1 CHOICE holding either an {@link eu0} value tagged [1] or an OCTET STRING tagged [2].
 */
public class PayloadOrOctetStringChoice
    extends org.bouncycastle.asn1.w
      implements org.bouncycastle.asn1.g {
  private org.bouncycastle.asn1.h value;

  /**
   * Constructor for the [1] alternative.
   *
   * @param payload the value for tag [1].
   */
  public PayloadOrOctetStringChoice(eu0 payload) {
    this.value = payload;
  }

  /**
   * Constructor for the [2] alternative.
   *
   * @param value the octet string for tag [2].
   */
  public PayloadOrOctetStringChoice(org.bouncycastle.asn1.z value) {
    this.value = value;
  }

  public static PayloadOrOctetStringChoice getInstance(
      Object o) {
    if (o instanceof PayloadOrOctetStringChoice) {
      return (PayloadOrOctetStringChoice) o;
    } else if (o instanceof org.bouncycastle.asn1.f2) {
      return new PayloadOrOctetStringChoice((org.bouncycastle.asn1.f2) o);
    } else if (o instanceof org.bouncycastle.asn1.n0) {
      org.bouncycastle.asn1.n0 tag = (org.bouncycastle.asn1.n0) o;

      // Only tag number 1 selects the payload; any other tag number is read as an octet string.
      if (tag.n() == 1) {
        return new PayloadOrOctetStringChoice(eu0.x(tag, true));
      } else {
        return new PayloadOrOctetStringChoice(
            org.bouncycastle.asn1.z.F(tag, true));
      }
    } else {
      // Anything that is neither tagged nor an octet string is parsed as an eu0 payload.
      return new PayloadOrOctetStringChoice(eu0.w(o));
    }
  }

  public static PayloadOrOctetStringChoice fromTagged(org.bouncycastle.asn1.n0 obj, boolean explicit) {
    // The tagged object is unwrapped and its contents are parsed again through getInstance.
    return getInstance(obj.R());
  }

  /**
   * Return the explicitly tagged primitive for the chosen alternative.
   *
   * @return tag [2] for an octet string, tag [1] otherwise.
   */
  public org.bouncycastle.asn1.c0 b() {
    // The tag is chosen from the runtime type, so an octet string always encodes as [2].
    return value instanceof org.bouncycastle.asn1.z
        ? new org.bouncycastle.asn1.n2(
        true, 2, value)
        : new org.bouncycastle.asn1.n2(
        true, 1, value);
  }

  public byte[] getOctetString() {
    // Returns null when the payload alternative is held.
    return value instanceof org.bouncycastle.asn1.z
        ? ((org.bouncycastle.asn1.z) value)
        .G() : null;
  }

  public eu0 getPayload() {
    // Returns null when the octet string alternative is held.
    return value instanceof org.bouncycastle.asn1.z
        ? null : eu0.w(value);
  }
}
