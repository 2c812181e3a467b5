package unnamed;

/**
 * Which parts of a Wi-Fi setting row show: channel text, value text, the switch in place of the
 * next-page arrow, and the row itself.
 */
public final class ItemConfig {
    private final boolean channelVisible;

    private final boolean valueVisible;

    private final boolean nextPageHidden;

    private final boolean itemVisible;

    public ItemConfig(boolean channelVisible, boolean valueVisible, boolean nextPageHidden, boolean itemVisible) {
        this.channelVisible = channelVisible;
        this.valueVisible = valueVisible;
        this.nextPageHidden = nextPageHidden;
        this.itemVisible = itemVisible;
    }

    public boolean isChannelVisible() {
        return channelVisible;
    }

    public boolean isValueVisible() {
        return valueVisible;
    }

    public boolean isNextPageHidden() {
        return nextPageHidden;
    }

    public boolean isItemVisible() {
        return itemVisible;
    }
}
