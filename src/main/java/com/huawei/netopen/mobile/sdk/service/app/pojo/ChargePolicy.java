/*
 * Parcelable charge policy made of three strings. CREATOR reads policyId, timOfPpurchase and
 * charge in the same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChargePolicy implements Parcelable {
    private String policyId;
    
    private String timOfPpurchase;
    
    private String charge;
    
    public static final Creator<ChargePolicy> CREATOR = new Creator<ChargePolicy>() {
        @Override
        public ChargePolicy createFromParcel(Parcel source) {
            // Reads must follow the write order below. If the fields were swapped, a policy id
            // would land in the purchase-time field.
            ChargePolicy charge = new ChargePolicy();
            charge.setPolicyId(source.readString());
            charge.setTimOfPpurchase(source.readString());
            charge.setCharge(source.readString());
            return charge;
        }
        
        @Override
        public ChargePolicy[] newArray(int size) {
            return new ChargePolicy[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: writeString records them, and readString gives null back
        // on the other side.
        dest.writeString(policyId);
        dest.writeString(timOfPpurchase);
        dest.writeString(charge);
    }
}
