/*
 * Marks methods with an optional interface name suffix; SOURCE retention keeps the annotation out
 * of compiled classes, so nothing can read it at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface ConditionalSuffixAnnotation {
    /**
     * Interface name suffix; empty by default.
     */
    String ifNameSuffix() default "";
}
