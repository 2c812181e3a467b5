package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier that ties the multibound service map to ServiceRepository to its bindings.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresAuth {
}
