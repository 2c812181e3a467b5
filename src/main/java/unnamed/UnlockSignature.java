/*
 * Signature named "unlock" for a declaring type. When built from a string form, the type is parsed
 * on first use by extractType and cached in declaringType, both by getUnlockedType and by
 * createToString.
 */
package unnamed;

class UnlockSignature extends SignatureImpl implements org.aspectj.lang.reflect.c0 {
    private Class<?> declaringType;

    UnlockSignature(Class<?> declaringType) {
        super(8, "unlock", declaringType);
        this.declaringType = declaringType;
    }

    UnlockSignature(String stringRep) {
        super(stringRep);
    }

    public Class getUnlockedType() {
        if (declaringType == null) {
            declaringType = extractType(3);
        }
        return declaringType;
    }

    @Override
    protected String createToString(StringMaker sm) {
        if (declaringType == null) {
            declaringType = extractType(3);
        }
        StringBuffer buf = new StringBuffer();
        buf.append("unlock");
        buf.append("(");
        buf.append(sm.makeTypeName(declaringType));
        buf.append(")");
        return buf.toString();
    }

}
