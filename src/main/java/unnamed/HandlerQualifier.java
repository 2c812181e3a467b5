package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier that ties the multibound request handler set to RequestHandlerRepository to its bindings.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface HandlerQualifier {
}
