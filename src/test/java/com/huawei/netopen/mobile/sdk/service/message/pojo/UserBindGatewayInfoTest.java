/*
 * Puts an account name and a one-element list of bound gateways, given only a MAC, into a
 * UserBindGatewayInfo. It then sends the object through a Parcel, reads it back through CREATOR,
 * and checks that both the top-level field and the nested gateway's MAC survive.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * An account's bound gateways, as the message service returns them, cross a parcel whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserBindGatewayInfoTest {
    @Test
    public void boundGatewaysCrossAParcel() {
        BindGatewayInfo gateway = new BindGatewayInfo();
        gateway.setMac("00E0FC112233");
        UserBindGatewayInfo info = new UserBindGatewayInfo();
        info.setPhoneNumber("engineer");
        // singletonList holds exactly one gateway, so get(0) on the copy reads that same entry.
        info.setList(Collections.singletonList(gateway));

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The position goes back to 0 so that CREATOR reads from the first written value.
        parcel.setDataPosition(0);
        UserBindGatewayInfo read = UserBindGatewayInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("engineer", read.getPhoneNumber());
        // The MAC can only match if the nested gateway list was written and read back along with
        // the outer object.
        assertEquals("00E0FC112233", read.getList().get(0).getMac());
    }
}
