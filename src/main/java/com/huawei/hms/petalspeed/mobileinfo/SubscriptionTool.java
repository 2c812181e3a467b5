/*
 * Resolves subscription-level telephony facts across Android API levels: network type, subscriber
 * and line numbers, the default data subscription and its SIM slot, the subscription for a slot,
 * and the preferred network type. Most methods branch on Build.VERSION.SDK_INT. They use public
 * SubscriptionManager or TelephonyManager calls where those exist and reflect into hidden methods
 * on older levels, choosing int or long parameter types by level. Bad input and failures map to
 * sentinels (-1, NETWORK_TYPE_UNKNOWN, "" or null) instead of exceptions. When the direct queries
 * give unknown, getNetworkType falls back to the blocking listener path in NetworkTypeHelper.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.mobileinfo.utils.SystemTool;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subscription tool for some subscription operate
 */
public class SubscriptionTool {
    /**
     * Sentinel for no subscription; callers in this class test for it with < 0.
     */
    public static final int INVALID_SUBSCRIPTION_ID = -1;
    public static final String LOG_TAG = "SubscriptionTool";
    /**
     * Base Settings.Global key; getPreferredNetworkType first tries it with the subId appended.
     */
    public static final String PREFERRED_NETWORK_MODE_KEY = "preferred_network_mode";

    /**
     * get cellular/mobile network type by subId method
     *
     * @param context given context to get network type
     * @param subId   unique subscription ID
     * @return int from TelephonyManager#NETWORK_TYPE_*
     */
    public static int getNetworkType(Context context, int subId) {
        // A null context or a negative subId gives NETWORK_TYPE_UNKNOWN, which is 0.
        if (context == null || subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        TelephonyManager manager = (TelephonyManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        int netType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        // The direct query needs READ_PHONE_STATE; without it netType stays unknown and the
        // listener path is used instead.
        if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            netType = getSubscriptionNetworkType(manager, subId);
        }

        // Unknown can come from a missing permission, from API levels below 24 (where
        // getSubscriptionNetworkType always gives unknown) or from the query itself. In any of
        // these cases this thread may block for up to one second in NetworkTypeHelper.
        if (netType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            netType = NetworkTypeHelper.getNetworkTypeViaCallbacks(manager, subId);
        }

        return netType;
    }

    /**
     * Returns "" on bad input, on API 29 and above, on API 21 and below, or if reflection fails.
     * The int overload covers API 22 to 28.
     */
    public static String getImsi(TelephonyManager manager, int subId) {
        String imsi = "";
        if (manager == null || subId < 0) {
            return imsi;
        }
        try {
            // API 29 and above return "" without trying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return imsi;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                imsi = (String) manager.getClass()
                        .getDeclaredMethod("getSubscriberId", int.class)
                        .invoke(manager, subId);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only API 21 reaches this branch, and it passes the subId widened to long.
                imsi = (String) manager.getClass()
                        .getDeclaredMethod("getSubscriberId", long.class)
                        .invoke(manager, Long.valueOf(subId));
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Any listed reflection failure leaves imsi as "".
            LogManager.logDebug(LOG_TAG, "getImsi:  getImsi by reflect failed , message: " + e.getMessage());
        }

        return imsi;
    }

    /**
     * Get the phone number
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getPhoneNumber(TelephonyManager manager, int subId) {
        if (manager == null || subId < 0) {
            return "";
        }
        // API 29 and above use the public getLine1Number on a manager scoped to subId, with no
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return manager.createForSubscriptionId(subId).getLine1Number();
        }
        // Below API 29 the hidden getLine1Number(int) is used; a listed reflection failure falls
        // through to "".
        try {
            return (String) manager.getClass()
                    .getDeclaredMethod("getLine1Number", int.class)
                    .invoke(manager, subId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.logDebug(LOG_TAG, "getImsi:  getImsi by reflect failed");
        }
        return "";
    }

    /**
     * get default card SIM card method
     *
     * @param context current context
     * @return the default sim card, {@code null} is returned if none
     */
    @Nullable
    public static SIMCard getDefaultSimCard(Context context) {
        if (context == null) {
            return null;
        }

        // A negative id means there is no default data subscription, so there is no slot to look
        // up.
        int dataSubId = getDefaultDataSubId(context);
        if (dataSubId < 0) {
            return null;
        }
        int defaultSlotId = -1;

        //   Android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The public static lookup is used on API 29 and above. Its slot index goes to
            // SIMCard.getInstance without a range check.
            defaultSlotId = SubscriptionManager.getSlotIndex(dataSubId);

            return SIMCard.getInstance(defaultSlotId);
        } else {
            try {
                //  >= Android Oreo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // API 26 to 28 reflect the static getSlotIndex(int), invoked with a null
                    // receiver.
                    defaultSlotId = (int) Class.forName("android.telephony.SubscriptionManager")
                            .getDeclaredMethod("getSlotIndex", int.class)
                            .invoke(null, dataSubId);
                    return SIMCard.getInstance(defaultSlotId);
                }

                //  below Android Oreo
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    // API 21 takes the subId as long; other levels below 26 use the int overload.
                    defaultSlotId = (int) Class.forName("android.telephony.SubscriptionManager")
                            .getDeclaredMethod("getSlotId", long.class)
                            .invoke(null, Long.valueOf(dataSubId));
                } else {
                    defaultSlotId = (int) Class.forName("android.telephony.SubscriptionManager")
                            .getDeclaredMethod("getSlotId", int.class)
                            .invoke(null, dataSubId);
                }

                return SIMCard.getInstance(defaultSlotId);
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException e) {
                // Any reflection failure gives null, the same result as having no default SIM.
                LogManager.logInfo(LOG_TAG, "getDefaultSlotId:  reflect failed !!");
                return null;
            }
        }
    }

    /**
     * get data default sub id method
     */
    public static int getDefaultDataSubId(Context context) {
        if (context == null) {
            return INVALID_SUBSCRIPTION_ID;
        }

        SubscriptionManager manager = (SubscriptionManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (manager == null) {
            return INVALID_SUBSCRIPTION_ID;
        }

        int defaultDataSubId;

        //  Android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above a negative result falls through to the final
            // INVALID_SUBSCRIPTION_ID.
            defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (defaultDataSubId >= 0) {
                return defaultDataSubId;
            }
        } else {
            //  reflect to get default data subId according build version
            try {
                //  >= Android Nougat
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 to 28 use reflection; a negative result is normalized to -1.
                    defaultDataSubId = (int) Class.forName("android.telephony.SubscriptionManager")
                            .getDeclaredMethod("getDefaultDataSubscriptionId")
                            .invoke(manager);

                    return defaultDataSubId >= 0 ? defaultDataSubId : INVALID_SUBSCRIPTION_ID;
                }

                //  < Android Nougat
                Class<?> cls = Class.forName("android.telephony.SubscriptionManager");

                Method method;
                try {
                    // Below API 24 the hidden getDefaultDataSubId is tried first, then
                    // getDefaultDataSubscriptionId. If both are missing, the second
                    // NoSuchMethodException goes to the outer catch.
                    method = cls.getDeclaredMethod("getDefaultDataSubId");
                } catch (NoSuchMethodException ignored) {
                    method = cls.getDeclaredMethod("getDefaultDataSubscriptionId");
                }

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 the method returns a boxed long, so it is unboxed as long and then
                    // narrowed. Casting it straight to int would throw ClassCastException.
                    defaultDataSubId = (int) (long) method.invoke(null);

                    return defaultDataSubId >= 0 ? defaultDataSubId : INVALID_SUBSCRIPTION_ID;
                }

                defaultDataSubId = (int) method.invoke(null);

                return defaultDataSubId >= 0 ? defaultDataSubId : INVALID_SUBSCRIPTION_ID;
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException ignored) {
                LogManager.logInfo(LOG_TAG, "getDefaultSlotId:  reflect failed !!");
            }
        }

        // Reached on API 29 and above when the id is negative, and after any listed reflection
        // failure.
        return INVALID_SUBSCRIPTION_ID;
    }

    /**
     * 获取指定sub id对应的网络类型
     *
     * @param manager TelephonyManager对象
     * @param subId   SIM的subId
     * @return 网络制式, 从TelephonyManager#NETWORK_TYPE_*参照返回值
     */
    @Deprecated
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static int getSubscriptionNetworkType(@NonNull TelephonyManager manager, int subId) {
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        // Below API 24 no query is made, so the unknown result sends getNetworkType to the
        // listener path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getNetworkTypeApi29(manager, subId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getDataNetworkTypeN(manager, subId);
        } else {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * get network type method with target version: android Q
     *
     * @param manager telephonyManager instance
     * @param subId   target subscription id
     * @return valid network type , otherwise return {@link TelephonyManager#NETWORK_TYPE_UNKNOWN}
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static int getNetworkTypeApi29(@NonNull TelephonyManager manager, int subId) {
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        TelephonyManager localManager = manager.createForSubscriptionId(subId);

        // The first positive value wins, checked in order: overall, then data, then voice. For
        // example, an overall type of 0 and a data type of 13 (NETWORK_TYPE_LTE) return 13.
        int networkType = localManager.getNetworkType();
        if (networkType > 0) {
            return networkType;
        }

        networkType = localManager.getDataNetworkType();
        if (networkType > 0) {
            return networkType;
        }

        // The voice type is returned unfiltered, so the result is 0 when all three are unknown.
        return localManager.getVoiceNetworkType();
    }

    /**
     * get network type with target version: android N
     *
     * @param manager given telephonyManager instance
     * @param subId   given subscription id
     * @return valid network type as {@link TelephonyManager#NETWORK_TYPE_LTE}
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public static int getDataNetworkTypeN(@NonNull TelephonyManager manager, int subId) {
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        // getSubscriptionNetworkType routes API 29 and above to getNetworkTypeApi29, so only
        // direct callers reach this early return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        try {
            // Calls the hidden TelephonyManager.getDataNetworkType(int) on the given manager.
            return (int) manager.getClass().getDeclaredMethod("getDataNetworkType", int.class).invoke(manager, subId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            LogManager.logInfo(LOG_TAG, "getNetworkTypeN: invoke  TelephonyManager.getDataNetworkType by reflect failed!!");
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * Get the subscription id of the given slot, or -1 if it has no usable one
     */
    public static int getSubIdForSlot(Context context, int slotId) {
        if (context == null) {
            return -1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SubscriptionManager.isValidSubscriptionId(0);
            SubscriptionManager.isUsableSubscriptionId(0);
        }

        SubscriptionManager manager = (SubscriptionManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (manager == null) {
            return -1;
        }

        TelephonyManager telephonyManager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the SIM-state check is skipped and the lookup goes on.
        if (telephonyManager != null) {
            int simState = TelephonyManager.SIM_STATE_UNKNOWN;

            // API 26 and above use the public getSimState(slot). Older levels reflect the static
            // getSimStateForSlotIndex, and a failure sets -1 so the check below passes instead of
            // rejecting the slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                simState = telephonyManager.getSimState(slotId);
            } else {
                try {
                    Method method = manager.getClass().getMethod("getSimStateForSlotIndex", int.class);
                    simState = (Integer) method.invoke(null, slotId);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                    LogManager.logInfo(LOG_TAG, "invoke getSimStateForSlotIndex method failed !");
                    simState = -1;
                }
            }

            // Only a known state other than ready rejects the slot. For example, SIM_STATE_ABSENT
            // (1) or SIM_STATE_UNKNOWN (0) returns -1, SIM_STATE_READY (5) continues, and -1 from
            // a failed lookup continues.
            if (simState >= 0 && simState != TelephonyManager.SIM_STATE_READY) {
                return -1;
            }
        }

        int subId = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above the first id for the slot is returned directly, skipping the
            // active-subscription check below.
            int[] subIds = manager.getSubscriptionIds(slotId);
            if (subIds == null || subIds.length == 0) {
                return -1;
            }
            return subIds[0];
        } else {
            try {
                // Below API 29 the hidden static getSubId(slot) returns long[] on API 21 and int[]
                // on other levels, and the first element is used. A reflection failure leaves
                // subId at -1.
                Object ids = manager.getClass().getDeclaredMethod("getSubId", int.class).invoke(null, slotId);
                if (ids == null) {
                    return -1;
                }

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    subId = (int) ((long[]) ids)[0];
                } else {
                    subId = ((int[]) ids)[0];
                }
            } catch (NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException ignored) {
                LogManager.logDebug(LOG_TAG, "getSubId get subId failed !!");
            }
        }

        // Without READ_PHONE_STATE the id is returned without checking that it is active.
        if (!SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return subId;
        }
        // On API 22 and above, an id with no active subscription info gives -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && manager.getActiveSubscriptionInfo(subId) == null) {
            return -1;
        }

        return subId;
    }

    @NonNull
    public static MobileNetworkType getPreferredNetworkType(@NonNull Context context, int subId) {
        // A default network type of 5G is returned as is, before any settings lookup.
        MobileNetworkType type = MobileInfoManager.getInstance()
                .getConnectivityManagerCompat()
                .getDefaultNetworkType();
        if (type == MobileNetworkType.NETWORK_TYPE_5G) {
            return type;
        }

        try {
            // First tries the per-subscription key, for example "preferred_network_mode1" for
            // subId 1. If that setting is missing, it logs and falls through to the key without a
            // suffix.
            return NetworkModeConverter.toMobileNetworkType(Settings.Global.getInt(context.getContentResolver(),
                    PREFERRED_NETWORK_MODE_KEY + subId));
        } catch (Settings.SettingNotFoundException ignored) {
            LogManager.logInfo(LOG_TAG, "getSettingPreferredKeyWithSubId: SettingNotFoundException  happened !!");
        }

        try {
            return NetworkModeConverter.toMobileNetworkType(Settings.Global.getInt(context.getContentResolver(),
                    PREFERRED_NETWORK_MODE_KEY));
        } catch (Settings.SettingNotFoundException ignored) {
            LogManager.logInfo(LOG_TAG, "getSettingPreferredKeyWithSubId: SettingNotFoundException  happened !!");
        }

        // Last resort: the system property is parsed, and an absent or unparsable value passes -1
        // to NetworkModeConverter.
        return NetworkModeConverter.toMobileNetworkType(
                StringUtil.parseInt(SystemTool.getSystemProp("ro.telephony.default_network"), -1));
    }
}
