/*
 * Declares a tree of object-identifier constants rooted at baseOid. branchOne is derived from
 * baseOid, four constants are derived from branchOne, and every numbered attribute constant is
 * derived from categoryOne by calling D with a decimal string. Interface fields initialize in
 * textual order, so each parent must stay declared above the constants derived from it.
 */
package unnamed;

/**
 * OID 常量，均派生自 1.2.410.200046
 */
public interface OidRegistry {
    /**
     * Has no modifiers, but as an interface field it is implicitly public, static and final, like
     * the rest.
     */
    org.bouncycastle.asn1.y baseOid = new org.bouncycastle.asn1.y("1.2.410.200046");

    /**
     * Depends on baseOid being initialized first, which its position above guarantees.
     */
    public static final org.bouncycastle.asn1.y branchOne = baseOid.D("1");
    public static final org.bouncycastle.asn1.y categoryOne = branchOne.D("1");
    public static final org.bouncycastle.asn1.y categoryTwo = branchOne.D("2");
    public static final org.bouncycastle.asn1.y categoryZero = branchOne.D("0");
    /**
     * Built by the same call as categoryOne, branchOne.D("1"), so both come from identical inputs.
     */
    public static final org.bouncycastle.asn1.y branchOneAlias = branchOne.D("1");

    /**
     * Every attribute constant takes categoryOne as its parent, while categoryTwo and categoryZero
     * have no children here. The string argument matches the number in the constant's name; for
     * example, attributeTen passes "10".
     */
    public static final org.bouncycastle.asn1.y attributeOne = categoryOne.D("1");
    public static final org.bouncycastle.asn1.y attributeTwo = categoryOne.D("2");
    public static final org.bouncycastle.asn1.y attributeThree = categoryOne.D("3");
    public static final org.bouncycastle.asn1.y attributeFour = categoryOne.D("4");
    public static final org.bouncycastle.asn1.y attributeFive = categoryOne.D("5");
    public static final org.bouncycastle.asn1.y attributeSix = categoryOne.D("6");
    public static final org.bouncycastle.asn1.y attributeSeven = categoryOne.D("7");
    public static final org.bouncycastle.asn1.y attributeEight = categoryOne.D("8");
    public static final org.bouncycastle.asn1.y attributeNine = categoryOne.D("9");
    public static final org.bouncycastle.asn1.y attributeTen = categoryOne.D("10");
    public static final org.bouncycastle.asn1.y attributeEleven = categoryOne.D("11");
    public static final org.bouncycastle.asn1.y attributeTwelve = categoryOne.D("12");
    public static final org.bouncycastle.asn1.y attributeThirteen = categoryOne.D("13");

    /**
     * Suffixes run from 1 through 15 without gaps, then continue at 21.
     */
    public static final org.bouncycastle.asn1.y attributeFourteen = categoryOne.D("14");
    public static final org.bouncycastle.asn1.y attributeFifteen = categoryOne.D("15");

    public static final org.bouncycastle.asn1.y attributeTwentyOne = categoryOne.D("21");

    public static final org.bouncycastle.asn1.y attributeTwentyTwo = categoryOne.D("22");
    public static final org.bouncycastle.asn1.y attributeTwentyThree = categoryOne.D("23");
    /**
     * After 23 the suffixes resume at 31 and run without gaps to 45.
     */
    public static final org.bouncycastle.asn1.y attributeThirtyOne = categoryOne.D("31");
    public static final org.bouncycastle.asn1.y attributeThirtyTwo = categoryOne.D("32");
    public static final org.bouncycastle.asn1.y attributeThirtyThree = categoryOne.D("33");
    public static final org.bouncycastle.asn1.y attributeThirtyFour = categoryOne.D("34");
    public static final org.bouncycastle.asn1.y attributeThirtyFive = categoryOne.D("35");
    public static final org.bouncycastle.asn1.y attributeThirtySix = categoryOne.D("36");
    public static final org.bouncycastle.asn1.y attributeThirtySeven = categoryOne.D("37");
    public static final org.bouncycastle.asn1.y attributeThirtyEight = categoryOne.D("38");
    public static final org.bouncycastle.asn1.y attributeThirtyNine = categoryOne.D("39");
    public static final org.bouncycastle.asn1.y attributeForty = categoryOne.D("40");
    public static final org.bouncycastle.asn1.y attributeFortyOne = categoryOne.D("41");
    public static final org.bouncycastle.asn1.y attributeFortyTwo = categoryOne.D("42");
    public static final org.bouncycastle.asn1.y attributeFortyThree = categoryOne.D("43");
    public static final org.bouncycastle.asn1.y attributeFortyFour = categoryOne.D("44");
    public static final org.bouncycastle.asn1.y attributeFortyFive = categoryOne.D("45");
}
