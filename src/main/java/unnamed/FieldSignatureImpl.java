/*
 * Holds a field's name, its type and its generic type for the aspect runtime. The values come
 * either straight from the constructor arguments or from a java.lang.reflect.Field. toString joins
 * them into a modifiers, type, owner.name line.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class FieldSignatureImpl extends SignatureBase implements org.aspectj.lang.reflect.p {
    private String fieldName;

    private org.aspectj.lang.reflect.c<?> fieldType;

    private Type genericType;

    public FieldSignatureImpl(org.aspectj.lang.reflect.c<?> declaringType, String declaringTypeNaem, int modifiers,
                              String fieldName, org.aspectj.lang.reflect.c<?> fieldType, Type genericType) {
        super(declaringType, declaringTypeNaem, modifiers);
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.genericType = genericType;
    }

    /**
     * Takes the modifiers, name and type from the reflected field, so callers only supply the two
     * owner arguments.
     */
    public FieldSignatureImpl(org.aspectj.lang.reflect.c<?> declaringClassName,
                              org.aspectj.lang.reflect.c<?> declaringType, Field field) {
        super(declaringClassName, declaringType, field.getModifiers());
        this.fieldName = field.getName();
        this.fieldType = org.aspectj.lang.reflect.d.a(field.getType());
        Type type = field.getGenericType();
        // Only a plain Class generic type goes through d.a; parameterized, wildcard and
        // type-variable types are stored as they are.
        if (type instanceof Class) {
            type = org.aspectj.lang.reflect.d.a((Class<?>) type);
        }
        this.genericType = type;
    }

    @Override
    public Type g() {
        return this.genericType;
    }

    @Override
    public String getName() {
        return this.fieldName;
    }

    @Override
    public org.aspectj.lang.reflect.c<?> getType() {
        return this.fieldType;
    }

    @Override
    public String toString() {
        // Modifier.toString turns the int from c() into keywords, and the field name follows the
        // declaringTypeName held by the base class, separated by a dot.
        return Modifier.toString(c()) + " " + getType().toString() + " " + declaringTypeName + "." + getName();
    }
}
