/*
 * Groups evaluation models by type. addModel files each model under getType(), which for
 * RandomForestModel is evalEndTime, and getModel looks one up by that key. getModelCount returns
 * the separately set count, which does not depend on how many models were added. getModels returns
 * a new list copied from the map values in HashMap order.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 测速结果评估数据聚合类
 */
public class TestResultHolder implements EvaluationModelSet {
    public final Map<Integer, EvaluationModel> recordsById = new HashMap<>();
    public String name;
    public int count;
    public List<Integer> indexes;

    @Override
    public int getModelCount() {
        return count;
    }

    @Override
    public EvaluationModel getModel(int index) {
        // The argument is a type key, not a list position. A key with no model gives null.
        return recordsById.get(index);
    }

    @Override
    public void setStopTimes(List<Integer> stopTimes) {
        this.indexes = stopTimes;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void addModel(EvaluationModel evaluationModel) {
        // A model whose type is already present replaces the earlier one.
        this.recordsById.put(evaluationModel.getType(), evaluationModel);
    }

    @Override
    public List<Integer> getStopTimes() {
        return this.indexes;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<EvaluationModel> getModels() {
        return new ArrayList<>(recordsById.values());
    }

    public void setCount(int count) {
        this.count = count;
    }
}
