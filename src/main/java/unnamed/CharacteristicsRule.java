/*
 * Combines several validation rules into one that counts how many of them pass for a password
 * input; every rule is run, with no early stop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Passes when at least the given number of its character class rules pass.
 */
public final class CharacteristicsRule implements ValidationRule {
    private final List<ValidationRule> rules = new ArrayList<>();

    /**
     * Defaults to 0, so until it is set the rule passes even with no rules added.
     */
    private int minRulesToMatch;

    public void addRule(ValidationRule rule) {
        rules.add(rule);
    }

    public void setMinRulesToMatch(int minRulesToMatch) {
        this.minRulesToMatch = minRulesToMatch;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        int matched = 0;
        for (ValidationRule rule : rules) {
            if (rule.validate(input).isValid()) {
                matched++;
            }
        }
        // Example: with four rules added and a minimum of 3, three passing rules give a valid
        // result, while two give an error carrying successCount 2.
        if (matched >= minRulesToMatch) {
            return new ValidationResult(true);
        }
        return new ValidationResult(false, new ValidationError("INSUFFICIENT_CHARACTERISTICS",
            Collections.singletonMap("successCount", matched)));
    }
}
