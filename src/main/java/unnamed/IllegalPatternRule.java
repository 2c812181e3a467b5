/*
 * Password rule that fails on any run of three equal characters in a row, and reports the repeated
 * character.
 */
package unnamed;

import java.util.Collections;

/**
 * Fails when one character repeats three or more times in a row.
 */
public final class IllegalPatternRule implements ValidationRule {
    private static final int MAX_REPEAT = 2;

    @Override
    public ValidationResult validate(PasswordInput input) {
        char[] password = input.getPassword();
        int run = 1;
        // Passwords of fewer than two characters skip the loop and pass.
        for (int i = 1; i < password.length; i++) {
            // run is the streak ending at i. For "abbbc" it reaches 3 at the third 'b', exceeds
            // MAX_REPEAT, and fails with 'b'.
            run = password[i] == password[i - 1] ? run + 1 : 1;
            if (run > MAX_REPEAT) {
                return new ValidationResult(false,
                    new ValidationError("ILLEGAL_MATCH", Collections.singletonMap("match", password[i])));
            }
        }
        return new ValidationResult(true);
    }
}
