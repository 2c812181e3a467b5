package unnamed;

/**
 * One rule of the password policy.
 */
public interface ValidationRule {
    ValidationResult validate(PasswordInput input);
}
