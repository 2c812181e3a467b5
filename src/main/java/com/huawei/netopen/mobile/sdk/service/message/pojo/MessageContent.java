/*
 * Carries a message's title, content and params strings across an Android parcel. writeToParcel
 * and CREATOR handle the three strings in the same order: title, content, params.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageContent implements Parcelable {
    public static final Parcelable.Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly; swapping two reads would silently
            // swap those fields.
            MessageContent info = new MessageContent();
            info.setTitle(source.readString());
            info.setContent(source.readString());
            info.setParams(source.readString());
            return info;
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息参数
     */
    private String params;

    /**
     * 消息标题
     */
    private String title;

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MessageContent [title=" + title + ", content=" + content + ", params=" + params + "]";
    }

    /**
     * Null strings are written as null and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(params);
    }
}
