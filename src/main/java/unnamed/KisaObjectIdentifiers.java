/*
 * Declares five object identifier constants as interface fields, so each is implicitly public,
 * static and final; four lie under the arc 1.2.410.200004 and one under 1.2.840.113549.1.9.16.
 */
package unnamed;

public interface KisaObjectIdentifiers {

    org.bouncycastle.asn1.y OID_1_2_410_200004_1_4 = new org.bouncycastle.asn1.y("1.2.410.200004.1.4");
    org.bouncycastle.asn1.y OID_1_2_410_200004_1_7 = new org.bouncycastle.asn1.y("1.2.410.200004.1.7");
    org.bouncycastle.asn1.y OID_1_2_410_200004_1_15 = new org.bouncycastle.asn1.y("1.2.410.200004.1.15");
    org.bouncycastle.asn1.y OID_1_2_410_200004_7_1_1_1 = new org.bouncycastle.asn1.y("1.2.410.200004.7.1.1.1");
    org.bouncycastle.asn1.y OID_PKCS9_16_0_24 = new org.bouncycastle.asn1.y("1.2.840.113549.1.9.16.0.24");
}
