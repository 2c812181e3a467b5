package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法参数
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodArgs {
    /**
     * 表达式
     *
     * @return 表达式
     */
    String value();

    /**
     * 参数名称
     *
     * @return 参数名称
     */
    String argNames() default "";
}
