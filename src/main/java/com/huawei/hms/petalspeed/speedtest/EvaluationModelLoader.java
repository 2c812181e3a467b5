/*
 * Turns one JSON model file into a TestResultHolder. loadModels reads the top-level stop times,
 * default stop count and models array; parseModel picks a parser by each entry's "model" value,
 * and only "RF" entries become a RandomForestModel through parseRfModel, which uses parseGradient
 * and parseEstimator for nested objects. Empty JSON objects in these arrays come back as null and
 * are skipped, so lists can be shorter than the file's arrays. Any parse failure deletes the model
 * cache directory and makes loadModels return null.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EvaluationModelLoader {
    public static final String TAG = "SpeedTestEvaluationModelBuilder";

    /**
     * Every key is required: Gson's get returns null for an absent key and the following getAs
     * call then throws, and a value of the wrong JSON type throws too; both are RuntimeExceptions
     * caught in loadModels.
     */
    private RandomForestModel parseRfModel(JsonObject jsonObject) {
        RandomForestModel rfModel = new RandomForestModel();

        int evalEndTime = jsonObject.get(EvaluationKeys.KEY_EVAL_END_TIME).getAsInt();
        rfModel.setEvalEndTime(evalEndTime);

        List<String> featureNames = new ArrayList<>();
        JsonArray jsonArray = jsonObject.get(EvaluationKeys.KEY_FEATURE).getAsJsonArray();
        for (int j = 0; j < jsonArray.size(); j++) {
            featureNames.add(jsonArray.get(j).getAsString());
        }
        rfModel.setFeatureNames(featureNames);

        List<Double> thresholds = new ArrayList<>();
        JsonArray jsonThresholdArray = jsonObject.get(EvaluationKeys.KEY_THRESHOLD).getAsJsonArray();
        for (int j = 0; j < jsonThresholdArray.size(); j++) {
            thresholds.add(jsonThresholdArray.get(j).getAsDouble());
        }
        rfModel.setThresholds(thresholds);

        List<String> networkTypes = new ArrayList<>();
        JsonArray networkTypesJsonArray = jsonObject.get(EvaluationKeys.KEY_NETWORK_TYPE).getAsJsonArray();
        for (int j = 0; j < networkTypesJsonArray.size(); j++) {
            networkTypes.add(networkTypesJsonArray.get(j).getAsString());
        }
        rfModel.setNetworkTypes(networkTypes);

        List<Double> peaks = new ArrayList<>();
        // The "norm" values are stored through setNorms; the "peak" array below holds integers
        // stored as peak times.
        JsonArray peaksJsonArray = jsonObject.get(EvaluationKeys.KEY_NORM).getAsJsonArray();
        for (int j = 0; j < peaksJsonArray.size(); j++) {
            peaks.add(peaksJsonArray.get(j).getAsDouble());
        }
        rfModel.setNorms(peaks);

        List<Integer> peakTimes = new ArrayList<>();
        JsonArray peakTimesJsonArray = jsonObject.get(EvaluationKeys.KEY_PEAK).getAsJsonArray();
        for (int j = 0; j < peakTimesJsonArray.size(); j++) {
            peakTimes.add(peakTimesJsonArray.get(j).getAsInt());
        }
        rfModel.setPeakTimes(peakTimes);

        List<SpeedTestGradientRange> gradientPassRanges = new ArrayList<>();
        JsonArray gradientPassRangesJsonArray = jsonObject.get(EvaluationKeys.KEY_GRADIENT_PASS).getAsJsonArray();
        for (int j = 0; j < gradientPassRangesJsonArray.size(); j++) {
            // getAsJsonObject throws if an entry is not an object; an empty object gives null and
            // is left out of the list.
            SpeedTestGradientRange range = parseGradient(gradientPassRangesJsonArray.get(j).getAsJsonObject());
            if (range != null) {
                gradientPassRanges.add(range);
            }
        }
        rfModel.setGradientPassRanges(gradientPassRanges);

        List<SpeedTestGradientRange> gradientStopRanges = new ArrayList<>();
        JsonArray gradientStopRangesJsonArray = jsonObject.get(EvaluationKeys.KEY_GRADIENT_STOP).getAsJsonArray();
        for (int j = 0; j < gradientStopRangesJsonArray.size(); j++) {
            SpeedTestGradientRange range = parseGradient(gradientStopRangesJsonArray.get(j).getAsJsonObject());
            if (range != null) {
                gradientStopRanges.add(range);
            }
        }
        rfModel.setGradientStopRanges(gradientStopRanges);

        List<EstimateTree> estimateTrees = new ArrayList<>();
        JsonArray jsonEstimatorArray = jsonObject.get(EvaluationKeys.KEY_ESTIMATORS).getAsJsonArray();
        for (int j = 0; j < jsonEstimatorArray.size(); j++) {
            EstimateTree estimator = parseEstimator(jsonEstimatorArray.get(j).getAsJsonObject());
            if (estimator != null) {
                estimateTrees.add(estimator);
            }
        }
        rfModel.setEstimateTrees(estimateTrees);
        return rfModel;
    }

    /**
     * Key to setter mapping as the code has it: "l_c" to feature indexes, "r_c" to threshold
     * indexes, "_f" to depths, "_t" to weights and "_cs" to leaf values. An empty object returns
     * null.
     */
    private EstimateTree parseEstimator(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        EstimateTree estimator = new EstimateTree();
        JsonArray leftChildArray = jsonObject.get(EvaluationKeys.KEY_LEFT_CHILD).getAsJsonArray();
        int[] leftChildren = new int[leftChildArray.size()];
        for (int i = 0; i < leftChildArray.size(); i++) {
            leftChildren[i] = leftChildArray.get(i).getAsInt();
        }
        estimator.setFeatureIndexes(leftChildren);

        JsonArray rightChildArray = jsonObject.get(EvaluationKeys.KEY_RIGHT_CHILD).getAsJsonArray();
        int[] rightChildren = new int[rightChildArray.size()];
        for (int i = 0; i < rightChildArray.size(); i++) {
            rightChildren[i] = rightChildArray.get(i).getAsInt();
        }
        estimator.setThresholdIndexes(rightChildren);

        List<Integer> depths = new ArrayList<>();
        JsonArray featureIndexArray = jsonObject.get(EvaluationKeys.KEY_FEATURE_INDEXES).getAsJsonArray();
        for (int i = 0; i < featureIndexArray.size(); i++) {
            depths.add(featureIndexArray.get(i).getAsInt());
        }
        estimator.setDepths(depths);

        List<Double> weights = new ArrayList<>();
        JsonArray thresholdIndexArray = jsonObject.get(EvaluationKeys.KEY_THRESHOLD_INDEXES).getAsJsonArray();
        for (int i = 0; i < thresholdIndexArray.size(); i++) {
            weights.add(thresholdIndexArray.get(i).getAsDouble());
        }
        estimator.setWeights(weights);

        List<Double> leafValues = new ArrayList<>();
        JsonArray weightArray = jsonObject.get(EvaluationKeys.KEY_WEIGHTS).getAsJsonArray();
        for (int i = 0; i < weightArray.size(); i++) {
            // Only the first number of each inner array is kept, e.g. [[0.2, 0.8]] gives a leaf
            // value of 0.2; an empty inner array throws IndexOutOfBoundsException.
            leafValues.add(weightArray.get(i).getAsJsonArray().get(0).getAsDouble());
        }
        estimator.setLeafValues(leafValues);

        return estimator;
    }

    /**
     * Reads the feature name under "f" and the limits under "up" and "low"; an empty object yields
     * null and is skipped by the caller.
     */
    private SpeedTestGradientRange parseGradient(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        SpeedTestGradientRange gradientRange = new SpeedTestGradientRange();
        gradientRange.setFeatureName(jsonObject.get(EvaluationKeys.KEY_FEATURE_NAME).getAsString());
        gradientRange.setUpperLimit(jsonObject.get(EvaluationKeys.KEY_UPPER).getAsDouble());
        gradientRange.setLowerLimit(jsonObject.get(EvaluationKeys.KEY_LOWER).getAsDouble());
        return gradientRange;
    }

    /**
     * Any model type other than "RF", including a different letter case, yields null, which
     * loadModels skips.
     */
    private EvaluationModel parseModel(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        String modelType = jsonObject.get(EvaluationKeys.KEY_MODEL).getAsString();
        if (EvaluationKeys.MODEL_TYPE_RF.equals(modelType)) {
            return parseRfModel(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the file is missing or cannot be parsed, or when its JSON lacks a key or
     * holds a value of another type. A parsed file may still yield a holder with zero models.
     */
    public TestResultHolder loadModels(File modelFile) {
        // A null or missing file returns null without touching the cache directory.
        if (modelFile == null || !modelFile.exists()) {
            LogManager.logInfo(TAG, "modelFile does not exist!");
            return null;
        }
        TestResultHolder testResultHolder = new TestResultHolder();
        JsonObject jsonObject;
        try {
            // The cast throws ClassCastException when the top-level JSON is not an object, e.g. an
            // array; that lands in the RuntimeException handler.
            jsonObject = (JsonObject) JsonParser.parseReader(new InputStreamReader(
                new FileInputStream(modelFile), StandardCharsets.UTF_8));

            // "speed-v2.json" splits into two parts and sets the name "speed"; with no separator
            // or with two or more, the holder keeps its default name.
            String[] nameParts = modelFile.getName().split(EvaluationKeys.NAME_SEPARATOR);
            if (nameParts.length == 2) {
                testResultHolder.setName(nameParts[0]);
            }

            JsonArray jsonStopTimeArray = jsonObject.get(EvaluationKeys.KEY_STOP_TIME).getAsJsonArray();
            List<Integer> stopTimes = new ArrayList<>();
            for (int i = 0; i < jsonStopTimeArray.size(); i++) {
                stopTimes.add(jsonStopTimeArray.get(i).getAsInt());
            }
            testResultHolder.setStopTimes(stopTimes);

            // Scales the file's default by STOP_TIME_MULTIPLIER, e.g. a stop_default of 10 gives a
            // count of 200.
            int count = jsonObject.get(EvaluationKeys.KEY_STOP_DEFAULT).getAsInt()
                * SpeedTestDefaults.STOP_TIME_MULTIPLIER;
            testResultHolder.setCount(count);

            JsonArray jsonModelArray = jsonObject.get(EvaluationKeys.KEY_MODELS).getAsJsonArray();
            for (int j = 0; j < jsonModelArray.size(); j++) {
                EvaluationModel model = parseModel(jsonModelArray.get(j).getAsJsonObject());
                if (model != null) {
                    testResultHolder.addModel(model);
                }
            }
        } catch (RuntimeException | FileNotFoundException exception) {
            LogManager.logError(TAG, "loadEvaluationModels failed.");
            // The whole petalspeed/models directory is deleted, not only this file; null is
            // returned whether or not the deletion succeeds.
            File cacheDir = FileUtil.getFile("petalspeed/models");
            if (cacheDir != null && cacheDir.exists() && FileUtil.deleteRecursively(cacheDir)) {
                LogManager.logInfo(TAG, "loadEvaluationModels modelFiles delete success.");
            }
            return null;
        }

        return testResultHolder;
    }
}
