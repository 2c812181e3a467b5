/*
 * Assigns the BaseSharedPreferences field of ComprehensiveEvaluationResult from a provider. create
 * wraps a provider in a new injector. Each call to injectMembers fetches one value and passes it
 * to the static injectBaseSharedPreferences, which can also be called directly with a ready value.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * 综合评估结果
 *
 */
@DaggerGenerated
public final class ComprehensiveEvaluationResult_MembersInjector
    implements MembersInjector<ComprehensiveEvaluationResult>
{
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
    
    public ComprehensiveEvaluationResult_MembersInjector(
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider)
    {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }
    
    public static MembersInjector<ComprehensiveEvaluationResult> create(
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider)
    {
        return new ComprehensiveEvaluationResult_MembersInjector(baseSharedPreferencesProvider);
    }
    
    @Override
    public void injectMembers(ComprehensiveEvaluationResult intance)
    {
        // provider.get is called on every injection, so whether instances share one preferences
        // object depends on how the provider is scoped.
        injectBaseSharedPreferences(intance, baseSharedPreferencesProvider.get());
    }
    
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult.baseSharedPreferences")
    public static void injectBaseSharedPreferences(ComprehensiveEvaluationResult instance,
        BaseSharedPreferences baseSharedPreferences)
    {
        // A direct field write works because the field is protected and this class is in the same
        // package.
        instance.baseSharedPreferences = baseSharedPreferences;
    }
}
