/*
 * Fills a status template with device values. matchStatusInfo replaces each {name} placeholder
 * with the value found for that name anywhere in a nested status JSON object. Where a device class
 * defines an enum title for that value, the title is shown instead. findPropertyValue does the
 * nested search, and processFormat forces '.' as a DecimalFormat's decimal separator.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmartHomeUtil {
    private static final String LOG_TAG = SmartHomeUtil.class.getName();

    private SmartHomeUtil() {
    }

    /**
     * Searches depth first, in the order keys() yields them; a nested object is searched before
     * any later keys. A key equal to pName whose value is an object is searched into rather than
     * returned. An empty result from a nested object counts as not found. For
     * {"a":{"t":"5"},"t":"7"} and pName "t", the result is "5" when "a" comes first.
     */
    private static String findPropertyValue(JSONObject statusInfo, String pName) {
        if (statusInfo == null || StringUtils.isEmpty(pName)) {
            return "";
        }

        String pValue = "";
        Iterator<String> keys = statusInfo.keys();

        String key;
        while (keys.hasNext()) {
            key = keys.next();

            try {
                if (statusInfo.get(key) instanceof JSONObject) {
                    JSONObject nextObj = statusInfo.getJSONObject(key);
                    pValue = findPropertyValue(nextObj, pName);
                    if (!pValue.isEmpty()) {
                        return pValue;
                    }

                    continue;
                }

                if (key.equals(pName)) {
                    return statusInfo.get(key).toString();
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, SafeText.safeExceptionLog(e));
            }
        }

        return pValue;
    }

    public static String matchStatusInfo(JSONObject statusInfo, String statusTemplate,
                                         Map<String, DeviceClass> deviceClasses) {
        Logger.debug("matchStatusInfo", statusTemplate);
        int strIndex;
        String matchedStr = statusTemplate;
        String pName, pValue;
        // Each pass takes the first placeholder, and replace removes every copy of it at once. A
        // value with no matching property or enum title goes in raw, and a value that is not found
        // becomes an empty string.
        while (matchedStr.contains("{")) {
            Property deviceProperties = null;
            //start index
            strIndex = matchedStr.indexOf("{");
            //find the string contained in { } and trim it
            pName = matchedStr.substring(strIndex + 1, matchedStr.indexOf("}"));
            pValue = findPropertyValue(statusInfo, pName.trim());
            String valueTitle = "";
            //get the name of the device property from the trimmed string
            if (null != deviceClasses && !StringUtils.isEmpty(pName) && !StringUtils.isEmpty(pValue)) {
                for (DeviceClass deviceClass : deviceClasses.values()) {
                    Map<String, Property> properties = deviceClass.getProperties();
                    if (null == properties) {
                        continue;
                    }
                    boolean hasMatchedProperties = false;
                    // if the property name matches trimmed string
                    for (Property temp : properties.values()) {
                        if (temp.getName().equalsIgnoreCase(pName)) {
                            deviceProperties = temp;
                            hasMatchedProperties = true;
                            break;
                        }
                    }

                    if (hasMatchedProperties) {
                        break;
                    }
                }
            }

            //if should show as enum to client, not raw value
            if (null != deviceProperties && null != deviceProperties.getEnumList() && !deviceProperties.getEnumList().isEmpty()) {
                Logger.info("deviceProperties", deviceProperties.getEnumList().toString());
                for (PropertyEnum pEnum : deviceProperties.getEnumList()) {
                    Logger.info("pEnum.getValue()", pEnum.getValue());
                    Logger.info("pEnum.getTitle()", pEnum.getTitle());
                    if (pValue.equalsIgnoreCase(pEnum.getValue())) {
                        valueTitle = pEnum.getTitle();
                        break;
                    }
                }
            }

            //if found title, else show raw value
            if (!StringUtils.isEmpty(valueTitle)) {
                pValue = valueTitle;
            }

            matchedStr = matchedStr.replace("{" + pName + "}", pValue);
        }
        Logger.debug("matchedStatusInfo===========", matchedStr);
        return matchedStr;

    }

    /**
     * Changes and returns the same formatter. Other symbols still come from the default locale, so
     * only the decimal separator is fixed: a value prints as 1.5 where the locale would use 1,5.
     */
    public static DecimalFormat processFormat(DecimalFormat myFormatter) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        myFormatter.setDecimalFormatSymbols(symbols);
        return myFormatter;
    }
}
