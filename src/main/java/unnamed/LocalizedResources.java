/*
 * Turns device status codes into display text by building string-resource names at runtime, with a
 * generic fallback when no such resource exists. It also loads an alarm-message Properties file
 * from the app assets. The file is picked from the language in the account setting, or from the
 * system locale when that setting is blank. Spanish and Chinese get a variant chosen by country or
 * script. Any language without an entry falls back to the simplified-Chinese template.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;
import com.huawei.netopen.ifield.common.utils.LocaleCodeTables;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class LocalizedResources {
	private static final String TAG = "lm";

	private static final String RESOURCE_TYPE_STRING = "string";

	private static final String PROPERTIES_SUFFIX = ".properties";

	private static final String LOCALE_ZH_CN = "zh_CN";

	private static final String LANG_PT = "pt";

	private static final String SCRIPT_HANT = "Hant";

	private static final String LOCALE_RU_RU = "ru_RU";

	private static final String LOCALE_EN_US = "en_US";

	private static final String COUNTRY_US = "US";

	private LocalizedResources() {
	}

	/**
	 * 获取AP离线原因的描述
	 */
	public static String getApOfflineReason(Context context, String res) {
		// For example, res "3" looks up the resource named ap_offline_reason_3.
		String resourceName = "ap_offline_reason_" + res;

		return getStringResource(context, resourceName);
	}

	private static String getStringResource(Context context, String resourceName) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when no resource has this name, and getString(0) then throws
		// NotFoundException. That exception is caught below.
		int resourceId = resources.getIdentifier(resourceName, RESOURCE_TYPE_STRING, context.getPackageName());

		try {
			return context.getString(resourceId);
		} catch (Resources.NotFoundException e) {
			Logger.warn(TAG, "NotFoundException:%s", resourceName);
		}

		// Reached only when the lookup failed, so every unknown code shows the same generic reason
		// text.
		return context.getString(R.string.reason_other);
	}

	private static Map<String, String> buildLanguageMap(Locale locale) {
		// LinkedHashMap keeps insertion order, and each language key appears once, so at most one
		// entry can match a locale.
		Map<String, String> langMap = new LinkedHashMap<>();

		langMap.put("en", LOCALE_EN_US);
		langMap.put("ar", "ar");
		langMap.put("de", "de");
		langMap.put("ru", LOCALE_RU_RU);
		langMap.put("fr", "fr");
		langMap.put("th", "th");
		langMap.put("pt", "pt_rBR");

		// The Spanish entry is added only for a Spanish locale: country US gives es_rUS, and any
		// other country gives es_rES.
		if (locale.getLanguage().equalsIgnoreCase("es"))
			langMap.put("es", TextUtils.equals(locale.getCountry(), COUNTRY_US) ? "es_rUS" : "es_rES");

		String script = locale.getScript();
		// An explicit script decides for Chinese, where only Hant counts as traditional. Without a
		// script, LocaleCodeTables decides from the region.
		if (locale.getLanguage().equalsIgnoreCase("zh")) {
			// 繁体中文使用zh_rMO，否则使用zh_CN
			if ((!TextUtils.isEmpty(script) ? SCRIPT_HANT.equals(script)
					: LocaleCodeTables.isTraditionalChineseRegion(locale)))
				langMap.put("zh", "zh_rMO");
			else
				langMap.put("zh", LOCALE_ZH_CN);
		}

		return langMap;
	}

	private static String resolveAlarmTemplatePath() {
		String langSetting = AccountConfig.getString("LanguageType");
		Locale locale = LanguageUtils.getSystemLocale();
		// A non-blank LanguageType account setting overrides the system locale.
		if (!StringUtils.isEmptyOrBlank(langSetting))
			locale = LanguageUtils.getLocaleFor(langSetting);

		// 默认为中文
		String resourcePath = "resource/alarm-template_zh_CN.properties";

		// Compares only the language part. For example, a German locale matches "de" and yields
		// resource/alarm-template_de.properties, and pt yields the pt_rBR file. A language such as
		// ja matches nothing and keeps the zh_CN path.
		for (Map.Entry<String, String> language : buildLanguageMap(locale).entrySet()) {
			if (locale.getLanguage().equalsIgnoreCase(language.getKey()))
				resourcePath = "resource/alarm-template_" + language.getValue() + PROPERTIES_SUFFIX;
		}

		return resourcePath;
	}

	/**
	 * 加载告警模板，若未经配置，则加载默认中文的模板
	 */
	public static Properties loadAlarmTemplate() {
		// A missing asset makes open throw an IOException, which is logged, so the caller gets an
		// empty Properties instead of an error.
		String resourcePath = resolveAlarmTemplatePath();

		Properties props = new Properties();
		InputStream is = null;
		BufferedReader reader = null;

		try {
			is = BaseApplication.getInstance().getAssets().open(resourcePath);
			if (is == null)
				return props;

			// Decodes the file with the platform default charset, not a fixed one.
			reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
			props.load(reader);
		} catch (IOException err) {
			Logger.debug(TAG, "getProperties exception");
		} finally {
			// Closes the reader before the stream; both calls run whether loading succeeded or
			// not.
			FileUtils.closeQuietly(reader);
			FileUtils.closeQuietly(is);
		}
		return props;
	}

	/**
	 * 获取重启原因的描述
	 */
	public static String getRebootReason(Context context, String bootReason) {
		// Only codes "0" and "1" have their own resources; null and any other code get the
		// abnormal-reboot text.
		if ("0".equals(bootReason) || "1".equals(bootReason)) {
			String reason = "reboot_reason_" + bootReason;

			return getStringResource(context, reason);
		}

		return context.getString(R.string.reboot_reason_abnormal);
	}

	/**
	 * 获取重启来源的描述
	 */
	public static String getRebootSource(Context context, String bootSrc) {
		// No filtering here: a null bootSrc becomes "reboot_source_null" through string
		// concatenation. Like any unknown name, it then falls back to the generic reason.
		String source = "reboot_source_" + bootSrc;

		return getStringResource(context, source);
	}
}
