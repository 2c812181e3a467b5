package unnamed;

import java.util.Map;

/**
 * Why a password failed a rule: a code and the rule's details.
 */
public final class ValidationError {
    private final String code;

    private final Map<String, ?> details;

    public ValidationError(String code, Map<String, ?> details) {
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public Map<String, ?> getDetails() {
        return details;
    }
}
