/*
 * Feeds fixed inputs to SpeedUtils, FeatureEvaluator, BigDecimalUtil and EvaluationModelLoader and
 * compares the results with worked values. The evaluator test first resets EvaluationState, a
 * shared instance that can carry values over from earlier tests.
 */
package com.huawei.hms.petalspeed.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huawei.hms.petalspeed.speedtest.common.utils.BigDecimalUtil;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rules speed samples go through before they are shown: outlier filtering and unit conversion
 * from the measured KB/s, and the library's decimal division; and the cached evaluation model
 * files they are judged by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedUtilsTest {
    @Test
    public void filteredMeanDropsSamplesOutsideTheSigmaBand() {
        assertEquals(3.0f, SpeedUtils.filteredMean(new float[] {1, 2, 3, 10}, 0, 4), 1e-6f);
        assertEquals(0.0f, SpeedUtils.filteredMean(new float[] {1, 2}, 1, 1), 0f);
    }

    @Test
    public void measuredKilobytesPerSecondAreConvertedToTheChosenUnit() {
        // 1250 KB/s × 8 / 1000 gives 10 Mbps, 1500 KB/s / 1000 gives 1.5 MB/s, and KBS leaves the
        // value unchanged. A null unit yields -1.
        assertEquals(10.0, SpeedUtils.convertToKbs(SpeedTestUnit.MBPS, 1250), 0);
        assertEquals(1.5, SpeedUtils.convertToKbs(SpeedTestUnit.MBS, 1500), 0);
        assertEquals(1250.0, SpeedUtils.convertToKbs(SpeedTestUnit.KBS, 1250), 0);
        assertEquals(-1.0, SpeedUtils.convertToKbs(null, 1250), 0);
    }

    @Test
    public void delayFeaturesTakeTheMeanOfTheTwoMiddleSamplesAndThePeakFlagIsComputed() {
        EvaluationState.getInstance().reset();
        // The delay samples 100, 1, 5 and 3 sort to 1, 3, 5, 100. The two middle samples, 3 and 5,
        // average 4, so the first feature is ln(1 + 4).
        FeatureEvaluator evaluator = new FeatureEvaluator(Arrays.asList("d_d_d_3_median_4", "is_peak"),
            Collections.emptyList(), Arrays.asList(100f, 1f, 5f, 3f), 0, 1, Collections.emptyList());

        assertEquals(Math.log(1 + 4.0), evaluator.getFeature(0), 1e-4);
        assertEquals(1.0, evaluator.getFeature(1), 0);
    }

    @Test
    public void divisionWithNoFiniteDecimalGivesTheRoundedQuotient() {
        // 10 / 3 has no finite decimal, so the quotient is rounded to 34 significant digits: one 3
        // before the point and 33 after. 1 / 8 is exact at 0.125.
        assertEquals(new BigDecimal("3.333333333333333333333333333333333"), BigDecimalUtil.divideSafe(10, 3));
        assertEquals(new BigDecimal("0.125"), BigDecimalUtil.divideSafe(1, 8));
    }

    @Test
    public void aModelFileOfAnotherShapeLoadsAsNoModel() throws IOException {
        // An array, an empty object, and an object holding only stop_time must each load as null
        // rather than throw.
        for (String json : new String[] {"[]", "{}", "{\"stop_time\": 5}"}) {
            File file = File.createTempFile("3.1-", "0.json");
            // Each temp file is removed when the JVM exits, since the test never deletes it
            // itself.
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            assertNull(json, new EvaluationModelLoader().loadModels(file));
        }
    }
}
