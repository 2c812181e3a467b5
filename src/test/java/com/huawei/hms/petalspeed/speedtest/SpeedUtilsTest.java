package com.huawei.hms.petalspeed.speedtest;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import org.junit.Test;

/**
 * The rules speed samples go through before they are shown: outlier filtering and unit conversion
 * from the measured KB/s.
 */
public class SpeedUtilsTest {
    @Test
    public void filteredMeanDropsSamplesOutsideTheSigmaBand() {
        assertEquals(3.0f, SpeedUtils.filteredMean(new float[] {1, 2, 3, 10}, 0, 4), 1e-6f);
        assertEquals(0.0f, SpeedUtils.filteredMean(new float[] {1, 2}, 1, 1), 0f);
    }

    @Test
    public void measuredKilobytesPerSecondAreConvertedToTheChosenUnit() {
        assertEquals(10.0, SpeedUtils.convertToKbs(SpeedTestUnit.MBPS, 1250), 0);
        assertEquals(1.5, SpeedUtils.convertToKbs(SpeedTestUnit.MBS, 1500), 0);
        assertEquals(1250.0, SpeedUtils.convertToKbs(SpeedTestUnit.KBS, 1250), 0);
        assertEquals(-1.0, SpeedUtils.convertToKbs(null, 1250), 0);
    }
}
