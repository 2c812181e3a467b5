/*
 * Shows the Wi-Fi radios of the gateway whose MAC is stored under the "mac" preference, and lets
 * the user start radio optimization. loadData fires three independent queries: LAN devices, the
 * WLAN radio list and the last optimization result. Each callback bumps a shared counter through
 * onDataLoaded, and only the third one ends loading, sets up the optimize button and rebuilds the
 * list. Pressing the button re-queries status; if the gateway is idle, it fetches a scenario
 * config, shows ScenarioDialog, sends setRadioOptimize and then polls every three seconds on a
 * Timer. When a timer poll sees "Completed", polling stops, a result dialog opens once, and its
 * callback reloads everything.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller.CacheAwareCallback;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.recyclerviewx.EmptyItem;
import com.huawei.netopen.ifield.common.view.recyclerviewx.HeaderAdapter;
import com.huawei.netopen.ifield.common.view.recyclerviewx.ItemViewHolder;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;
import com.huawei.netopen.ifield.common.view.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ScenarioDialog;
import unnamed.OptimizeResultDialog;
import unnamed.ServiceManager;
import unnamed.WifiRadioItem;

/**
 * AP智能优化
 *
 */

public class WifiOptimizeActivity extends UIActivity {
  /**
   * RadioOptimize请求通用心跳
   */
  private static final long POLL_INTERVAL_MS = 3000L;

  /**
   * 需要等待的并发请求数量
   */
  private static final int REQUIRED_QUERY_COUNT = 3;

  /**
   * 初始待处理请求计数
   */
  private static final int INITIAL_PENDING = 0;

  /**
   * Used as the log tag and also passed as the key for the refresh listener and the cache
   * callback.
   */
  private static final String TAG23 = WifiOptimizeActivity.class.getSimpleName();

  /**
   * Read once when the activity is constructed; every query on this screen is keyed by this value.
   */
  private final String deviceMac = PreferenceUtils.getString("mac");

  private ImageView backButton;
  private HwButton btnOptimize;
  private RefreshRecyclerView recyclerView;
  private HeaderAdapter adapter;

  /**
   * Replaced wholesale by the radio-list response, so it can hold whatever the service returns;
   * refreshList treats null and empty the same.
   */
  private List<WlanRadioInfo> radioList = new ArrayList<>();
  /**
   * Last known optimization result, written by loadData or by a timer poll that saw "Completed";
   * it drives button state and pairs results with radios.
   */
  private RadioOptimizeResult radioOptimizeResult;
  /**
   * Stays null until the LAN device query succeeds; bindDeviceNames then skips naming.
   */
  private LanDeviceGroups lanDeviceManager;
  /**
   * The optimize button is shown only while this is true.
   */
  private boolean wlanRadioLoaded;

  /**
   * Volatile so the unsynchronized outer null checks in startPolling and stopPolling see the
   * latest value from other threads.
   */
  private volatile Timer pollTimer;
  /**
   * Number of finished queries in the current loadData round; it is reset at the start of each
   * round.
   */
  private int pendingQueries = INITIAL_PENDING;
  /**
   * Makes the result dialog open at most once per run; a button press that finds the gateway idle
   * clears it.
   */
  private boolean optimizeApplied;

  /**
   * Every list row is inflated from item_ap_info and bound by OptimizeDeviceViewHolder.
   */
  private final MultiTypeAdapter.ViewHolderFactory itemCreator = new MultiTypeAdapter.ViewHolderFactory() {
    @Override
    public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup p) {
      View view = inflater.inflate(R.layout.item_ap_info, p, false);
      return new OptimizeDeviceViewHolder(WifiOptimizeActivity.this, view);
    }
  };

  /**
   * Runs on the Timer's background thread; each tick queries status with isTimer set, so a
   * "Completed" result can open the dialog.
   */
  private class OptimizeResultTask extends TimerTask {
    @Override
    public void run() {
      Logger.info(TAG23, "Timer task queryRadioOptimizeResult");
      WifiOptimizeActivity.this.queryOptimizeStatus(false, true);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_optimize;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Views must exist before listeners are bound and before loadData callbacks touch recyclerView
    // and btnOptimize.
    initViews();
    bindListeners();
    showLoadingOnUiThread();

    // Passing false makes round completion dismiss the loading overlay instead of ending
    // pull-to-refresh.
    loadData(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads after any returning activity, whatever the codes are; passing true ends the refresh
    // state when the round completes.
    loadData(true);
  }

  @Override
  protected void onDestroy() {
    // Cancels the timer before teardown so no further ticks fire queries.
    stopPolling();
    super.onDestroy();
  }

  private void initViews() {
    backButton = findViewById(R.id.iv_top_left);
    TextView title = findViewById(R.id.iv_top_title);
    title.setText(R.string.wifi_scenario_title);
    recyclerView = findViewById(R.id.rv_optimize_device_list);
    btnOptimize = findViewById(R.id.btn_optimize);
    // Hidden until onDataLoaded has both a radio list and an optimization result.
    btnOptimize.setVisibility(View.GONE);
    adapter = new HeaderAdapter(new EmptyItem(R.string.widget_text_nodata,
        R.drawable.link_no_data));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setOnRefreshListener(TAG23, this::onRefresh);
  }

  private void onRefresh() {
    loadData(true);
  }

  private void bindListeners() {
    backButton.setOnClickListener(this::onBackClick);
    btnOptimize.setOnClickListener(this::onOptimizeClick);
  }

  private void onBackClick(View v) {
    finish();
  }

  private void onOptimizeClick(View v) {
    // Stops polling so that this click's own status query decides the next step, not a pending
    // timer tick.
    stopPolling();
    queryOptimizeStatus(true, false);
  }

  /**
   * 查询优化状态
   */
  private void queryOptimizeStatus(boolean isBtnClick, boolean isTimer) {
    // Only manual presses show the loading overlay; timer ticks run silently.
    if (isBtnClick) {
      showLoadingOnUiThread();
    }
    ServiceManager.getService().queryRadioOptimizeResult(this.deviceMac, new Callback<RadioOptimizeResult>() {
      @Override
      public void handle(RadioOptimizeResult radioOptimizeResult) {
        if (isFinishing() || isDestroyed()) {
          return;
        }
        // While the gateway reports "Optimizing", the button is disabled and polling is
        // (re)started; startPolling does nothing if a timer is already running.
        if (radioOptimizeResult != null && "Optimizing".equals(radioOptimizeResult.getOptimizeStatus())) {
          dismissLoadingOnUiThread();
          btnOptimize.setText(R.string.channel_optimizing);
          btnOptimize.setEnabled(false);
          startPolling();
        } else {
          btnOptimize.setText(R.string.channel_optimize);
          btnOptimize.setEnabled(true);
          // The gateway is idle and the user pressed the button, so a new run begins with
          // optimizeApplied cleared, letting the next "Completed" show its dialog.
          if (isBtnClick) {
            optimizeApplied = false;
            Logger.info(TAG23, "startOptimize");
            chooseScenario();
          } else {
            if (radioOptimizeResult != null) {
              // Outside a button press, only "Completed" acts; any other non-null status leaves
              // loading and polling unchanged.
              if ("Completed".equals(radioOptimizeResult.getOptimizeStatus())) {
                WifiOptimizeActivity.this.radioOptimizeResult = radioOptimizeResult;
                dismissLoadingOnUiThread();
                // Stops before showing the dialog so later ticks do not query again.
                stopPolling();
                applyOptimizeResult(isTimer, radioOptimizeResult);
              }
            } else {
              dismissLoadingOnUiThread();
              Logger.debug(TAG23, "radioOptimizeResult is null");
            }
          }
        }
      }

      @Override
      public void exception(final ActionException exception) {
        // Failures only log; a running timer keeps polling.
        dismissLoadingOnUiThread();
        Logger.warn(TAG23, "queryRadioOptimizeResult %s", exception.toString());
      }
    });
  }

  /**
   * 选择场景
   */
  private void chooseScenario() {
    showLoadingOnUiThread();

    // Fetches the scenario config for the dialog; the user's choice goes to applyScenario.
    ServiceManager.getService().queryRadioOptimize(this.deviceMac, new Callback<ScenarioConfig>() {
      @Override
      public void handle(ScenarioConfig scenarioConfig) {
        dismissLoadingOnUiThread();
        ScenarioDialog.show(WifiOptimizeActivity.this, scenarioConfig, new CallbackTypes.EmptyCallback<ScenarioType>() {
          @Override
          public void handle(ScenarioType scenarioType) {
            applyScenario(scenarioType);
          }
        });
      }

      @Override
      public void exception(final ActionException exception) {
        dismissLoadingOnUiThread();
        ToastUtils.showToast(WifiOptimizeActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
        Logger.warn(TAG23, "queryRadioOptimize %s", exception.toString());
      }
    });
  }

  /**
   * 应用场景
   */
  private void applyScenario(final ScenarioType scenarioType) {
    showLoadingOnUiThread();

    ServiceManager.getService().setRadioOptimize(this.deviceMac, scenarioType, new Callback<SetRadioOptimizeResult>() {
      @Override
      public void handle(SetRadioOptimizeResult setRadioOptimizeResult) {
        // On success, polling starts with zero delay and the loading overlay stays up; the first
        // tick dismisses it if the status is "Optimizing" or "Completed".
        if (setRadioOptimizeResult.isSuccess()) {
          Logger.info(TAG23, "startTimerTask");
          startPolling();
        } else {
          dismissLoadingOnUiThread();
          ToastUtils.showToastResId(WifiOptimizeActivity.this, R.string.operate_falied);
          Logger.debug(TAG23, "setRadioOptimize setRadioOptimizeResult.isSuccess() is false");
        }
      }

      @Override
      public void exception(final ActionException exception) {
        dismissLoadingOnUiThread();
        ToastUtils.showToast(WifiOptimizeActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
        Logger.warn(TAG23, "setRadioOptimize %s", exception.toString());
      }
    });
  }

  private void startPolling() {
    // Double-checked locking: the outer check avoids the lock in the common case, and the inner
    // check stops two callers that both saw null from creating two timers.
    if (pollTimer == null) {
      synchronized (this) {
        if (pollTimer == null) {
          Timer t = new Timer();
          // A delay of 0 queries immediately, then every POLL_INTERVAL_MS (3000 ms).
          t.schedule(new OptimizeResultTask(), 0, POLL_INTERVAL_MS);
          // Assigned only after scheduling, so a non-null pollTimer always refers to a scheduled
          // timer.
          pollTimer = t;
        }
      }
    }
  }

  private void stopPolling() {
    if (pollTimer != null) {
      synchronized (this) {
        if (pollTimer != null) {
          // Timer.cancel drops future ticks; a tick already running still finishes.
          pollTimer.cancel();
          pollTimer = null;
        }
      }
    }
  }

  private void loadData(boolean isRefresh) {
    // Starts a new round; each callback below, on success or failure, calls onDataLoaded.
    pendingQueries = INITIAL_PENDING;
    LanDeviceCache.getInstance().loadForMac(deviceMac, new CacheAwareCallback<LanDeviceGroups>(TAG23) {
      @Override
      public void onResult(LanDeviceGroups lanDeviceGroups, boolean fromCache, boolean isSync) {
        WifiOptimizeActivity.this.lanDeviceManager = lanDeviceGroups;
        onDataLoaded(isRefresh);
      }

      @Override
      public void exception(final ActionException exception) {
        onDataLoaded(isRefresh);
        Logger.warn(TAG23, "LanDeviceManager request %s.", exception.toString());
      }
    });

    ServiceManager.getService().queryWlanRadioList(this.deviceMac, new Callback<List<WlanRadioInfo>>() {
      @Override
      public void handle(List<WlanRadioInfo> response) {
        // The radio list is applied on the UI thread before counting; the other two callbacks call
        // onDataLoaded directly.
        runOnUiThread(() -> {
          radioList = response;
          wlanRadioLoaded = true;
          onDataLoaded(isRefresh);
        });
      }

      @Override
      public void exception(final ActionException exception) {
        // Marks the list as not loaded so the button stays hidden; radioList keeps its previous
        // contents.
        wlanRadioLoaded = false;
        onDataLoaded(isRefresh);
        Logger.warn(TAG23, "Fail to query wlan Radio List %s.", exception.toString());
      }
    });

    ServiceManager.getService().queryRadioOptimizeResult(deviceMac, new Callback<RadioOptimizeResult>() {
      @Override
      public void handle(RadioOptimizeResult result) {
        // Returning without counting leaves this round incomplete, which stops later UI updates on
        // a closing screen.
        if (isFinishing() || isDestroyed()) {
          return;
        }
        radioOptimizeResult = result;
        onDataLoaded(isRefresh);
      }

      @Override
      public void exception(final ActionException exception) {
        onDataLoaded(isRefresh);
        Logger.warn(TAG23, "queryRadioOptimizeResult %s", exception.toString());
      }
    });
  }

  private void onDataLoaded(boolean isRefresh) {
    // For example, the first two callbacks bring the count to 1 and 2 and return; the third makes
    // it 3 and proceeds. Any extra callback in the same round also proceeds.
    pendingQueries++;
    if (pendingQueries < REQUIRED_QUERY_COUNT) {
      return;
    }
    // The round was started either by pull-to-refresh or with the loading overlay shown, and it is
    // ended the same way.
    if (isRefresh) {
      recyclerView.completeRefresh();
    } else {
      dismissLoadingOnUiThread();
    }

    // The button needs both a successful radio-list query and a known result.
    if (wlanRadioLoaded && radioOptimizeResult != null) {
      btnOptimize.setVisibility(View.VISIBLE);
      if ("Optimizing".equals(radioOptimizeResult.getOptimizeStatus())) {
        btnOptimize.setText(R.string.channel_optimizing);
        btnOptimize.setEnabled(false);
        startPolling();
      } else {
        btnOptimize.setText(R.string.channel_optimize);
        btnOptimize.setEnabled(true);
      }
    } else {
      btnOptimize.setVisibility(View.GONE);
    }
    refreshList();
  }

  @SuppressLint("NotifyDataSetChanged")
  private void refreshList() {
    List items = new ArrayList<>();
    // A null or empty radio list clears all rows.
    if (radioList == null || radioList.isEmpty()) {
      adapter.setItems(items);
      adapter.notifyDataSetChanged();
      return;
    }

    // Names must be set before rows are built, because the rows wrap these same radio info
    // objects.
    bindDeviceNames();

    List<DeviceOptimizeResult> optimizeResults = radioOptimizeResult == null ? null : radioOptimizeResult.getList();
    // With per-device results, radios are paired with them; otherwise each radio with a MAC gets a
    // plain row.
    if (optimizeResults != null && !optimizeResults.isEmpty()) {
      items.addAll(buildItems(optimizeResults));
    } else {
      for (WlanRadioInfo radioInfo : radioList) {
        if (!TextUtils.isEmpty(radioInfo.getMac())) {
          items.add(new WifiRadioItem(radioInfo, itemCreator));
        }
      }
    }
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  private void bindDeviceNames() {
    // The LAN device query may have failed
    if (lanDeviceManager == null) {
      return;
    }
    for (WlanRadioInfo info : radioList) {
      for (LanDevice lanDevice : lanDeviceManager.getDeviceMap().values()) {
        if (info.getMac() != null && info.getMac().equals(lanDevice.getMac())) {
          // Falls back to the AP device type when the LAN device name is empty.
          info.setDevName(TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName());
          info.setDeviceType(lanDevice.getApDeviceType());
        }
      }
    }
  }

  private List<WifiRadioItem> buildItems(List<DeviceOptimizeResult> optimizeResults) {
    List<WifiRadioItem> list = new ArrayList<>();
    // Radios with an empty MAC get no row. Otherwise there is one row per result matching both MAC
    // and radio type, or a plain row if none match. For example, radio A/2.4G with results A/2.4G
    // and A/5G yields one paired row.
    for (WlanRadioInfo radioInfo : radioList) {
      boolean hasMatch = false;
      for (DeviceOptimizeResult result : optimizeResults) {
        if (!TextUtils.isEmpty(radioInfo.getMac()) && radioInfo.getMac().equals(result.getMac()) && radioInfo.getRadioType()
            .equals(result.getRadioType())) {
          list.add(new WifiRadioItem(radioInfo, result, itemCreator));
          hasMatch = true;
        }
      }
      if (!TextUtils.isEmpty(radioInfo.getMac()) && !hasMatch) {
        list.add(new WifiRadioItem(radioInfo, itemCreator));
      }
    }
    return list;
  }

  public void applyOptimizeResult(boolean isTimer, RadioOptimizeResult radioOptimizeResult) {
    // Only timer-driven completions open the dialog, and only once until the next button press
    // clears the flag.
    if (!isTimer || optimizeApplied) {
      return;
    }
    optimizeApplied = true;
    // Either outcome reloads with the loading overlay, refreshing the list and the button.
    Callback<RadioOptimizeResult> applyOptimizeResultCallBack = new Callback<RadioOptimizeResult>() {
      @Override
      public void handle(RadioOptimizeResult response) {
        loadData(false);
      }

      @Override
      public void exception(final ActionException exception) {
        ToastUtils.showToast(WifiOptimizeActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
        Logger.warn(TAG23, "applyOptimizeResult %s", exception.toString());
        loadData(false);
      }
    };

    // Posted to the UI thread because this is reached from a status-query callback started by the
    // timer.
    runOnUiThread(() -> showOptimizeResult(radioOptimizeResult, applyOptimizeResultCallBack));
  }

  private void showOptimizeResult(RadioOptimizeResult radioOptimizeResult, Callback<RadioOptimizeResult> applyOptimizeResultCallBack) {
    OptimizeResultDialog.show(this, radioOptimizeResult, applyOptimizeResultCallBack);
  }

  public static void launch(Context context) {
    // Starts this screen from any context; it reads the device MAC from preferences, not from the
    // intent.
    context.startActivity(new Intent(context, WifiOptimizeActivity.class));
  }
}
