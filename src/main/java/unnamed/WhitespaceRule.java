/*
 * Checks each password character against a copied set of forbidden characters. The first match
 * fails with code ILLEGAL_WHITESPACE and the character under whitespaceCharacter, and an empty set
 * lets every password pass.
 */
package unnamed;

import java.util.Collections;

/**
 * Fails when the password holds one of the given whitespace characters.
 */
public final class WhitespaceRule implements ValidationRule {
    private final char[] whitespace;

    public WhitespaceRule(char[] whitespace) {
        // The array is cloned, so later changes to the caller's array do not alter the rule.
        this.whitespace = whitespace.clone();
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        for (char c : input.getPassword()) {
            for (char w : whitespace) {
                // The first offending character in password order is reported. For example, "a b"
                // with ' ' listed fails on the space.
                if (c == w) {
                    return new ValidationResult(false,
                        new ValidationError("ILLEGAL_WHITESPACE", Collections.singletonMap("whitespaceCharacter", c)));
                }
            }
        }
        return new ValidationResult(true);
    }
}
