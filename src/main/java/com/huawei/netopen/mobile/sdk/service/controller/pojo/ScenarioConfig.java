package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The optimisation scenario the gateway runs, and those it supports.
 */
@Getter
@Setter
public class ScenarioConfig {
    private ScenarioType currentScenario;

    private List<ScenarioType> supportScenarios;
}
