/*
 * Immutable value holding four visibility flags, set once in the constructor and read through
 * getters. Nothing here combines them, so the reading code decides whether a hidden row also hides
 * its parts.
 */
package unnamed;

/**
 * Which parts of a Wi-Fi information row show: channel text, value text, switch, and the row.
 */
public final class RowConfig {
    private final boolean channelVisible;

    private final boolean valueVisible;

    private final boolean switchVisible;

    private final boolean rowVisible;

    /**
     * The arguments are channel, value, switch, row, in that order; all four are booleans, so
     * swapping two still compiles.
     */
    public RowConfig(boolean channelVisible, boolean valueVisible, boolean switchVisible, boolean rowVisible) {
        this.channelVisible = channelVisible;
        this.valueVisible = valueVisible;
        this.switchVisible = switchVisible;
        this.rowVisible = rowVisible;
    }

    public boolean isChannelVisible() {
        return channelVisible;
    }

    public boolean isValueVisible() {
        return valueVisible;
    }

    public boolean isSwitchVisible() {
        return switchVisible;
    }

    public boolean isRowVisible() {
        return rowVisible;
    }
}
