/*
 * Turns speed and delay samples into a numeric feature vector for a list of feature names. The
 * constructor stores its inputs and calls loadFeatures. For each name, loadFeatures reuses a value
 * from the shared EvaluationState map, or computes one with computeFeature and writes it back to
 * that map. It then stores the value in featureValues under the name's position. Most values go
 * through log(1 + x) and then min-max scaling with minValue and maxValue. A name already in the
 * shared map is never recomputed, even by a later evaluator with other samples.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureEvaluator {
    public final double minValue;
    public final double maxValue;
    public final List<Float> speeds;
    public final List<Float> delays;
    public final List<String> featureNames;
    public List<Integer> peakHours;
    /**
     * Keys are positions in featureNames, not the names themselves.
     */
    public Map<Integer, Double> featureValues = new HashMap<>();

    public static final String TAG = "EvaluationRecord";

    /**
     * Returned when a requested sample or window lies beyond the data, or when the name's form has
     * no matching branch.
     */
    public static final double MISSING_VALUE = -1.0;

    public FeatureEvaluator(List<String> featureNames, List<Float> speeds, List<Float> delays, double minValue, double maxValue, List<Integer> peakHours) {
        this.featureNames = featureNames;
        this.speeds = speeds;
        this.delays = delays;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.peakHours = peakHours;
        // Must stay last: loadFeatures reads every field assigned above.
        loadFeatures();
    }

    private double normalize(double value) {
        // Min-max scaling rounded to 4 places, e.g. min 0, max 10, value 2.5 gives 0.25.
        return SpeedUtils.bigDecimalAccuracyDivide(value - minValue, maxValue - minValue, 4);
    }

    private double normalizeLog(double value) {
        // Natural log of 1 + value, so a zero sample maps to log 1 = 0 before scaling.
        return normalize(Math.log(1.0 + value));
    }

    private double normalizedDiff(double value1, double value2) {
        // Relative change measured against the first argument, e.g. 12 and 10 give (12 - 10) / 12
        // = 0.1667.
        return SpeedUtils.bigDecimalAccuracyDivide(value1 - value2, value1, 4);
    }

    private double computeMean(List<Float> list) {
        // An empty list yields a raw 0 that skips normalization.
        if (list.size() == 0) {
            return 0;
        }

        float sum = 0;
        for (float v : list) {
            sum += v;
        }

        // The mean is rounded to 4 places before log scaling.
        double mean = SpeedUtils.bigDecimalAccuracyDivide(sum, list.size(), 4);
        return normalizeLog(mean);
    }

    private double computeMax(List<Float> list) {
        // Sorts the given list in place; an empty list throws IndexOutOfBoundsException.
        Collections.sort(list);
        return normalizeLog(list.get(list.size() - 1));
    }

    private double computeMin(List<Float> list) {
        Collections.sort(list);
        return normalizeLog(list.get(0));
    }

    private double computeMedian(List<Float> list) {
        int size = list.size();

        Collections.sort(list);

        float median = 0;
        // Even sizes average the two middle values, e.g. [1,3,5,7] gives (5 + 3) / 2 = 4; odd
        // [1,3,5] takes index 1, giving 3.
        if (size % 2 == 0) {
            median = (list.get(size / 2) + list.get(size / 2 - 1)) / 2;
        } else {
            median = list.get((size - 1) / 2);
        }
        return normalizeLog(median);
    }

    private double computeStd(List<Float> list) {
        double sum = 0;
        for (float v : list) {
            sum += v;
        }

        double avg = sum / list.size();

        sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += (list.get(i) - avg) * (list.get(i) - avg);
        }

        // Sample deviation divides by n - 1, so a one-element window gives 0 / 0 = NaN.
        return normalizeLog(Math.sqrt(sum / (list.size() - 1)));
    }

    public double getFeature(int key) {
        // Unboxing a missing key throws NullPointerException, so only positions below
        // featureNames.size() are valid.
        return featureValues.get(key);
    }

    private boolean isPeakHour() {
        Date date = new Date();
        // The hour comes from the device's local time zone, in the range 0 to 23.
        int hour = date.getHours();
        return peakHours.contains(hour);
    }

    private void loadFeatures() {
        // The map is shared, so the put below makes each computed value visible to later
        // evaluators.
        Map<String, Double> evaluationData = EvaluationState.getInstance().getValues();

        if (featureNames != null && featureNames.size() > 0) {
            for (int i = 0; i < featureNames.size(); i++) {
                String featureName = featureNames.get(i);
                double featureValue;

                if (evaluationData.containsKey(featureName)) {
                    featureValue = evaluationData.get(featureName);
                } else {
                    featureValue = computeFeature(featureName);
                    evaluationData.put(featureName, featureValue);
                }
                LogManager.logDebug(TAG, "loadEvaluationData featureName :" + featureName);
                LogManager.logDebug(TAG, "loadEvaluationData featureValue :" + featureValue);
                featureValues.put(i, featureValue);
            }
        }
    }

    // format:
    // dl_<any>_<index>
    // ul_<any>_<index>
    // dif_<multiplier>_<offset>
    // <any>_<any>_<any>_<offset>_<mean|median|std|max|min>_<window>
    public double computeFeature(String featureName) {

        // Copy of speeds used for indexed access by the "dl", "ul" and "dif" branches.
        int sampleCount = speeds.size();
        Float[] bandWidth = new Float[sampleCount];
        speeds.toArray(bandWidth);

        String []components = featureName.split("_");
        // Only names with 3 or 6 underscore-separated parts, and "is_peak", are accepted; anything
        // else throws.
        if (components.length == 3 || components.length == 6) {
            if (components.length == 3) {
                if (components[0].equals("dl") || components[0].equals("ul")) {
                    // The middle part is ignored, e.g. "dl_x_3" reads speeds[3]; an index at or
                    // past the sample count falls through to MISSING_VALUE.
                    int index = StringUtil.parseInt(components[2], -1);
                    if (sampleCount > index) {
                        return normalizeLog(bandWidth[index]);
                    }
                } else if (components[0].equals("dif")) {
                    float mul = StringUtil.parseFloat(components[1], -1);
                    int offset = StringUtil.parseInt(components[2], -1);

                    // E.g. "dif_0.5_3": offset (3 - 1) * 10 = 20, other 20 + (int)(20 * 0.5) = 30,
                    // result normalizedDiff(speeds[30], speeds[20]). A non-positive multiplier or
                    // offset throws; an out-of-range index falls through to MISSING_VALUE.
                    if (offset > 0 && mul > 0) {
                        offset = (offset - 1) * 10;
                        int otherOffset = offset + (int)(20 * mul);
                        if (offset >= 0 && otherOffset >= 0 && offset < speeds.size() && otherOffset < speeds.size()) {
                            return normalizedDiff(bandWidth[otherOffset], bandWidth[offset]);
                        }
                    } else {
                        throw new IllegalStateException("featureName string format error: " + featureName);
                    }
                }
            }

            if (components.length == 6 ) {
                // The window ends at offset inclusive over delays, e.g. offset 4 and window 3 use
                // delays[2..4]; unparsable parts default to 0.
                int offset = StringUtil.parseInt(components[3], 0);
                int window = StringUtil.parseInt(components[5], 0);
                // A window that would start before index 0 returns 0 rather than a statistic.
                if (offset < window - 1) {
                    return 0;
                }
                if (offset >= delays.size()) {
                    return MISSING_VALUE;
                }

                List<Float> featureVector = new ArrayList<Float>();
                for (int i = offset - window + 1; i < offset + 1; i++) {
                    featureVector.add(delays.get(i));
                }

                // An unrecognized statistic name falls through to MISSING_VALUE.
                if (components[4].equals("mean")) {
                    return computeMean(featureVector);
                } else if (components[4].equals("median")) {
                    return computeMedian(featureVector);
                } else if (components[4].equals("std")) {
                    return computeStd(featureVector);
                } else if (components[4].equals("max")) {
                    return computeMax(featureVector);
                } else if (components[4].equals("min")) {
                    return computeMin(featureVector);
                }
            }
        } else if ("is_peak".equals(featureName)) {
            // "is_peak" splits into two parts, so it is only reached here; it returns 0 during a
            // peak hour and 1 otherwise.
            return isPeakHour() ? 0 : 1;
        } else {
            throw new IllegalStateException("featureName string format error: " + featureName);
        }

        return MISSING_VALUE;
    }
}
