/*
 * Holds one picture's file path and a selection flag, and can be passed between activities as a
 * Parcelable, but only the path goes into the parcel.
 */
package com.huawei.netopen.ifield.business.personal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片类，图册中存放此类型对象
 */
public class ImageItem implements Parcelable {
    /**
     * Android uses this creator to rebuild items from a parcel, for example when FeedbackActivity
     * reads them back with getParcelableArrayListExtra.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        /**
         * 封装一个 Parcelable 实例
         *
         * @param source 目标类的Parcel类
         * @return Parcelable ImageItem
         */
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        /**
         * 实例化数量不定的T类
         *
         * @param size 数量
         * @return T类数组包装的对象
         */
        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    private String path;

    private boolean selected;

    public ImageItem() {
    }

    /**
     * Reads only the path that writeToParcel writes, so the two must stay in step; selected is not
     * parcelled and comes back false on every rebuilt item.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 对 Parcelable 对象进行约束描述，绝大多数时候返回0即可
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 把类中的数据写入Parcel中
     *
     * @param dest  Parcel类对象
     * @param flags 标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
