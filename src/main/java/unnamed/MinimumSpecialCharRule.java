package unnamed;

import java.util.Collections;

/**
 * Passes when the password has at least the given number of special characters.
 */
public final class MinimumSpecialCharRule implements ValidationRule {
    private final int minimumRequired;

    public MinimumSpecialCharRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        if (input.getSpecialCount() >= minimumRequired) {
            return new ValidationResult(true);
        }
        return new ValidationResult(false,
            new ValidationError("INSUFFICIENT_CHARACTERS", Collections.singletonMap("characterType", "special")));
    }
}
