/*
 * Runs under Robolectric with a bare Application so that android.os.Parcel works on the JVM. A
 * filled LoginResult is written to a parcel, rewound and read back through LoginInfo's CREATOR,
 * and then both fields are compared.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A login's domain and default-password flag, as the SDK sets them on its login result, cross a parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginResultTest {
    @Test
    public void domainAndDefaultPasswordCrossAParcel() {
        LoginResult result = new LoginResult();
        result.setDomain("operator");
        result.setDefaultPassword(true);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without this rewind the read
        // would start past everything written.
        parcel.setDataPosition(0);
        LoginInfo read = LoginInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("operator", read.getDomain());
        assertTrue(read.isDefaultPassword());
    }
}
