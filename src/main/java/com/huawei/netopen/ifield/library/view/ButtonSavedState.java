/*
 * Carries a view's checked flag alongside the superclass's saved state, writing it to a Parcel as
 * int 1 or 0 and reading it back through CREATOR.
 */
package com.huawei.netopen.ifield.library.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ButtonSavedState extends View.BaseSavedState {
    public static final Creator<ButtonSavedState> CREATOR =
            new Creator<ButtonSavedState>() {
                @Override
                public ButtonSavedState createFromParcel(Parcel in) {
                    return new ButtonSavedState(in);
                }

                @Override
                public ButtonSavedState[] newArray(int size) {
                    return new ButtonSavedState[size];
                }
            };

    private boolean checked;

    /**
     * Starts unchecked; setChecked must be called before the state is written.
     */
    public ButtonSavedState(Parcelable superState) {
        super(superState);
    }

    private ButtonSavedState(Parcel in) {
        super(in);
        // Read after the superclass state, matching the order in writeToParcel; any int other than
        // 1 restores as unchecked.
        checked = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
