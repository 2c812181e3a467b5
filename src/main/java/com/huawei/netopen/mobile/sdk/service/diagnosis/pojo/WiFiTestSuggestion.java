/*
 * Holds one Wi-Fi test suggestion, a numeric code plus an HTML text, and turns it into a Parcel or
 * into either of two JSON forms.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class WiFiTestSuggestion implements Parcelable, IJSONObject, ICloudJSONObject {
    public static final Parcelable.Creator<WiFiTestSuggestion> CREATOR = new Parcelable.Creator<WiFiTestSuggestion>() {
        @Override
        public WiFiTestSuggestion createFromParcel(Parcel source) {
            // Reads the code and then the HTML text, the same order writeToParcel writes them.
            // Reversing either side would misread the parcel.
            WiFiTestSuggestion suggestionCode = new WiFiTestSuggestion();
            suggestionCode.setSuggestionCode(source.readInt());
            suggestionCode.setSuggestionHTML(source.readString());
            return suggestionCode;
        }

        @Override
        public WiFiTestSuggestion[] newArray(int size) {
            return new WiFiTestSuggestion[size];
        }
    };
    /**
     * Defaults to 0 when never set, and that 0 is what gets parcelled and put into both JSON
     * forms.
     */
    private int suggestionCode;

    private String suggestionHTML;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSuggestionCode() {
        return suggestionCode;
    }

    public String getSuggestionHTML() {
        return suggestionHTML;
    }

    public void setSuggestionCode(int suggestionCode) {
        this.suggestionCode = suggestionCode;
    }

    public void setSuggestionHTML(String suggestionHTML) {
        this.suggestionHTML = suggestionHTML;
    }

    /**
     * The cloud form uses the hyphenated keys suggestion-code and suggestion-html. toJSONObject
     * below uses camelCase keys for the same two values, and both forms always include both keys.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject object = new JSONObject();
        object.put("suggestion-code", suggestionCode);
        object.put("suggestion-html", suggestionHTML);

        return object;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("suggestionCode", suggestionCode);
        object.put("suggestionHTML", suggestionHTML);

        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suggestionCode);
        dest.writeString(suggestionHTML);
    }
}
