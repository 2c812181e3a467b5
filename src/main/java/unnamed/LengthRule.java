/*
 * Password rule that checks the character count against a minimum and a maximum, and names the
 * broken bound and its value in the error.
 */
package unnamed;

import java.util.Collections;

/**
 * Passes when the password length lies within the bounds.
 */
public final class LengthRule implements ValidationRule {
    private final int minLength;

    private final int maxLength;

    public LengthRule(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        int length = input.getPassword().length;
        // Both bounds are inclusive. With 8 and 32, lengths 8 and 32 pass, 7 fails as TOO_SHORT,
        // and 33 fails as TOO_LONG.
        if (length < minLength) {
            return new ValidationResult(false,
                new ValidationError("TOO_SHORT", Collections.singletonMap("minimumLength", minLength)));
        }
        // The minimum is checked first, so if minLength exceeds maxLength, short inputs report
        // TOO_SHORT.
        if (length > maxLength) {
            return new ValidationResult(false,
                new ValidationError("TOO_LONG", Collections.singletonMap("maximumLength", maxLength)));
        }
        return new ValidationResult(true);
    }
}
