/*
 * Validates passwords against character-class, length, whitespace and pattern rules, and shows a
 * toast explaining any rejection. The length limits live in two static fields.
 * queryStrategyFromCloud fills them from the cloud security strategy, or resets them to 8 and 32
 * when the strategy is missing or the query fails. The stricter check reads those fields, so that
 * query should finish before checkPasswordRules or validateRegisterPassword is used.
 * isAllowedPassword uses a looser rule set with no length limits.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CharacteristicsRule;
import unnamed.DigitCountRule;
import unnamed.IllegalPatternRule;
import unnamed.LengthRule;
import unnamed.Logger;
import unnamed.MinimumLowercaseRule;
import unnamed.MinimumSpecialCharRule;
import unnamed.MinimumUppercaseRule;
import unnamed.RuleValidator;
import unnamed.ServiceManager;
import unnamed.StringHelper;
import unnamed.ValidationRule;
import unnamed.WhitespaceRule;

public final class PasswordValidator {

    private static final String TAG = "com.huawei.netopen.ifield.common.utils.c1";

    private static final int MIN_RULES_SIMPLE = 2;

    private static final int MIN_RULES_COMPLEX = 4;

    private static final int DEFAULT_MIN_LENGTH = 8;

    private static final int DEFAULT_MAX_LENGTH = 32;

    private static final String CLOUD_STRATEGY_KEY = "omSecurityStrategy";

    // 从云档获取的最小密码长度
    private static int minPasswordLength;

    // 从云档获取的最大密码长度
    private static int maxPasswordLength;

    private PasswordValidator() {
    }

    /**
     * Empty input is rejected up front. Otherwise the password passes when at least two of the
     * four character kinds (digit, uppercase, special, lowercase) are present, with no length,
     * whitespace or pattern checks.
     */
    public static boolean isAllowedPassword(char[] password) {
        if (CharArrayUtils.isCharArrayEmpty(password)) {
            return false;
        }

        return new RuleValidator(buildBaseRules()).validate(password).isValid();
    }

    /**
     * Rejects a password equal to the account or to the account reversed, for example account
     * "abc" with password "cba". An empty account skips that comparison and goes straight to the
     * rule check.
     */
    public static boolean validateRegisterPassword(String
                                                           userAccount, String userPassword, Context context) {
        int errTip;
        if (StringHelper.isEmpty(userPassword)) {
            errTip = R.string.password_cannot_empty;
        } else if (StringHelper.isEmpty(userAccount)
                || (!userPassword.equals(userAccount)
                && !userPassword.equals(new StringBuffer(userAccount).reverse().toString()))) {
            return checkPasswordRules(CharArrayUtils.stringToChars(userPassword), context);
        } else {
            errTip = R.string.register_pwd_contains_account;
        }
        // Reached only in the empty-password and account-match cases; the rule-check branch
        // returns its own result and shows its own toast.
        ToastUtils.showToastResId(context, errTip);
        return false;
    }

    public static boolean checkPasswordRules(char[] chars, Context context) {
        List<ValidationRule> rules = buildNoWhitespaceRules();
        // Each listed failure code maps to one toast, and any code not listed here falls to
        // default and returns true.
        String errorCode = new RuleValidator(rules).validate(chars).getFailure().getCode();
        switch (errorCode) {
            case "TOO_LONG":
            case "ALLOWED_CHAR":
            case "TOO_SHORT":
            case "INSUFFICIENT_CHARACTERS":
            case "INSUFFICIENT_CHARACTERISTICS":
                ToastUtils.showToast(context, buildPasswordTip(context));
                return false;
            case "ILLEGAL_WHITESPACE":
                ToastUtils.showToastResId(context, R.string.checked_pwd_spaces);
                return false;
            case "ILLEGAL_CHAR":
            case "ILLEGAL_SEQUENCE":
            case "ILLEGAL_MATCH":
                ToastUtils.showToastResId(context, R.string.register_pw_rule_zz);
                return false;
            default:
                return true;
        }
    }

    private static String defaultPasswordTip(Context context) {
        // Besides building the tip, this resets the shared length limits to 8 and 32, so later
        // rule checks use the defaults.
        maxPasswordLength = DEFAULT_MAX_LENGTH;
        minPasswordLength = DEFAULT_MIN_LENGTH;
        return String.format(Locale.ENGLISH, context.getString(R.string.register_default_pwd_type_tip),
                DEFAULT_MIN_LENGTH, DEFAULT_MAX_LENGTH);
    }

    private static String buildPasswordTip(Context context) {
        return String.format(Locale.ENGLISH, context.getString(R.string.register_default_pwd_type_tip),
                minPasswordLength, maxPasswordLength);
    }

    private static List<ValidationRule> buildNoWhitespaceRules() {
        // Tab, carriage return and line feed are the characters passed to the whitespace rule.
        return buildRulesWith(new WhitespaceRule(new char[]{'\t', '\r', '\n'}));
    }

    private static void applyCloudStrategy(String strategy) {
        try {
            JSONObject strategyJson = FastJsonAdapter.parseObject(strategy);
            maxPasswordLength = JsonUtil.getInt(strategyJson, "maxLength");
            minPasswordLength = JsonUtil.getInt(strategyJson, "minLength");
        } catch (JSONException e) {
            Logger.debug(TAG, "JSONException");
            maxPasswordLength = DEFAULT_MAX_LENGTH;
            minPasswordLength = DEFAULT_MIN_LENGTH;
        }
    }

    /**
     * callback is called once, from whichever path runs, with a tip built from the lengths just
     * applied.
     */
    public static void queryStrategyFromCloud(final Context context, final StrategyCallback callback) {
        ServiceManager.getService().getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> stringStringMap) {
                // A missing or empty strategy entry uses the defaults, the same as a failed query.
                if (!StringHelper.isEmpty(stringStringMap.get(CLOUD_STRATEGY_KEY))) {
                    applyCloudStrategy(stringStringMap.get(CLOUD_STRATEGY_KEY));
                    callback.onStrategyLoaded(buildPasswordTip(context));
                } else {
                    callback.onStrategyLoaded(defaultPasswordTip(context));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "failed to queryCloudFeature %s", e.toString());
                callback.onStrategyLoaded(defaultPasswordTip(context));
            }
        });
    }

    private static List<ValidationRule> buildBaseRules() {
        List<ValidationRule> rules = new ArrayList<>();
        CharacteristicsRule characterRules = new CharacteristicsRule();
        characterRules.addRule(new DigitCountRule(1));
        characterRules.addRule(new MinimumUppercaseRule(1));
        characterRules.addRule(new MinimumSpecialCharRule(1));
        characterRules.addRule(new MinimumLowercaseRule(1));
        // Two of four kinds is enough here; for example, "abcd1234" passes with lowercase and
        // digit.
        characterRules.setMinRulesToMatch(MIN_RULES_SIMPLE);
        rules.add(characterRules);
        return rules;
    }

    private static List<ValidationRule> buildRulesWith(WhitespaceRule whitespaceRule) {
        CharacteristicsRule characterRules = new CharacteristicsRule();
        characterRules.addRule(new DigitCountRule(1));
        characterRules.addRule(new MinimumUppercaseRule(1));
        characterRules.addRule(new MinimumSpecialCharRule(1));
        characterRules.addRule(new MinimumLowercaseRule(1));
        List<ValidationRule> rules = new ArrayList<>();
        // The length rule is built from the current static limits on each call, so a later
        // strategy update takes effect on the next check.
        rules.add(new LengthRule(minPasswordLength, maxPasswordLength));
        rules.add(new IllegalPatternRule());
        rules.add(whitespaceRule);
        // All four character kinds are required here, unlike the two in buildBaseRules.
        characterRules.setMinRulesToMatch(MIN_RULES_COMPLEX);
        rules.add(characterRules);
        return rules;
    }

    /**
     * Receives the formatted password tip once the length strategy is settled.
     */
    public interface StrategyCallback {
        void onStrategyLoaded(String strategyTip);
    }
}
