/*
 * Holds the icon resource, texts, steering sensitivity value and check state of one row, all set
 * through setters after the default constructor. setIconRes sets iconResId and setSelected sets
 * checked. A new item starts unchecked, with icon 0 and null texts and sensitivity.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;

/**
 * One choice of the band steering sensitivity screen.
 */
public final class SensitivityItem {
    private int iconResId;

    private String title;

    private String description;

    private SteeringSensitivity.Sensitivity sensitivity;

    private boolean checked;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconRes(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SteeringSensitivity.Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(SteeringSensitivity.Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
