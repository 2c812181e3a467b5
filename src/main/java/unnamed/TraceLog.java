/*
 * Method annotation kept at runtime with three elements, pointcut, message and isError, none with
 * a default, so each use must set all three.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TraceLog {

    String pointcut();

    String message();

    boolean isError();
}
