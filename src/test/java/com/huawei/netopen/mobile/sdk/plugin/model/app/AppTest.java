/*
 * Writes an App with only its name set into a Parcel, rewinds, reads it back through CREATOR, and
 * checks the name and that the properties come back empty.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plugin app as its descriptor gives it, with no properties, crosses a parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTest {
    @Test
    public void appWithoutPropertiesCrossesAParcel() {
        App app = new App();
        app.setName("PING_PLUGIN");

        Parcel parcel = Parcel.obtain();
        app.writeToParcel(parcel, 0);
        // The position is reset to 0, so reading starts at the first written value.
        parcel.setDataPosition(0);
        App read = App.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("PING_PLUGIN", read.getName());
        // No properties were set, yet getProperties() on the copy must return an empty collection
        // that can be queried.
        assertTrue(read.getProperties().isEmpty());
    }
}
