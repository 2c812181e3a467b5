/*
 * Hands the injection graph a new AccessInsightUtil on each get(), built with its no-argument
 * constructor, while one shared factory object serves every caller of create().
 */
package com.huawei.netopen.mobile.sdk.impl.service.accessinsight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Supplies AccessInsightUtil to the injection graph.
 */
@DaggerGenerated
public final class AccessInsightUtil_Factory implements Factory<AccessInsightUtil> {
    private static final AccessInsightUtil_Factory INSTANCE = new AccessInsightUtil_Factory();

    public static AccessInsightUtil_Factory create() {
        return INSTANCE;
    }

    public static AccessInsightUtil newInstance() {
        return new AccessInsightUtil();
    }

    @Override
    public AccessInsightUtil get() {
        return newInstance();
    }
}
