package unnamed;

public class OctetStringWrapper
    extends org.bouncycastle.asn1.w {
  private org.bouncycastle.asn1.z value;

  /**
   * Constructor for a given details.
   *
   * @param payload the value to encode.
   */
  public OctetStringWrapper(be1 payload) {
    // The payload is encoded once at construction; b() returns the stored octet string.
    this.value = new org.bouncycastle.asn1.f2(KeyCodec.encode(payload));
  }

  /**
   * Constructor for a given content content.
   *
   * @param value The primitive.
   */
  private OctetStringWrapper(org.bouncycastle.asn1.z value) {
    this.value = value;
  }

  public static OctetStringWrapper getInstance(Object o) {
    if (o instanceof OctetStringWrapper) {
      return (OctetStringWrapper) o;
    } else if (o != null) {
      // Any other non-null object is parsed as an octet string, and null returns null.
      return new OctetStringWrapper(
          org.bouncycastle.asn1.z.E(o));
    }

    return null;
  }

  /**
   * Return the wrapped octet string.
   *
   * @return the octet string.
   */
  public org.bouncycastle.asn1.c0 b() {
    return value;
  }

}
