/*
 * Contract for a named collection of evaluation models with stop times, filled through
 * setStopTimes and addModel.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

public interface EvaluationModelSet {
    void setStopTimes(List<Integer> stopTimes);

    void addModel(EvaluationModel model);

    String getName();

    List<Integer> getStopTimes();

    int getModelCount();

    EvaluationModel getModel(int index);

    List<EvaluationModel> getModels();
}
