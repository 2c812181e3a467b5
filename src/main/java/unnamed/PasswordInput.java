/*
 * Sorts each character once, in the constructor, into digit, lowercase, uppercase or special
 * counts, which the minimum rules read through the getters.
 */
package unnamed;

/**
 * A password under check, with the counts of its character classes.
 */
public final class PasswordInput {
    private final char[] password;

    private int digitCount;

    private int lowercaseCount;

    private int uppercaseCount;

    private int specialCount;

    public PasswordInput(char[] password) {
        // The array is kept, not copied, so later edits by the caller show through getPassword but
        // leave the counts unchanged.
        this.password = password;
        // Only ASCII letters and digits have their own class. Whitespace counts nowhere and
        // anything else counts as special: "aB 1é!" gives 1 digit, 1 lower, 1 upper and 2 special.
        for (char c : password) {
            if (c >= '0' && c <= '9') {
                digitCount++;
            } else if (c >= 'a' && c <= 'z') {
                lowercaseCount++;
            } else if (c >= 'A' && c <= 'Z') {
                uppercaseCount++;
            } else if (!Character.isWhitespace(c)) {
                specialCount++;
            }
        }
    }

    public char[] getPassword() {
        return password;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public int getLowercaseCount() {
        return lowercaseCount;
    }

    public int getUppercaseCount() {
        return uppercaseCount;
    }

    public int getSpecialCount() {
        return specialCount;
    }
}
