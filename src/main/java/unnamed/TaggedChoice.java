/*
 * Holds a value chosen by tag number 0, 1 or 2, decoded from a tagged input, and builds its output
 * from the stored tag number and value. Tags 0 and 2 go through the same decoding routine, and tag
 * 1 is decoded as a ChoiceValue. The type field records which case was taken.
 */
package unnamed;

public class TaggedChoice
        extends org.bouncycastle.asn1.w
        implements org.bouncycastle.asn1.g {
    public TaggedChoice() {
    }

    public TaggedChoice(
            int type,
            org.bouncycastle.asn1.h obj) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * These initial values remain only when the no-argument constructor is used: tag 0 with a
     * fixed default value.
     */
    private int type = 0;
    private org.bouncycastle.asn1.h obj = org.bouncycastle.asn1.d2.b;

    private TaggedChoice(org.bouncycastle.asn1.n0 tagged) {
        int tagNo = tagged.n();
        org.bouncycastle.asn1.h asn1Value;
        // Any tag other than 0, 1 or 2 throws IllegalArgumentException, so an instance decoded
        // here always has a type in that range.
        switch (tagNo) {
            case 0:
                asn1Value = org.bouncycastle.asn1.u.F(tagged, false);
                break;
            case 1:
                asn1Value = ChoiceValue.getInstance(tagged, false);
                break;
            case 2:
                asn1Value = org.bouncycastle.asn1.u.F(tagged, false);
                break;
            default:
                throw new IllegalArgumentException("Unknown tag encountered: " + org.bouncycastle.asn1.v0.m(tagged));
        }
        // The fields are assigned only after decoding succeeds.
        this.obj = asn1Value;
        this.type = tagNo;
    }

    public TaggedChoice(ChoiceValue cs) {
        this.type = 1;
        this.obj = cs;
    }

    /**
     * Returns the object as a TaggedChoice; a tagged object is decoded by its tag number.
     */
    public static TaggedChoice getInstance(
            Object obj) {
        // Null passes through as null, and an existing instance is returned as is. Unsupported
        // types throw instead of returning null.
        if (obj == null || obj instanceof TaggedChoice) {
            return (TaggedChoice) obj;
        } else if (obj instanceof org.bouncycastle.asn1.n0) {
            return new TaggedChoice((org.bouncycastle.asn1.n0) obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    public static TaggedChoice getTagged(
            org.bouncycastle.asn1.n0 tagObj,
            boolean explicit) {
        // Passes tagObj.R() through getInstance, so the result is decoded under the same tag
        // rules.
        return getInstance(tagObj.R());
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        return new org.bouncycastle.asn1.n2(false, type, obj);
    }

    /**
     * Decoded instances return 0, 1 or 2, but the public two-argument constructor stores whatever
     * type it is given.
     */
    public int getKind() {
        return type;
    }

    public org.bouncycastle.asn1.h getValue() {
        return obj;
    }
}
