package com.huawei.hms.petalspeed.speedtest;

import java.util.HashMap;

/**
 * Process-wide singleton. A failed gradient stop range sets stopped, and SpeedEstimator.cancel
 * clears it through reset.
 */
public class EvaluationState {
    public static final EvaluationState INSTANCE = new EvaluationState();

    /**
     * Volatile, so a stop marked on one thread is seen by sampling threads.
     */
    public volatile boolean stopped = false;

    public final HashMap<String, Double> values = new HashMap<>();

    /**
     * Gets the single instance of EvaluationState class.
     *
     * @return single instance of EvaluationState.
     */
    public static EvaluationState getInstance() {
        return INSTANCE;
    }

    /**
     * Reset evaluation state.
     */
    public void reset() {
        stopped = false;
        values.clear();
    }

    /**
     * Mark that the evaluation is stopped.
     */
    public void markStopped() {
        stopped = true;
    }

    /**
     * If the evaluation is stopped.
     *
     * @return the boolean
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Gets the evaluation values.
     *
     * @return the evaluation values.
     */
    @androidx.annotation.NonNull
    public HashMap<String, Double> getValues() {
        // Hands out the same map, so reset also empties it for callers that kept it.
        return values;
    }
}
