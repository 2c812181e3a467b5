/*
 * Runtime-retained annotation for fields that carries a type string, plus an optional class whose
 * default is the annotation type itself.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解标记字段的类型字符串。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldTypeInfo {
    /**
     * 数据类型
     */
    String value();

    Class defaultImpl() default FieldTypeInfo.class;
}
