/*
 * Pairs a verification-code image with the session id returned alongside it; both fields are
 * final, so an instance never changes after creation. The parcel holds the bitmap first and the
 * session id second.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCode implements Parcelable {
    public static final Creator<VerifyCode> CREATOR = new Creator<VerifyCode>() {
        @Override
        public VerifyCode createFromParcel(Parcel source) {
            // The bitmap is read into a local before the string so that the read order matches the
            // write order.
            Bitmap bitmap = source.readParcelable(Bitmap.class.getClassLoader());
            return new VerifyCode(bitmap, source.readString());
        }

        @Override
        public VerifyCode[] newArray(int size) {
            return new VerifyCode[size];
        }
    };
    private final Bitmap verifyCodeImage;
    private final String sessionId;

    public VerifyCode(Bitmap verifyCodeImage, String sessionId) {
        this.verifyCodeImage = verifyCodeImage;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getImage() {
        return verifyCodeImage;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(verifyCodeImage, flags);
        dest.writeString(this.getSessionId());
    }
}
