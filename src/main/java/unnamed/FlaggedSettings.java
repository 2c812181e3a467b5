/*
 * Pairs a SettingsData with the checked state that is passed to BaseToggleItem when constructed.
 */
package unnamed;

public class FlaggedSettings extends BaseToggleItem {

    private SettingsData settings;

    public FlaggedSettings(boolean checkedAtStart, SettingsData settings) {
        super(checkedAtStart);
        this.settings = settings;
    }

    public SettingsData getSettings() {
        return settings;
    }
}
