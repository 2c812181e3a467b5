package unnamed;

import java.util.List;

/**
 * Checks a password against rules in order; the first failing rule decides.
 */
public final class RuleValidator {
    private final List<ValidationRule> rules;

    public RuleValidator(List<ValidationRule> rules) {
        this.rules = rules;
    }

    public ValidationResult validate(char[] password) {
        PasswordInput input = new PasswordInput(password);
        for (ValidationRule rule : rules) {
            ValidationResult result = rule.validate(input);
            if (!result.isValid()) {
                return result;
            }
        }
        return new ValidationResult(true);
    }
}
