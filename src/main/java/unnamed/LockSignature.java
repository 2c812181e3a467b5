/*
 * Describes a lock signature for a declaring type, which is either given directly or recovered
 * lazily from a string form. It renders as lock(TypeName).
 */
package unnamed;

class LockSignature extends SignatureImpl implements org.aspectj.lang.reflect.r {
    private Class<?> declaringType;

    LockSignature(Class<?> declaringType) {
        super(8, "lock", declaringType);
        this.declaringType = declaringType;
    }

    LockSignature(String pString) {
        super(pString);
    }

    public Class<?> getLockType() {
        // With the string constructor the type is unknown until first requested. extractType(3)
        // then supplies it, and it is cached in declaringType so later calls skip extraction.
        if (this.declaringType == null) {
            this.declaringType = extractType(3);
        }
        return this.declaringType;
    }

    @Override
    protected String toStringWithMaker(StringMaker maker) {
        // Repeats the lazy step from getLockType, because rendering may happen before the type has
        // ever been requested.
        if (this.declaringType == null) {
            this.declaringType = extractType(3);
        }
        StringBuilder vStringBuilder = new StringBuilder();
        vStringBuilder.append("lock(");
        vStringBuilder.append(maker.makeTypeName(declaringType));
        vStringBuilder.append(")");
        return vStringBuilder.toString();
    }
}
