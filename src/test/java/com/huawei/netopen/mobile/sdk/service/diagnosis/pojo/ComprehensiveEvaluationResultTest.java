/*
 * Sets a result id and a floor plan holding rooms = 3 on a ComprehensiveEvaluationResult, writes
 * it into a Parcel, reads it back through CREATOR, and checks both fields.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An evaluation result with its result id and floor plan crosses a parcel whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComprehensiveEvaluationResultTest {
    @Test
    public void resultIdAndFloorPlanCrossAParcel() {
        ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult();
        result.setEvaluationResultId("r1");
        WiFiTestFloorPlan floorPlan = new WiFiTestFloorPlan();
        // The floor plan works like a map: put stores rooms as 3, and getIntValue reads it back
        // after the parcel.
        floorPlan.put("rooms", 3);
        result.setFloorPlanInfo(floorPlan);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before reading.
        parcel.setDataPosition(0);
        ComprehensiveEvaluationResult read = ComprehensiveEvaluationResult.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read all it needs.
        parcel.recycle();

        assertEquals("r1", read.getEvaluationResultId());
        assertEquals(3, read.getFloorPlanInfo().getIntValue("rooms"));
    }
}
