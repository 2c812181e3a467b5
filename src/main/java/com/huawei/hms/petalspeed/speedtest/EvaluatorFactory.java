package com.huawei.hms.petalspeed.speedtest;

public class EvaluatorFactory {

    /**
     * Volatile, so double-checked locking never exposes a partly constructed instance to another
     * thread.
     */
    public static volatile EvaluatorFactory instance;

    /**
     * Gets single instance of evaluator factory.
     *
     * @return single instance of evaluator factory
     */
    public static EvaluatorFactory getInstance() {
        if (instance == null) {
            synchronized (EvaluatorFactory.class) {
                if (instance == null) {
                    instance = new EvaluatorFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Create an evaluator for the given model.
     *
     * @param userMode the model
     * @return evaluator, or null if the model type is not supported
     */
    public Evaluator createEvaluator(EvaluationModel userMode) {
        // Only RandomForestModel gets an evaluator. Any other model type, or null, yields null.
        if (userMode instanceof RandomForestModel) {
            return new RandomForestEvaluator((RandomForestModel) userMode);
        }
        return null;
    }
}
