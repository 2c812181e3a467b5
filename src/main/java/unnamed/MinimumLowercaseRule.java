/*
 * Password rule that passes when the input's lowercase count reaches the configured minimum;
 * otherwise it returns an INSUFFICIENT_CHARACTERS error carrying details.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 至少包含 minimumRequired 个小写字母
 */
public final class MinimumLowercaseRule implements ValidationRule {

    private final int minimumRequired;

    public MinimumLowercaseRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(PasswordInput input) {
        // The comparison is inclusive: with minimumRequired 2, a count of 2 passes and a count of
        // 1 fails.
        if (input.getLowercaseCount() >= minimumRequired) {
            return new ValidationResult(true);
        }

        return new ValidationResult(
                false,
                new ValidationError(
                        "INSUFFICIENT_CHARACTERS",
                        buildFailureDetails(input)
                )
        );
    }

    private Map<String, ?> buildFailureDetails(PasswordInput input) {
        // LinkedHashMap keeps the detail keys in insertion order for whoever reads the error,
        // starting with minimumRequired and ending with validCharacters.
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimumRequired", minimumRequired);
        details.put("characterType", "lowercase");
        details.put("validCharacterCount", input.getLowercaseCount());
        details.put("validCharacters", getValidCharacters());
        return details;
    }

    private String getValidCharacters() {
        return "abcdefghijklmnopqrstuvwxyz";
    }
}
