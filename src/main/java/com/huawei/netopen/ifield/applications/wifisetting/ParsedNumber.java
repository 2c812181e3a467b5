package com.huawei.netopen.ifield.applications.wifisetting;

import unnamed.Logger;

/**
 * Represents a number parsed from a string, may be invalid if parsing fails.
 *
 **/

public final class ParsedNumber {

    private static final String TAG = "n0";

    private boolean valid;

    private long value;

    private ParsedNumber() {

    }

    /**
     * Parse a string to an integer number.
     *
     * @param val string value
     * @return the parsed number
     */
    public static ParsedNumber parseInt(String val) {
        ParsedNumber parsedNumber = new ParsedNumber();

        try {
            // The value is stored as a long, but this path rejects anything outside the int range,
            // which leaves it invalid.
            parsedNumber.value = Integer.parseInt(val);
            parsedNumber.valid = true;
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "Illegal number entered ");
        }

        return parsedNumber;
    }

    /**
     * Parse a string to a long number.
     *
     * @param val string value
     * @return the parsed number
     */
    public static ParsedNumber parseLong(String val) {
        ParsedNumber parsedNumber = new ParsedNumber();

        try {
            parsedNumber.value = Long.parseLong(val);
            parsedNumber.valid = true;
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "Illegal number entered ");
        }

        return parsedNumber;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * An unparsable value counts as below any limit, so callers reject it without checking isValid
     * first.
     */
    public boolean isBelow(int low) {
        return valid ? value < low : true;
    }

    /**
     * Both bounds are inclusive: for 1 to 10, the value 10 is in range and 11 is out. Invalid
     * input is always out of range.
     */
    public boolean isOutOfRange(int low, int high) {
        return valid ? value < low || value > high : true;
    }

    /**
     * When parsing failed this returns 0, so check isValid first.
     */
    public long getValue() {
        return value;
    }
}
