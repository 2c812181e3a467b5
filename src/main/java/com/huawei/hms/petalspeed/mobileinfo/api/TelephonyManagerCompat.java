/*
 * Gathers SIM, serving cell, neighbor cell and signal strength data for a SIM slot. It resolves
 * the slot to a subscription id, derives a per-subscription TelephonyManager where the API level
 * allows, and turns platform CellInfo, ServiceState and SignalStrength objects into DataSimInfo,
 * DataCellInfo and DataSignalStrength beans through ECellInfo. Cell lookups first try the cell
 * info list. When that list has no registered cell for the card, they fall back to a cell location
 * listener held by the card's CellListenerManager, and dispatchCellInfo clears that listener's
 * callback before each new dispatch. Results reach callers through IDataCallback, either
 * synchronously or later on the single-thread executor or the listener; getMainCellInfo wraps the
 * asynchronous path in a bounded blocking wait. NR non-standalone detection reads the
 * subscription's ServiceState, first through a reflective call on some devices and then by
 * searching its string form for known markers.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataNeighborCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSimInfo;
import com.huawei.hms.petalspeed.mobileinfo.CellListenerManager;
import com.huawei.hms.petalspeed.mobileinfo.NetworkTypeHelper;
import com.huawei.hms.petalspeed.mobileinfo.SubscriptionTool;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.mobileinfo.telephonyz.ECellInfo;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.DeviceUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An instance owns one executor and one carrier name cache, so reusing the same instance keeps the
 * carrier asset from being read again after a successful load.
 */
public class TelephonyManagerCompat {
    public static final String LOG_TAG = "TelephonyManagerCompat";

    /**
     * getCarrierName reads this asset as a JSON array of arrays, where element 2 of each inner
     * array is the operator numeric key and element 1 is the carrier name.
     */
    public static final String CARRIER_NAME_FILE = "carrierName.json";

    /**
     * String.matches must match the whole string, so only codes of exactly five digits pass, such
     * as "12345" (MCC 123, MNC 45). A six-digit code such as "123456" fails.
     */
    public static final String MCC_MNC_PATTERN = "\\d{5}";

    // Substrings of ServiceState.toString() that indicate an NR connection
    public static String[] NR_STATE_MARKERS = {"nrState=CONNECTED", "nsaState=5", "nsaState=2",
            "mConfigRadioTech=20", "nrStatus=NOT_RESTRICTED", "isNrAvailable = true"};

    /**
     * requestCellInfoUpdate on API 29 and later delivers its results here, so those callbacks run
     * one at a time on this single background thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Filled lazily by getCarrierName and keyed by operator numeric. It is never cleared, so once
     * any entry is loaded the asset is not read again.
     */
    public final HashMap<String, String> carrierNames = new HashMap<>();

    public final Context context;

    /**
     * The device-level manager. Per-subscription managers are derived from it with
     * createForSubscriptionId on API 24 and later.
     */
    public final TelephonyManager telephonyManager;

    public TelephonyManagerCompat(Context context) {
        this.context = context;
        this.telephonyManager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
    }

    @NonNull
    public DataSimInfo getSimInfo(SIMCard simCard) {
        // Each early exit returns this bean. Callers get an empty DataSimInfo, not null, when the
        // card, API level, permission, subscription manager or subscription is missing.
        DataSimInfo dataSimInfo = new DataSimInfo();
        if (simCard == null) {
            return dataSimInfo;
        }
        // Looking up a subscription by slot index needs API 22 and READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ||
                !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return dataSimInfo;
        }
        TelephonyManager telephonyManager = this.telephonyManager;
        SubscriptionManager subscriptionManager = (SubscriptionManager) SafeContextCompatProxy
                .getSystemService(context, Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            return dataSimInfo;
        }
        SubscriptionInfo subscriptionInfo =
                subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simCard.slotIndex);
        if (subscriptionInfo == null) {
            return dataSimInfo;
        }
        int subId = subscriptionInfo.getSubscriptionId();
        // A negative subscription id is treated as no usable subscription.
        if (subId < 0) {
            return dataSimInfo;
        }
        // Below API 24 the unscoped manager is kept, so the operator, IMSI and number reads below
        // are not tied to this subscription id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            telephonyManager = telephonyManager.createForSubscriptionId(subId);
        }
        String code = "";
        // On API 26 and later the ServiceState operator numeric is tried first. getNetworkOperator
        // is the fallback when that value is empty or not five digits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceState serviceState = telephonyManager.getServiceState();
            if (serviceState != null) {
                code = serviceState.getOperatorNumeric();
            }
        }
        if (StringUtil.isEmpty(code) || !code.matches(MCC_MNC_PATTERN)) {
            code = telephonyManager.getNetworkOperator();
        }
        String carrierName = getCarrierName(code);
        // Example trace: code "12345" gives mcc 123 and mnc 45. Both parse as non-negative, so the
        // card is marked active, and active is set only in this branch.
        if (!StringUtil.isEmpty(code) && code.matches(MCC_MNC_PATTERN)) {
            int mcc = StringUtil.parseInt(code.substring(0, 3), -1);
            int mnc = StringUtil.parseInt(code.substring(3), -1);
            if (mcc >= 0 && mnc >= 0) {
                dataSimInfo.setMcc(mcc);
                dataSimInfo.setMnc(mnc);
                dataSimInfo.setActive(true);
            }
            if (carrierName != null) {
                dataSimInfo.setOperatorName(carrierName);
                dataSimInfo.setSimCarrierName(carrierName);
            }
        } else {
            // Without a five-digit network code, the subscription's own MCC and MNC build the
            // lookup key, zero-padded to three and two digits: mcc 1 and mnc 2 give "00102". A
            // three-digit MNC makes a six-character key. The card is not marked active on this
            // path.
            int mcc = subscriptionInfo.getMcc();
            int mnc = subscriptionInfo.getMnc();
            String absTac = String.format(Locale.ROOT, "%03d", mcc) + String.format(Locale.ROOT, "%02d",
                    mnc);
            carrierName = getCarrierName(absTac);
            if (carrierName != null) {
                dataSimInfo.setOperatorName(carrierName);
                dataSimInfo.setSimCarrierName(carrierName);
            }
        }
        // ICCID, IMSI and phone number are filled on both branches, using the subscription-scoped
        // manager when one was created.
        dataSimInfo.setIccid(subscriptionInfo.getIccId());
        String imsi = getImsi(telephonyManager, subId);
        dataSimInfo.setImsi(imsi);
        String phoneNumber = getPhoneNumber(telephonyManager, subId);
        dataSimInfo.setPhoneNum(phoneNumber);
        return dataSimInfo;
    }

    @Nullable
    private String getCarrierName(String carrierNumber) {
        // Empty or null input returns before the asset is touched.
        if (StringUtil.isEmpty(carrierNumber)) {
            return null;
        }
        // The asset is read only while the map is empty. A failed or empty read leaves it empty,
        // so the next call tries again.
        if (carrierNames.isEmpty()) {
            try {
                StringBuilder stringBuilder;
                // try-with-resources closes the reader and stream even when reading throws. Lines
                // are joined without separators, which is harmless for JSON.
                try (InputStream in = context.getAssets().open(CARRIER_NAME_FILE);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    stringBuilder = new StringBuilder();
                    String readLine;
                    while ((readLine = reader.readLine()) != null) {
                        stringBuilder.append(readLine);
                    }
                }

                JSONArray jsonArray = new JSONArray(stringBuilder.toString());
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONArray array = (JSONArray) jsonArray.get(i);
                    // A later entry with the same numeric key overwrites an earlier one.
                    carrierNames.put(array.getString(2), array.getString(1));
                }
            } catch (IOException | JSONException e) {
                // If parsing fails partway, the entries already put stay in the map. The map is
                // then no longer empty, so the asset is not retried.
                LogManager.logInfo(LOG_TAG, "getCarrierName:  read carrier resource failed!!!");
            }
        }
        return carrierNames.get(carrierNumber);
    }

    private String getImsi(TelephonyManager telephonyManager, int subId) {
        // A null manager or negative subscription id gives an empty string, not null.
        if (telephonyManager == null || subId < 0) {
            return "";
        }
        String imsi = "";
        try {
            // From API 29 onward no read is attempted and the empty string is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return imsi;
            }
            Method method;
            // API 22 to 28 call the hidden getSubscriberId(int) by reflection, and API 21 calls
            // the long overload with subId widened. Below 21 neither branch runs and the result
            // stays empty.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                method = telephonyManager.getClass().getDeclaredMethod("getSubscriberId", new Class[] {int.class});
                imsi = (String) method.invoke(telephonyManager, subId);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                method = telephonyManager.getClass().getDeclaredMethod("getSubscriberId", new Class[] {long.class});
                imsi = (String) method.invoke(telephonyManager, (long) subId);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.logDebug(LOG_TAG, "getImsi:  getImsi by reflect failed , message: " + e.getMessage());
        }
        return imsi;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private String getPhoneNumber(TelephonyManager telephonyManager, int subId) {
        // Same guard as getImsi: a null manager or negative id returns an empty string.
        if (telephonyManager == null || subId < 0) {
            return "";
        }
        String phoneNumber = "";
        try {
            // API 29 and later use the public getLine1Number on a manager scoped to subId. Earlier
            // levels invoke a hidden getLine1Number(int) overload by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                phoneNumber = telephonyManager.createForSubscriptionId(subId).getLine1Number();
            } else {
                Method method = telephonyManager.getClass().getDeclaredMethod("getLine1Number", new Class[] {
                        int.class
                });

                phoneNumber = (String) method.invoke(telephonyManager, subId);
            }
        } catch (Throwable t) {
            LogManager.logDebug(LOG_TAG, "getImsi:  getImsi by reflect failed");
        }
        return phoneNumber;
    }

    @Nullable
    public SIMCard getDefaultSimcard() {
        // Null when SubscriptionTool finds no default card.
        return SubscriptionTool.getDefaultSimCard(context);
    }

    @Nullable
    public DataCellInfo getMainCellInfo() {
        // Blocks the calling thread for up to two seconds waiting for the first main cell result.
        // Neighbor results are discarded by the empty second callback.
        SIMCard defaultSimCard = SubscriptionTool.getDefaultSimCard(context);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<DataCellInfo> dataCellInfoAtomicReference = new AtomicReference<>();
        // The main-cell callback stores its value and opens the latch. On API 24 to 28 dispatch
        // runs synchronously, so the latch is already open before await. On API 29 and later the
        // value arrives on the executor, and on the location fallback it arrives when the listener
        // fires.
        getMainCellInfoAsyn(defaultSimCard, dataCellInfo -> {
            dataCellInfoAtomicReference.set(dataCellInfo);
            countDownLatch.countDown();
        }, list -> {
        });
        try {
            // When getMainCellInfoAsyn returns without any callback (null card, missing
            // permission, API below 24), or no result arrives in time, the wait lasts two seconds
            // and null is returned.
            boolean awaitResult = countDownLatch.await(2, TimeUnit.SECONDS);
            LogManager.logDebug(LOG_TAG, "getMainCellInfo: await timeout?:   " + !awaitResult);
        } catch (InterruptedException e) {
            // On interruption the wait ends early and whatever value was stored so far, usually
            // null, is returned.
            LogManager.logDebug(LOG_TAG, "getMainCellInfo: get main cell info failed !!!");
        }
        return dataCellInfoAtomicReference.get();
    }

    public void getMainCellInfoAsyn(SIMCard simCard, @NonNull IDataCallback<DataCellInfo> dataCellInfoCallback,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> neighborCellInfoCallback) {
        // A null card, missing permission, or an API level below 24 produce no callback at all, so
        // callers must not depend on always being called back.
        if (simCard == null) {
            return;
        }
        // The permisson ACCESS_FINE_LOCATION is required for cell tower information
        if (!SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        int slotIndex = simCard.slotIndex;
        int subId = SubscriptionTool.getSubIdForSlot(context, slotIndex);
        int networkType = SubscriptionTool.getSubscriptionNetworkType(telephonyManager, subId);
        // An invalid subscription or unknown network type is reported as null to both callbacks.
        // Any location callback left from an earlier fallback for this card is also cleared.
        if (subId < 0 || networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            dataCellInfoCallback.callback(null);
            neighborCellInfoCallback.callback(null);
            clearCellListener(simCard);
            return;
        }
        // On API 29 and later fresh cell info is requested asynchronously. The dispatcher hands
        // the list to fetchCellInfoWithFallback on the executor thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager tempTelephonyManager = telephonyManager.createForSubscriptionId(subId);
            IDataCallback<List<CellInfo>> callback =
                    cellInfos -> fetchCellInfoWithFallback(simCard, tempTelephonyManager, subId, networkType,
                            dataCellInfoCallback, neighborCellInfoCallback, cellInfos);
            CellInfoDispatcher cellInfoDispatcher = new CellInfoDispatcher(callback);
            tempTelephonyManager.requestCellInfoUpdate(executor, cellInfoDispatcher);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TelephonyManager tempTelephonyManager = telephonyManager.createForSubscriptionId(subId);
            // On API 24 to 28 the current list is read synchronously. When no registered cell is
            // found for the card, the location listener fallback calls back later.
            List<CellInfo> cellInfos = tempTelephonyManager.getAllCellInfo();
            if (!dispatchCellInfo(simCard, tempTelephonyManager, subId, networkType, cellInfos, dataCellInfoCallback,
                    neighborCellInfoCallback, null)) {
                fetchCellInfoByLocation(simCard, subId, networkType, dataCellInfoCallback, neighborCellInfoCallback);
            }
        }
    }

    @Nullable
    public DataSignalStrength getSignalData(long timeout, TimeUnit timeUnit) {
        // The primary strength comes from the default data subscription through NetworkTypeHelper.
        // The default card's cell-derived strength is attached as its substitute only when both
        // values are non-null.
        int subId = SubscriptionTool.getDefaultDataSubId(context);
        DataSignalStrength dataSignalStrength = NetworkTypeHelper.getSignalStrength(context, subId);
        DataSignalStrength signalStrengthOfCard = getSignalStrengthOfCard(context, getDefaultSimcard());
        if (dataSignalStrength != null && signalStrengthOfCard != null) {
            dataSignalStrength.setSubstitute(signalStrengthOfCard);
        }
        return dataSignalStrength;
    }

    @Nullable
    private DataSignalStrength getSignalStrengthOfCard(Context context, SIMCard simCard) {
        if (context == null || simCard == null) {
            return null;
        }
        // dispatchCellInfo invokes the strength callback synchronously before returning, so this
        // reference is either filled before the method returns or stays null.
        AtomicReference<DataSignalStrength> dataSignalStrengthAtomicReference = new AtomicReference<>(null);
        int slotIndex = simCard.slotIndex;
        int subId = SubscriptionTool.getSubIdForSlot(context, slotIndex);
        if (subId < 0) {
            return null;
        }
        // The network type comes from SubscriptionTool.getNetworkType and is passed to
        // dispatchCellInfo, so an unknown type makes the dispatch return without a strength.
        int subscriptionNetworkType = SubscriptionTool.getNetworkType(context, subId);
        TelephonyManager telephonyManager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            telephonyManager = telephonyManager.createForSubscriptionId(subId);
        }
        // Without fine location no cell list is read and null is returned. The main cell and
        // neighbor results are dropped, and only the registered cell's strength is kept.
        if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            dispatchCellInfo(simCard, telephonyManager, subId, subscriptionNetworkType, allCellInfo, dataCellInfo -> {
            }, dataNeighborCellInfoList -> {
            }, dataSignalStrength -> {
                dataSignalStrengthAtomicReference.set(dataSignalStrength);
            });
        }
        return dataSignalStrengthAtomicReference.get();
    }

    public void setSignalListener(@NonNull SIMCard simCard,
            IDataCallback<List<DataSignalStrength>> dataSignalStrengthCallback) {
        // One listener manager per card. A null manager means no listener is installed.
        CellListenerManager cellListenerManager = CellListenerManager.getInstance(context, simCard);
        if (cellListenerManager == null) {
            return;
        }
        int subId = SubscriptionTool.getSubIdForSlot(context, simCard.slotIndex);
        // A slot without a valid subscription installs nothing, and the callback is never invoked.
        if (subId < 0) {
            return;
        }
        // The callback is set before listening starts. Each SignalStrength update goes to
        // onSignalStrengthChanged with the subscription id resolved at this moment.
        cellListenerManager
                .setSignalStrengthCallback(
                        signalStrength -> onSignalStrengthChanged(simCard, subId, dataSignalStrengthCallback,
                                signalStrength));
        cellListenerManager
                .startListening(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? telephonyManager.createForSubscriptionId(subId) : telephonyManager);
    }

    private void onSignalStrengthChanged(SIMCard simCard, int listenerSubId,
            IDataCallback<List<DataSignalStrength>> dataSignalStrengthCallback, SignalStrength signalStrength) {
        // Null updates are dropped without calling the callback.
        if (signalStrength == null) {
            return;
        }
        // The subscription id is resolved again from the slot on every update for network type and
        // strength building, while cell info below uses listenerSubId from registration. The two
        // ids differ if the slot's subscription changed after registration.
        int subId = SubscriptionTool.getSubIdForSlot(context, simCard.slotIndex);
        int subscriptionNetworkType = SubscriptionTool.getNetworkType(context, subId);
        DataSignalStrength dataSignalStrength =
                ECellInfo.buildSignalStrength(context, subscriptionNetworkType, signalStrength, subId);
        if (dataSignalStrength != null) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    telephonyManager = telephonyManager.createForSubscriptionId(listenerSubId);
                }
                // When fine location is granted and a registered cell exists, that cell's strength
                // is attached as substitute. Otherwise the strength is delivered without one.
                if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                    dispatchCellInfo(simCard, telephonyManager, listenerSubId, subscriptionNetworkType, allCellInfo,
                            dataCellInfo -> {
                            }, dataNeighborCellInfoList -> {
                            }, dataSignalStrength::setSubstitute);
                }
            }
            // Delivered as a one-element list on whatever thread the listener reports on.
            dataSignalStrengthCallback.callback(Arrays.asList(dataSignalStrength));
        }
    }

    public void stopSignalListener() {
        // Every SIMCard value is visited, and each existing manager is given the unscoped default
        // manager to stop.
        for (SIMCard simCard : SIMCard.values()) {
            CellListenerManager cellListenerManager = CellListenerManager.getInstance(context, simCard);
            if (cellListenerManager != null) {
                cellListenerManager.stopListening(telephonyManager);
            }
        }
    }

    public boolean isNsaSubscription(int subId, int networkType) {
        // NR non-standalone service is anchored on LTE, so any other reported type returns false
        // before any permission or state query.
        if (networkType != TelephonyManager.NETWORK_TYPE_LTE) {
            return false;
        }
        if (!SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ||
                !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false;
        }
        // getServiceState needs API 26, and isNsaForManager requires it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // The caller's networkType is trusted here and is not queried again, unlike
        // hasNsaPermissionForSub.
        return isNsaForManager(telephonyManager, subId);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public boolean defaultNetworkIsNsa(Context context) {
        // A negative id from SubscriptionTool makes hasNsaPermissionForSub return false.
        int subId = SubscriptionTool.getDefaultDataSubId(context);
        return hasNsaPermissionForSub(context, subId);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public boolean slotNetworkIsNsa(Context context, int slotId) {
        // The slot is resolved to a subscription id here, and a slot without one yields false.
        int subId = SubscriptionTool.getSubIdForSlot(context, slotId);
        return hasNsaPermissionForSub(context, subId);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private boolean hasNsaPermissionForSub(Context context, int subId) {
        // Checks run from cheapest to costliest: arguments, API level, the network type queried
        // through SubscriptionTool, coarse location, and finally ServiceState.
        if (context == null || subId < 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        int subscriptionNetworkType = SubscriptionTool.getSubscriptionNetworkType(telephonyManager, subId);
        if (subscriptionNetworkType != TelephonyManager.NETWORK_TYPE_LTE) {
            return false;
        }
        if (!SafeContextCompatProxy.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return false;
        }
        return isNsaForManager(telephonyManager, subId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})
    private boolean isNsaForManager(TelephonyManager telephonyManager, int subId) {
        if (telephonyManager == null) {
            return false;
        }
        // A manager scoped to subId is created on each call, so the ServiceState read belongs to
        // that subscription.
        TelephonyManager manager = telephonyManager.createForSubscriptionId(subId);
        return checkNrFromServiceState(manager);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})
    private boolean checkNrFromServiceState(@NonNull TelephonyManager tempTelephonyManager) {
        ServiceState serviceState = tempTelephonyManager.getServiceState();
        // On devices DeviceUtil.isHuawei accepts, running API 29 or later, the reflective config
        // radio technology decides the result when it is available. A value of 20 gives true, any
        // other non-negative value gives false, and -1 falls through to string matching.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int configRadioTech = getConfigRadioTech(serviceState);
            if (configRadioTech >= 0) {
                // 20 is the NR radio technology
                return configRadioTech == 20;
            }
        }
        // String matching depends on the device's ServiceState.toString format, so any one marker
        // is enough. The catch covers errors raised while building that string.
        if (serviceState != null) {
            try {
                return containsNrMarker(serviceState.toString());
            } catch (Throwable e) {
                LogManager.logError(LOG_TAG, "adjust NetworkType is nr or not  failed !!! ");
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getConfigRadioTech(ServiceState serviceState) {
        // -1 means unavailable: a null state, a missing class or method, or a failed invocation
        // all produce it.
        if (serviceState == null) {
            return -1;
        }
        int tech = -1;
        try {
            Class<?> aClass = Class.forName("com.huawei.android.telephony.ServiceStateEx");
            Method declaredMethod =
                    aClass.getDeclaredMethod("getConfigRadioTechnology", new Class[] {ServiceState.class});
            // The target method is static, hence the null receiver.
            Object invoke = declaredMethod.invoke(null, serviceState);
            tech = (int) invoke;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            LogManager.logInfo(LOG_TAG, "getConfigRadioTechnology method invoke by  reflect  failed !!");
        }
        // The result is logged on every path that gets past the null check, including -1 after a
        // reflection failure.
        LogManager.logDebug(LOG_TAG, "networkTypeOnHw: getConfigRadioTechnology invoked and the result: " + tech);
        return tech;
    }

    private boolean containsNrMarker(String stateString) {
        // Plain substring search in array order that stops at the first hit. An empty marker array
        // gives false.
        for (String marker : NR_STATE_MARKERS) {
            if (stateString.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesCellOperator(TelephonyManager anyTelephonyManager, int subscriptionNetworkType,
            CellInfo cellInfo, boolean matchMcc) {
        // Checks that the cell's technology matches the subscription's network type. For a
        // registered cell when matchMcc is set, it also checks that the cell's MNC equals the part
        // of the operator code after its first three digits; only the MNC is compared.
        String mnc;
        if (cellInfo == null || anyTelephonyManager == null) {
            return false;
        }
        // TYPE_OTHER has no comparable cell class, so the match fails at once.
        ECellInfo cellType = ECellInfo.fromType(subscriptionNetworkType);
        if (cellType == ECellInfo.TYPE_OTHER) {
            return false;
        }
        mnc = "";
        if (cellInfo instanceof CellInfoGsm) {
            if (cellType != ECellInfo.TYPE_GSM) {
                return false;
            }
            // The MNC is zero-padded to at least two digits: 5 becomes "05", 45 stays "45", and
            // 260 stays "260".
            int compat = ((CellInfoGsm) cellInfo).getCellIdentity().getMnc();
            mnc = String.format(Locale.ROOT, "%02d", compat);
        } else if (cellInfo instanceof CellInfoCdma) {
            if (cellType != ECellInfo.TYPE_CDMA) {
                return false;
            }

            // No MNC is read from a CDMA cell. The fixed string "03" is used in its place.
            mnc = "03";
        } else if (cellInfo instanceof CellInfoWcdma) {
            if (cellType != ECellInfo.TYPE_WCDMA) {
                return false;
            }
            mnc = String.format(Locale.ROOT, "%02d", (((CellInfoWcdma) cellInfo).getCellIdentity()).getMnc());
        } else if (cellInfo instanceof CellInfoLte) {
            if (cellType != ECellInfo.TYPE_LTE) {
                return false;
            }
            mnc = String.format(Locale.ROOT, "%02d", ((CellInfoLte) cellInfo).getCellIdentity().getMnc());
        } else {
            // TD-SCDMA and NR cells are examined only on API 29 and later, using getMncString. On
            // earlier levels, or for other CellInfo subclasses, mnc stays empty and the type check
            // is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (cellInfo instanceof CellInfoTdscdma) {
                    if (cellType != ECellInfo.TYPE_TD_SCDMA) {
                        return false;
                    }
                    mnc = ((CellInfoTdscdma) cellInfo).getCellIdentity().getMncString();
                } else if (cellInfo instanceof CellInfoNr) {
                    if (cellType != ECellInfo.TYPE_NR) {
                        return false;
                    }
                    mnc = ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getMncString();
                }
            }
        }
        // Once the type matches, unregistered cells and calls with matchMcc false return true
        // without comparing operators.
        if (cellInfo.isRegistered() && matchMcc) {
            if (StringUtil.isEmpty(mnc)) {
                return false;
            }
            // Example: operator "12345" leaves "45", which matches an LTE cell with mnc 45. A
            // six-digit operator code fails the pattern and gives false.
            String numeric = anyTelephonyManager.getNetworkOperator();
            if (StringUtil.isEmpty(mnc) || !numeric.matches(MCC_MNC_PATTERN)) {
                return false;
            }
            return StringUtil.equalsNullSafe(mnc, numeric.substring(3));
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static class CellInfoDispatcher extends TelephonyManager.CellInfoCallback {
        public IDataCallback<List<CellInfo>> callback;

        public CellInfoDispatcher(IDataCallback<List<CellInfo>> callback) {
            this.callback = callback;
        }

        public void setCallback(IDataCallback<List<CellInfo>> callback) {
            this.callback = callback;
        }

        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Override
        public void onCellInfo(@NonNull List<CellInfo> cellInfo) {
            // Runs on the executor passed to requestCellInfoUpdate, which for getMainCellInfoAsyn
            // is this class's single-thread executor.
            if (this.callback != null) {
                this.callback.callback(cellInfo);
            }
        }
    }

    private void clearCellListener(SIMCard simCard) {
        CellListenerManager cellListenerManager;
        cellListenerManager = CellListenerManager.getInstance(context, simCard);
        if (cellListenerManager == null) {
            return;
        }
        // Detaching the callback stops a location listener started by an earlier fallback from
        // reporting further results for this card.
        cellListenerManager.setCellLocationCallback(null);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private boolean dispatchCellInfo(SIMCard simCard, TelephonyManager anyTelephonyManager, int subid,
            int networkType, List<CellInfo> cellInfoList, @NonNull IDataCallback<DataCellInfo> dataCellInfoCallback,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> neighborCellCallback,
            @Nullable IDataCallback<DataSignalStrength> dataSignalStrengthCallback) {
        // Cleared first, so an earlier location fallback for this card stops reporting as soon as
        // a new dispatch begins. The caller may re-arm it if this dispatch returns false.
        clearCellListener(simCard);

        // The subscription is not effective
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return false;
        }
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return false;
        }
        // More than one registered cell means the list mixes cells from several SIMs. Grouping
        // keeps only the cells for this card.
        int registeredNum = 0;
        for (CellInfo cellInfo : cellInfoList) {
            if (cellInfo.isRegistered()) {
                registeredNum++;
            }
        }
        if (registeredNum > 1) {
            cellInfoList = groupCellsBySim(simCard, cellInfoList);
        }
        // groupCellsBySim returns null when the card has no group. The empty list then leaves
        // registeredCellInfo null and the method returns false.
        if (cellInfoList == null) {
            cellInfoList = new ArrayList<>();
        }
        List<CellInfo> neighborInfoList = new ArrayList<>();
        CellInfo registeredCellInfo = null;
        // If several registered cells remain, the last one wins. After grouping, each group holds
        // exactly one registered cell.
        for (CellInfo cellInfoGroup : cellInfoList) {
            if (cellInfoGroup.isRegistered()) {
                registeredCellInfo = cellInfoGroup;
            } else {
                neighborInfoList.add(cellInfoGroup);
            }
        }
        if (registeredCellInfo == null) {
            return false;
        }
        DataCellInfo dataClientCellInfo =
                ECellInfo.buildCellInfo(context, registeredCellInfo, networkType, subid);
        // The main cell is delivered before the optional signal strength and before the neighbors.
        dataCellInfoCallback.callback(dataClientCellInfo);
        DataSignalStrength mainDataSignalStrength =
                ECellInfo.buildCellSignalStrength(context, registeredCellInfo, networkType, subid);
        if (dataSignalStrengthCallback != null) {
            dataSignalStrengthCallback.callback(mainDataSignalStrength);
        }

        List<DataNeighborCellInfo> anyNeighborCell = new ArrayList<>();
        // Neighbors are built with the serving subscription's networkType and subid, whatever
        // their own technology is.
        for (CellInfo neighborInfo : neighborInfoList) {
            if (neighborInfo == null) {
                continue;
            }
            DataSignalStrength dataSignalStrength =
                    ECellInfo.buildCellSignalStrength(context, neighborInfo, networkType, subid);
            DataCellInfo dataNeighborCellInfo =
                    ECellInfo.buildCellInfo(context, neighborInfo, networkType, subid);
            anyNeighborCell.add(new DataNeighborCellInfo(dataNeighborCellInfo, dataSignalStrength));
        }
        // An empty list means no neighbors, which differs from the null sent by the location
        // fallback and by the invalid-subscription path.
        neighborCellCallback.callback(anyNeighborCell);
        return true;
    }

    @Nullable
    private List<CellInfo> groupCellsBySim(@NonNull SIMCard simCard, @NonNull List<CellInfo> cellInfoList) {
        // Assumes each SIM's registered cell comes before its neighbors, since every registered
        // cell opens a new group. Example: [R, N, N, R, N] gives group 0 = [R, N, N] and group 1 =
        // [R, N].
        Map<SIMCard, List<CellInfo>> cellInfoMap = new HashMap<>();
        int cardIndex = -1;
        for (CellInfo cellInfo : cellInfoList) {
            if (cellInfo.isRegistered()) {
                cardIndex++;
                cellInfoMap.put(SIMCard.getInstance(cardIndex), new ArrayList<>());
            }
            // Cells before the first registered one (index -1) and cells from a third group onward
            // are skipped.
            if (cardIndex < 0 || cardIndex > 1) {
                continue;
            }
            List<CellInfo> cellInfoTemp = cellInfoMap.get(SIMCard.getInstance(cardIndex));
            if (cellInfoTemp == null) {
                continue;
            }
            cellInfoTemp.add(cellInfo);
        }
        // Null when the requested card has no group.
        return cellInfoMap.get(simCard);
    }

    private void fetchCellInfoByLocation(SIMCard simCard, int subid, int networkType,
            @NonNull IDataCallback<DataCellInfo> dataCellInfoCallback,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> neighborCellCallback) {
        CellListenerManager cellListenerManager = CellListenerManager.getInstance(context, simCard);
        if (cellListenerManager == null) {
            return;
        }
        // Only API 24 and later set a callback. Below that nothing is registered and no callback
        // ever fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cellListenerManager.setCellLocationCallback(cellLocation -> {
                // networkType is captured at registration and copied, so the lambda can change the
                // copy without affecting the captured value.
                int actualNetwork = networkType;
                int networkMode;
                // With an unknown type, a GsmCellLocation is treated as EDGE with mode 250, and
                // any other location as CDMA with mode 210.
                if (actualNetwork == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    // Without a known network type, infer it from the kind of cell location
                    if (cellLocation instanceof GsmCellLocation) {
                        networkMode = 250;
                        actualNetwork = TelephonyManager.NETWORK_TYPE_EDGE;
                    } else {
                        actualNetwork = TelephonyManager.NETWORK_TYPE_CDMA;
                        networkMode = 210;
                    }
                } else {
                    // A known type takes its network mode from the shared
                    // ConnectivityManagerCompat.
                    networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat()
                            .getNetworkMode(actualNetwork);
                }
                DataCellInfo dataCellInfo =
                        ECellInfo.fromType(actualNetwork).parseCellLocation(cellLocation);
                dataCellInfo.setActualNetwork(actualNetwork);
                dataCellInfo.setNetworkMode(networkMode);
                dataCellInfoCallback.callback(dataCellInfo);
                // A cell location carries no neighbor data, so neighbors are reported as null.
                neighborCellCallback.callback(null);
            });
            // Listening uses the scoped manager. The callback fires on each location update until
            // clearCellListener removes it, so callers may be called back more than once.
            cellListenerManager.startListening(telephonyManager.createForSubscriptionId(subid));
        }
    }

    private void fetchCellInfoWithFallback(SIMCard simCard, TelephonyManager subscriptionTelephonyManager, int subId, int networkType,
            IDataCallback<DataCellInfo> callback, IDataCallback<List<DataNeighborCellInfo>> neighborCellCallback,
            List<CellInfo> cellInfos) {
        // The API 29 path reaches this method on the executor thread. Falling back re-arms the
        // location listener that dispatchCellInfo has just cleared.
        boolean dataDispatched =
                dispatchCellInfo(simCard, subscriptionTelephonyManager, subId, networkType, cellInfos, callback, neighborCellCallback, null);
        if (!dataDispatched) {
            fetchCellInfoByLocation(simCard, subId, networkType, callback, neighborCellCallback);
        }
    }
}
