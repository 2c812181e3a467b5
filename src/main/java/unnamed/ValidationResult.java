package unnamed;

import java.util.Collections;

/**
 * Outcome of a rule check. A passed check carries an error with an empty code.
 */
public final class ValidationResult {
    private final boolean valid;

    private final ValidationError failure;

    public ValidationResult(boolean valid) {
        this(valid, new ValidationError("", Collections.emptyMap()));
    }

    public ValidationResult(boolean valid, ValidationError failure) {
        this.valid = valid;
        this.failure = failure;
    }

    public boolean isValid() {
        return valid;
    }

    public ValidationError getFailure() {
        return failure;
    }
}
