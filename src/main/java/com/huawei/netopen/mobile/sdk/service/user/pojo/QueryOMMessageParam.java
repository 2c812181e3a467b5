/*
 * Paging input for querying operations messages: a limit and an offset, both ints, passed through
 * a Parcel in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询运维消息入参
 */
public class QueryOMMessageParam implements Parcelable {
    public static final Creator<QueryOMMessageParam> CREATOR = new Creator<QueryOMMessageParam>() {
        @Override
        public QueryOMMessageParam createFromParcel(Parcel in) {
            return new QueryOMMessageParam(in);
        }

        @Override
        public QueryOMMessageParam[] newArray(int size) {
            return new QueryOMMessageParam[size];
        }
    };
    /**
     * Both values default to 0, and no bound or sign is checked here.
     */
    private int limit;

    private int offset;

    public QueryOMMessageParam() {}

    /**
     * Reads limit then offset; reversing either side would silently swap the two values.
     */
    protected QueryOMMessageParam(Parcel in) {
        limit = in.readInt();
        offset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeInt(offset);
    }
}
