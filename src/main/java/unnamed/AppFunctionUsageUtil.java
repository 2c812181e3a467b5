/*
 * Records which app functions are used as a time-stamped JSON list in preferences, and reports
 * per-function usage counts to a service. recordUsedFunction stores only names that have a
 * description in a properties asset. getFunctionDescription loads that asset lazily into a shared
 * static Properties. At 50 stored records recordUsedFunction calls reportUsedFunctions, which
 * turns the records into counts with buildFunctionEntities and sends them. On success only records
 * added after the last one sent are kept. The reporting flag blocks overlapping requests, and
 * reportEnabled stays off after a 404 until registerCallback sets it again.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.ifield.common.sdk.entry.AppRoleEnum;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppFunctionEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class AppFunctionUsageUtil {
    private static final String TAG = "mp";

    private AppFunctionUsageUtil() {}

    /**
     * Preference key for the JSON array of NamedValue records, each a function name and the epoch
     * millisecond of use, stored in the order recorded.
     */
    private static final String USED_FUNCTION_KEY = "app_used_function";

    /**
     * 最多缓存50条
     */
    private static final int MAX_USED_FUNCTION_COUNT = 50;

    /**
     * 一周的毫秒数
     */
    private static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

    /**
     * appFunction 配置文件的路径
     */
    private static final String APP_FUNCTION_DEFAULT_FILE = "appfunction/appFunc.properties";

    /**
     * 使用次数加入参数的分隔符
     */
    private static final String SEPARATOR = "&&";

    /**
     * 应用功能、应用场景、中/英文含义
     */
    private static final int FUNC_ARR_LENGTH = 4;

    /**
     * True from sending a report until its callback runs.
     */
    private static boolean reporting;
    private static boolean reportEnabled = true;
    /**
     * Function descriptions keyed by function name; null means not loaded yet.
     */
    private static Properties functionProperties;

    /**
     * 记录已使用的功能，超过默认条数需要上报
     *
     * @param function 功能
     */
    public static void recordUsedFunction(String function) {
        // Names without a description in the properties asset are ignored, so only configured
        // functions are stored or reported.
        if (!TextUtils.isEmpty(function) && !TextUtils.isEmpty(getFunctionDescription(function))) {
            List<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> values =
                    FastJsonAdapter.parseArray(PreferenceUtils.getString(USED_FUNCTION_KEY),
                            com.huawei.netopen.ifield.common.sdk.entry.NamedValue.class);
            if (values.isEmpty()) {
                values = new ArrayList<>();
            }
            // Records are appended in time order, so the oldest come first. The loop drops
            // week-old records from the front and stops at the first newer one.
            Iterator<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> iterator = values.iterator();
            /* 删除一周前数据 */
            while (iterator.hasNext()) {
                if (System.currentTimeMillis() - iterator.next().getValue() >= ONE_WEEK_MILLIS) {
                    iterator.remove();
                } else {
                    break;
                }
            }

            values.add(new com.huawei.netopen.ifield.common.sdk.entry.NamedValue(function,
                    System.currentTimeMillis()));
            // The list is saved before the size check, so the new record is kept whether or not a
            // report follows or succeeds.
            PreferenceUtils.putString(USED_FUNCTION_KEY, JSON.toJSONString(values));
            // For example, with 49 recent records stored, the 50th call saves 50 and triggers a
            // report. If that report is skipped, every later call tries again.
            if (values.size() >= MAX_USED_FUNCTION_COUNT) {
                reportUsedFunctions();
            }
        }
    }

    /**
     * Clearing the cache makes the next getFunctionDescription call reload the asset.
     */
    public static void clearCache() {
        if (functionProperties != null) {
            functionProperties = null;
        }
    }

    /**
     * Returns the raw property value, or null when the name has no entry or the asset could not be
     * read.
     */
    private static String getFunctionDescription(String function) {
        if (functionProperties == null) {
            loadProperties();
        }
        return functionProperties.getProperty(function);
    }

    /**
     * Folds records into one entity per function, skipping records over a week old, with an empty
     * name, or whose value split on "&&" gives fewer than four parts (function, scene, Chinese and
     * English text). For example, three recent records whose values share the same first part give
     * one entity whose use count rises by three. Entities keep the order in which each function
     * first appears.
     */
    @NonNull
    private static List<AppFunctionEntity> buildFunctionEntities(
            List<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> values) {
        Map<String, AppFunctionEntity> entityMap = new HashMap<>();
        List<AppFunctionEntity> result = new ArrayList<>();
        for (com.huawei.netopen.ifield.common.sdk.entry.NamedValue value : values) {
            long timestamp = value.getValue();
            String function = value.getName();
            if (System.currentTimeMillis() - timestamp > ONE_WEEK_MILLIS || TextUtils.isEmpty(function)) {
                continue;
            }

            String functionInfo = getFunctionDescription(function);
            if (TextUtils.isEmpty(functionInfo)) {
                continue;
            }
            String[] functionDescs = functionInfo.split(SEPARATOR);

            if (functionDescs.length < FUNC_ARR_LENGTH) {
                continue;
            }

            // Grouping uses the first description part, not the recorded name, so different names
            // mapped to one function share a counter.
            AppFunctionEntity functionEntity = entityMap.get(functionDescs[0]);
            if (functionEntity == null) {
                functionEntity = new AppFunctionEntity();
                functionEntity.setFunction(functionDescs[0]);
                functionEntity.setScene(functionDescs[1]);
                functionEntity.setResZh(functionDescs[2]);
                functionEntity.setResEn(functionDescs[3]);
                entityMap.put(functionDescs[0], functionEntity);
                result.add(functionEntity);
            }
            functionEntity.setUseTimes(functionEntity.getUseTimes() + 1);
        }

        return result;
    }

    /**
     * Re-enables reporting after a 404 and routes every function the SDK reports through
     * recordUsedFunction.
     */
    public static void registerCallback() {
        reportEnabled = true;
        ReportAppFunctionSdkUtil.getInstance().setCallback(function -> recordUsedFunction(function));
    }

    /**
     * 加载默认的功能列表
     */
    public static void loadProperties() {
        InputStream inputStream = null;
        BufferedReader reader = null;
        // A fresh Properties is created before reading, so on an IOException the cache is empty
        // rather than null and every lookup returns null until clearCache forces a reload.
        functionProperties = new Properties();
        try {
            inputStream = BaseApplication.getInstance().getBaseContext().getAssets().open(APP_FUNCTION_DEFAULT_FILE);
            if (inputStream == null) {
                return;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            functionProperties.load(reader);
        } catch (IOException ex) {
            Logger.debug(TAG, "parseAppFunction IOException");
        } finally {
            FileUtils.closeQuietly(reader);
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Finds the last sent record in the current stored list by timestamp and name and keeps only
     * the records after it, which were added while the request ran. If no match is found, the
     * whole current list is kept; an empty result becomes an empty string. reportedValues must be
     * non-empty, which reportUsedFunctions guarantees by sending only when at least one entity was
     * built.
     */
    private static String getUnreportedValues(
            List<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> reportedValues) {
        List<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> values =
                FastJsonAdapter.parseArray(PreferenceUtils.getString(USED_FUNCTION_KEY),
                        com.huawei.netopen.ifield.common.sdk.entry.NamedValue.class);
        com.huawei.netopen.ifield.common.sdk.entry.NamedValue last = reportedValues.get(reportedValues.size() - 1);
        for (int i = 0; i < values.size(); i++) {
            com.huawei.netopen.ifield.common.sdk.entry.NamedValue value = values.get(i);
            if (value.getValue() == last.getValue()
                    && TextUtils.equals(value.getName(), last.getName())) {
                values = new ArrayList<>(values.subList(i + 1, values.size()));
                break;
            }
        }
        return values.isEmpty() ? "" : JSON.toJSONString(values);
    }

    /**
     * 上报使用过的功能
     */
    public static void reportUsedFunctions() {
        // Returns without sending while a request is in flight, when AppUtils.isLoggedIn() is
        // true, or while reportEnabled is false.
        if (reporting || AppUtils.isLoggedIn() || !reportEnabled) {
            return;
        }

        if (TextUtils.isEmpty(PreferenceUtils.getString(USED_FUNCTION_KEY))) {
            return;
        }
        final List<com.huawei.netopen.ifield.common.sdk.entry.NamedValue> reportedValues =
                FastJsonAdapter.parseArray(PreferenceUtils.getString(USED_FUNCTION_KEY),
                        com.huawei.netopen.ifield.common.sdk.entry.NamedValue.class);
        List<AppFunctionEntity> entities = buildFunctionEntities(reportedValues);
        // When no record yields an entity, for example because all are over a week old, the stored
        // list is cleared instead of sent.
        if (entities.isEmpty()) {
            PreferenceUtils.putString(USED_FUNCTION_KEY, "");
            return;
        }

        // Set before the call so a threshold reached again cannot start a second request.
        reporting = true;
        ServiceManager.getService().reportUsedFunction(AppRoleEnum.LINK_HOME_ASSITANT.getAppId(), entities,
                new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                reporting = false;
                reportEnabled = true;
                // Removes the reported entries and keeps those recorded while the request was
                // running.
                PreferenceUtils.putString(USED_FUNCTION_KEY, getUnreportedValues(reportedValues));
                Logger.info(TAG, "reportUsedFunction success");
            }

            @Override
            public void exception(ActionException e) {
                reporting = false;
                // Only a 404 turns reporting off; other errors keep the records for a later
                // attempt.
                if (e.getErrorCode().equals("404")) {
                    reportEnabled = false;
                }
                Logger.warn(TAG, "reportUsedFunction exception: %s", e.toString());
            }
        });
    }
}
