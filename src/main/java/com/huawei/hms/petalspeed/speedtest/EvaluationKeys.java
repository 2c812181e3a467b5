/*
 * Constant JSON key names that EvaluationModelLoader reads from a model file, plus a few values
 * used when naming files and filtering upload speeds.
 */
package com.huawei.hms.petalspeed.speedtest;

public final class EvaluationKeys {
    /**
     * loadModels splits the file name on this; only a name with exactly one separator sets the
     * holder's name, e.g. "speed-v2.json" gives "speed".
     */
    public static final String  NAME_SEPARATOR = "-";

    public static final String  MODEL_TYPE_RF = "RF";

    /**
     * UploadSampler switches to windowed filtering only for model versions that compare strictly
     * greater than this one.
     */
    public static final String  MIN_VERSION_FOR_AI = "1.1.2.300";

    /**
     * Window size passed to SpeedUtils.filteredMean for upload speeds.
     */
    public static final int FILTER_WINDOW = 30;

    public static final String  KEY_STOP_TIME = "stop_time";

    public static final String  KEY_STOP_DEFAULT = "stop_default";

    public static final String  KEY_MODELS = "models";

    public static final String  KEY_MODEL = "model";

    public static final String  KEY_EVAL_END_TIME = "eval_end_time";

    public static final String  KEY_FEATURE = "feature";

    public static final String  KEY_THRESHOLD = "threshold";

    public static final String  KEY_NETWORK_TYPE = "network_type";

    public static final String  KEY_NORM = "norm";

    public static final String  KEY_PEAK = "peak";

    public static final String  KEY_GRADIENT_PASS = "gradient_pass";

    public static final String  KEY_GRADIENT_STOP = "gradient_stop";

    public static final String  KEY_ESTIMATORS = "estimators";

    /**
     * parseEstimator stores this array through setFeatureIndexes and the "r_c" array through
     * setThresholdIndexes.
     */
    public static final String  KEY_LEFT_CHILD = "l_c";

    public static final String  KEY_RIGHT_CHILD = "r_c";

    public static final String  KEY_FEATURE_INDEXES = "_f";

    public static final String  KEY_THRESHOLD_INDEXES = "_t";

    /**
     * Each entry is itself an array; only its first number is kept as a leaf value.
     */
    public static final String  KEY_WEIGHTS = "_cs";

    public static final String  KEY_FEATURE_NAME = "f";

    public static final String  KEY_UPPER = "up";

    public static final String  KEY_LOWER = "low";

    public static final String  KEY_DOWNLOAD = "dl";

    public static final String  KEY_UL = "ul";

    public static final String  KEY_MEAN = "mean";

    public static final String  KEY_MEDIAN = "median";

    public static final String  KEY_STD = "std";

    public static final String  KEY_MAX = "max";

    public static final String  KEY_MIN = "min";

    public static final String  KEY_IS_PEAK = "is_peak";

    public static final String  KEY_DIFF = "dif";

    public static final String  UNDERSCORE = "_";

    public static final String  JSON_EXTENSION = ".json";
}
