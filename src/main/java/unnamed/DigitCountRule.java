/*
 * Passes a password when its digit count reaches a minimum, and otherwise reports an
 * INSUFFICIENT_CHARACTERS error with details of the shortfall.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DigitCountRule implements ValidationRule {

    private final int minimumLength;

    public DigitCountRule(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    private Map<String, ?> buildDetails(PasswordInput input) {
        // LinkedHashMap keeps the keys in insertion order: minimum, type, count, then characters.
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", minimumLength);
        details.put("character Type", "digit");
        details.put("valid Character Count", input.getDigitCount());
        details.put("valid Characters", getValidCharacters());
        return details;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        // The comparison is inclusive: with minimumLength 2, a count of 2 passes and 1 fails. A
        // minimum of zero or less passes every input.
        if (input.getDigitCount() >= minimumLength)
            return new ValidationResult(true);
        else
            return new ValidationResult(false,
                    new ValidationError("INSUFFICIENT_CHARACTERS", buildDetails(input)));
    }

    public String getValidCharacters() {
        return "0123456789";
    }
}
