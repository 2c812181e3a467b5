package unnamed;

import java.util.Collections;

/**
 * Passes when the password has at least the given number of uppercase characters.
 */
public final class MinimumUppercaseRule implements ValidationRule {
    private final int minimumRequired;

    public MinimumUppercaseRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        if (input.getUppercaseCount() >= minimumRequired) {
            return new ValidationResult(true);
        }
        return new ValidationResult(false,
            new ValidationError("INSUFFICIENT_CHARACTERS", Collections.singletonMap("characterType", "uppercase")));
    }
}
