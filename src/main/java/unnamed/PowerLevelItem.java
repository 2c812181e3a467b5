/*
 * Holds fixed resource ids and a power level, plus one checked flag that setSelected writes and
 * isChecked reads.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;

/**
 * One choice of the Wi-Fi signal strength screen: icon, name and description resources and the
 * transmit power level it sets.
 */
public final class PowerLevelItem {
    private final int iconResId;

    /**
     * Typed int, so modeName and description are resource ids to resolve, not display text.
     */
    private final int modeName;

    private final int description;

    private final PowerLevel powerLevel;

    /**
     * Starts false. Nothing here unchecks the other items, so keeping a single checked choice is
     * left to the caller.
     */
    private boolean checked;

    public PowerLevelItem(int iconResId, int modeName, int description, PowerLevel powerLevel) {
        this.iconResId = iconResId;
        this.modeName = modeName;
        this.description = description;
        this.powerLevel = powerLevel;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getModeName() {
        return modeName;
    }

    public int getDescription() {
        return description;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
