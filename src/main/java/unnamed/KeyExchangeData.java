/*
 * Holds a mode, a level and five byte arrays taken from holder objects, and turns them into a
 * seven-element sequence and back. b() writes the items in the order mode, level, key, salt,
 * nonce, digest, tag. The private constructor reads positions 0 to 6 in that same order, so the
 * two must change together. getInstance returns an existing instance unchanged, returns null for
 * null, and parses anything else through the private constructor. Each getter builds a new holder
 * from the stored bytes on every call.
 */
package unnamed;

/**
 * ASN.1 序列格式的数据类
 */
public class KeyExchangeData extends org.bouncycastle.asn1.w {
  private int mode;
  
  private int level;
  
  private byte[] keyBytes;
  
  private byte[] saltBytes;
  
  private byte[] tagBytes;
  
  private byte[] nonceBytes;
  
  private byte[] digestBytes;
  
  /**
   * Each holder's getEncoded bytes are stored. A null holder makes this throw
   * NullPointerException.
   */
  public KeyExchangeData(
      int mode,
      int level,
      SeedHolder key,
      RootHolder salt,
      StateHolder nonce,
      StateHolder digest,
      TagHolder tag) {
    
    this.mode = mode;
    this.level = level;
    this.keyBytes = key.getEncoded();
    this.saltBytes = salt.getEncoded();
    this.tagBytes = tag.getEncoded();
    this.nonceBytes = nonce.getEncoded();
    this.digestBytes = digest.getEncoded();
  }
  
  private KeyExchangeData(
      org.bouncycastle.asn1.f0 seq) {
    
    // Positions 0 and 1 are cast to one element type and read as ints. Positions 2 to 6 are cast
    // to another type and read as byte arrays. A sequence with fewer elements or other types fails
    // here.
    this.mode = ((org.bouncycastle.asn1.t) seq.H(0)).N();
    this.level = ((org.bouncycastle.asn1.t) seq.H(1)).N();
    this.keyBytes = ((org.bouncycastle.asn1.z) seq.H(2)).G();
    this.saltBytes = ((org.bouncycastle.asn1.z) seq.H(3)).G();
    this.nonceBytes = ((org.bouncycastle.asn1.z) seq.H(4)).G();
    this.digestBytes = ((org.bouncycastle.asn1.z) seq.H(5)).G();
    this.tagBytes = ((org.bouncycastle.asn1.z) seq.H(6)).G();
  }
  
  public static KeyExchangeData getInstance(Object obj) {
    if (obj instanceof KeyExchangeData) {
      return (KeyExchangeData)obj;
    }
    else if (obj != null) {
      return new KeyExchangeData(org.bouncycastle.asn1.f0.F(obj));
    }
    
    return null;
  }
  
  public StateHolder getDigest() {
    return new StateHolder(this.digestBytes);
  }
  
  /**
   * Produce an object suitable for an ASN1OutputStream.
   */
  @Override
  public org.bouncycastle.asn1.c0 b() {
    org.bouncycastle.asn1.i v = new org.bouncycastle.asn1.i();
    
    v.a(new org.bouncycastle.asn1.t(this.mode));
    v.a(new org.bouncycastle.asn1.t(this.level));
    v.a(new org.bouncycastle.asn1.f2(this.keyBytes));
    v.a(new org.bouncycastle.asn1.f2(this.saltBytes));
    v.a(new org.bouncycastle.asn1.f2(this.nonceBytes));
    v.a(new org.bouncycastle.asn1.f2(this.digestBytes));
    v.a(new org.bouncycastle.asn1.f2(this.tagBytes));
    
    return new org.bouncycastle.asn1.j2(v);
  }
  
  public SeedHolder getKey() {
    return new SeedHolder(this.keyBytes);
  }
  
  public RootHolder getSalt() {
    // The salt holder is rebuilt from a freshly built key holder together with the salt bytes.
    return new RootHolder(this.getKey(), this.saltBytes);
  }
  
  public int getLevel() {
    return this.level;
  }
  
  public int getMode() {
    return this.mode;
  }
  
  public StateHolder getNonce() {
    return new StateHolder(this.nonceBytes);
  }
  
  public TagHolder getTag() {
    return new TagHolder(this.tagBytes);
  }
}
