/*
 * Wraps certificate usage flags as a bit string. The flags fill one byte, from SSL_CLIENT at bit 7
 * down to OBJECT_SIGNING_CA at bit 0, and are combined with bitwise OR.
 */
package unnamed;

/**
 * The netscape cert type bit string.
 */
public class NetscapeCertTypeExtension
    extends org.bouncycastle.asn1.u1
{
    public static final int    SSL_CLIENT = (1 << 7);
    public static final int    SSL_SERVER = (1 << 6);
    public static final int    SMIME = (1 << 5);;
    public static final int    OBJECT_SIGNING = (1 << 4);
    public static final int    RESERVED = (1 << 3);
    public static final int    SSL_CA = (1 << 2);
    public static final int    SMIME_CA = (1 << 1);
    public static final int    OBJECT_SIGNING_CA = (1 << 0);

    /**
     * For example, SSL_SERVER | SSL_CA gives 0x40 | 0x04 = 0x44.
     */
    public NetscapeCertTypeExtension(int usage)
    {
        super(org.bouncycastle.asn1.d.F(usage), org.bouncycastle.asn1.d.J(usage));
    }

    public NetscapeCertTypeExtension(
        org.bouncycastle.asn1.d    usage)
    {
        super(usage.E(), usage.k());
    }

    @Override
    public String toString()
    {
        // Prints the value of K() in hexadecimal with no leading zeros.
        return "NetscapeCertType: 0x" + Integer.toHexString(this.K());
    }
}
