/*
 * Wraps a single int transaction id so it can be passed as a Parcel or exported as a one-key
 * fastjson object under txId.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class WifiEstimateTransaction implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WifiEstimateTransaction> CREATOR =
            new Parcelable.Creator<WifiEstimateTransaction>() {
                @Override
                public WifiEstimateTransaction createFromParcel(Parcel source) {
                    // The parcel holds just one int, read back here from the single slot that
                    // writeToParcel fills.
                    WifiEstimateTransaction transaction = new WifiEstimateTransaction();
                    transaction.setTxId(source.readInt());
                    return transaction;
                }

                @Override
                public WifiEstimateTransaction[] newArray(int size) {
                    return new WifiEstimateTransaction[size];
                }
            };

    /**
     * Defaults to 0 if setTxId is never called, and that 0 is what gets parcelled and put under
     * the txId key.
     */
    private int txId;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTxId() {
        return txId;
    }

    public void setTxId(int txId) {
        this.txId = txId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("txId", txId);

        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(txId);
    }
}
