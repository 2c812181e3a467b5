/*
 * Method-only annotation kept at runtime, so reflection can read its required value and its
 * interfaces, which default to {Object.class}.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Annotation for method interface bindings.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProxyBinding
{
  String value();
  Class[] interfaces() default Object.class;
}
