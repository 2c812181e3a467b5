package com.huawei.hms.petalspeed.speedtest;

import com.google.gson.JsonParseException;
import com.google.gson.g;
import com.google.gson.l;
import com.google.gson.m;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an evaluation JSON file into a TestResultHolder. A parse failure deletes the cached model
 * directory.
 */
public class EvaluationModelLoader {
    public static final String TAG = "SpeedTestEvaluationModelBuilder";

    /**
     * Reads each field under its key; every list keeps file order.
     */
    private RandomForestModel parseRfModel(l jsonObject) {
        RandomForestModel rfModel = new RandomForestModel();

        int evalEndTime = jsonObject.D(EvaluationKeys.KEY_EVAL_END_TIME).j();
        rfModel.setEvalEndTime(evalEndTime);

        List<String> featureNames = new ArrayList<>();
        g jsonArray = jsonObject.D(EvaluationKeys.KEY_FEATURE).k();
        for (int j = 0; j < jsonArray.size(); j++) {
            featureNames.add(jsonArray.E(j).r());
        }
        rfModel.setFeatureNames(featureNames);

        List<Double> thresholds = new ArrayList<>();
        g jsonThresholdArray = jsonObject.D(EvaluationKeys.KEY_THRESHOLD).k();
        for (int j = 0; j < jsonThresholdArray.size(); j++) {
            thresholds.add(jsonThresholdArray.E(j).h());
        }
        rfModel.setThresholds(thresholds);

        List<String> networkTypes = new ArrayList<>();
        g networkTypesJsonArray = jsonObject.D(EvaluationKeys.KEY_NETWORK_TYPE).k();
        for (int j = 0; j < networkTypesJsonArray.size(); j++) {
            networkTypes.add(networkTypesJsonArray.E(j).r());
        }
        rfModel.setNetworkTypes(networkTypes);

        List<Double> peaks = new ArrayList<>();
        // Values under "norm" are stored through setNorms.
        g peaksJsonArray = jsonObject.D(EvaluationKeys.KEY_NORM).k();
        for (int j = 0; j < peaksJsonArray.size(); j++) {
            peaks.add(peaksJsonArray.E(j).h());
        }
        rfModel.setNorms(peaks);

        List<Integer> peakTimes = new ArrayList<>();
        g peakTimesJsonArray = jsonObject.D(EvaluationKeys.KEY_PEAK).k();
        for (int j = 0; j < peakTimesJsonArray.size(); j++) {
            peakTimes.add(peakTimesJsonArray.E(j).j());
        }
        rfModel.setPeakTimes(peakTimes);

        List<SpeedTestGradientRange> gradientPassRanges = new ArrayList<>();
        g gradientPassRangesJsonArray = jsonObject.D(EvaluationKeys.KEY_GRADIENT_PASS).k();
        for (int j = 0; j < gradientPassRangesJsonArray.size(); j++) {
            // Empty gradient objects come back null and are skipped, so the list holds no null
            // entries.
            SpeedTestGradientRange range = parseGradient(gradientPassRangesJsonArray.E(j).m());
            if (range != null) {
                gradientPassRanges.add(range);
            }
        }
        rfModel.setGradientPassRanges(gradientPassRanges);

        List<SpeedTestGradientRange> gradientStopRanges = new ArrayList<>();
        g gradientStopRangesJsonArray = jsonObject.D(EvaluationKeys.KEY_GRADIENT_STOP).k();
        for (int j = 0; j < gradientStopRangesJsonArray.size(); j++) {
            SpeedTestGradientRange range = parseGradient(gradientStopRangesJsonArray.E(j).m());
            if (range != null) {
                gradientStopRanges.add(range);
            }
        }
        rfModel.setGradientStopRanges(gradientStopRanges);

        List<EstimateTree> estimateTrees = new ArrayList<>();
        g jsonEstimatorArray = jsonObject.D(EvaluationKeys.KEY_ESTIMATORS).k();
        for (int j = 0; j < jsonEstimatorArray.size(); j++) {
            // Empty estimator objects are skipped the same way.
            EstimateTree estimator = parseEstimator(jsonEstimatorArray.E(j).m());
            if (estimator != null) {
                estimateTrees.add(estimator);
            }
        }
        rfModel.setEstimateTrees(estimateTrees);
        return rfModel;
    }

    /**
     * Returns null for an empty object so the caller drops it.
     */
    private EstimateTree parseEstimator(l jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        EstimateTree estimator = new EstimateTree();
        g jsonArray = jsonObject.D(EvaluationKeys.KEY_LEFT_CHILD).k();
        int[] leftChildren = new int[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            leftChildren[i] = jsonArray.E(i).j();
        }
        estimator.setFeatureIndexes(leftChildren);

        g jsonArray2 = jsonObject.D(EvaluationKeys.KEY_RIGHT_CHILD).k();
        int[] rightChildren = new int[jsonArray2.size()];
        for (int i = 0; i < jsonArray2.size(); i++) {
            rightChildren[i] = jsonArray2.E(i).j();
        }
        estimator.setThresholdIndexes(rightChildren);

        List<Integer> depths = new ArrayList<>();
        g jsonArray3 = jsonObject.D(EvaluationKeys.KEY_FEATURE_INDEXES).k();
        for (int i = 0; i < jsonArray3.size(); i++) {
            depths.add(jsonArray3.E(i).j());
        }
        estimator.setDepths(depths);

        List<Double> weights = new ArrayList<>();
        g jsonArray4 = jsonObject.D(EvaluationKeys.KEY_THRESHOLD_INDEXES).k();
        for (int i = 0; i < jsonArray4.size(); i++) {
            weights.add(jsonArray4.E(i).h());
        }
        estimator.setWeights(weights);

        List<Double> leafValues = new ArrayList<>();
        g jsonArray5 = jsonObject.D(EvaluationKeys.KEY_WEIGHTS).k();
        for (int i = 0; i < jsonArray5.size(); i++) {
            // Each "_cs" entry is an array; only its first element is kept as the leaf value.
            leafValues.add(jsonArray5.E(i).k().E(0).h());
        }
        estimator.setLeafValues(leafValues);

        return estimator;
    }

    private SpeedTestGradientRange parseGradient(l jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        SpeedTestGradientRange gradientRange = new SpeedTestGradientRange();
        gradientRange.setFeatureName(jsonObject.D(EvaluationKeys.KEY_FEATURE_NAME).r());
        gradientRange.setUpperLimit(jsonObject.D(EvaluationKeys.KEY_UPPER).h());
        gradientRange.setLowerLimit(jsonObject.D(EvaluationKeys.KEY_LOWER).h());
        return gradientRange;
    }

    /**
     * Only "RF" models are built. Other types and empty objects return null, and loadModels skips
     * them.
     */
    private EvaluationModel parseModel(l jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        String modelType = jsonObject.D(EvaluationKeys.KEY_MODEL).r();
        if (EvaluationKeys.MODEL_TYPE_RF.equals(modelType)) {
            return parseRfModel(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the file is missing or cannot be parsed. A parsed file may still yield a
     * holder with zero models.
     */
    public TestResultHolder loadModels(File modelFile) {
        if (modelFile == null || !modelFile.exists()) {
            LogManager.logInfo(TAG, "modelFile does not exist!");
            return null;
        }
        TestResultHolder testResultHolder = new TestResultHolder();
        l jsonObject;
        try {
            jsonObject = (l) m.e(new InputStreamReader(
                new FileInputStream(modelFile), StandardCharsets.UTF_8));

            // For example, "dl-model.json" gives the name "dl". Any other number of parts leaves
            // the name unset.
            String[] nameParts = modelFile.getName().split(EvaluationKeys.NAME_SEPARATOR);
            if (nameParts.length == 2) {
                testResultHolder.setName(nameParts[0]);
            }

            g jsonStopTimeArray = jsonObject.D(EvaluationKeys.KEY_STOP_TIME).k();
            List<Integer> stopTimes = new ArrayList<>();
            for (int i = 0; i < jsonStopTimeArray.size(); i++) {
                stopTimes.add(jsonStopTimeArray.E(i).j());
            }
            testResultHolder.setStopTimes(stopTimes);

            // For example, stop_default 5 gives a count of 100.
            int count = jsonObject.D(EvaluationKeys.KEY_STOP_DEFAULT).j()
                * SpeedTestDefaults.STOP_TIME_MULTIPLIER;
            testResultHolder.setCount(count);

            g jsonModelArray = jsonObject.D(EvaluationKeys.KEY_MODELS).k();
            for (int j = 0; j < jsonModelArray.size(); j++) {
                EvaluationModel model = parseModel(jsonModelArray.E(j).m());
                if (model != null) {
                    testResultHolder.addModel(model);
                }
            }
        } catch (JsonParseException | FileNotFoundException exception) {
            LogManager.logError(TAG, "loadEvaluationModels failed.");
            // Removes the whole models directory, including any other model files in it. The
            // result is null whether or not the delete succeeds.
            File cacheDir = FileUtil2.getFile("petalspeed/models");
            if (cacheDir != null && cacheDir.exists() && FileUtil2.deleteRecursively(cacheDir)) {
                LogManager.logInfo(TAG, "loadEvaluationModels modelFiles delete success.");
            }
            return null;
        }

        return testResultHolder;
    }
}
