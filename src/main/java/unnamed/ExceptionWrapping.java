package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 异常处理注解
 * exceptionType 需要处理的异常类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExceptionWrapping {
    /**
     * 异常处理类型
     *
     * @return 异常类型
     */
    String exceptionType();

    /**
     * 切入点
     *
     * @return 切入点
     */
    String pointcut();
}
