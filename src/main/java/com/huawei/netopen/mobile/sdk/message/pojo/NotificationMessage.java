/*
 * Carries an error code and an error message as a Parcelable, so the pair can cross Android
 * process or component boundaries. writeToParcel writes the two strings in a fixed order, and
 * CREATOR reads them back in that same order to rebuild the object. Both fields may be null, since
 * Parcel strings support null.
 */
package com.huawei.netopen.mobile.sdk.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMessage implements Parcelable
{

    private String errorCode;

    private String errorMessage;

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order errorCode and then errorMessage must match the reads in createFromParcel, or
        // the two values come back swapped.
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>()
    {
        @Override
        public NotificationMessage createFromParcel(Parcel source)
        {
            NotificationMessage msg = new NotificationMessage();
            msg.setErrorCode(source.readString());
            msg.setErrorMessage(source.readString());
            return msg;
        }

        @Override
        public NotificationMessage[] newArray(int size)
        {
            // Android uses this to build typed arrays when unparcelling arrays or lists of
            // messages.
            return new NotificationMessage[size];
        }
    };
}
