/*
 * Runs a timed WPS device search with a radar animation and collects found devices into a list.
 * That list backs both the live results view and the success view. initData sets up views,
 * listeners and adapters, then startSearch creates the presenter and a 120-second countdown. The
 * timer asks the presenter to query devices about every ten seconds, and the presenter adds
 * results through addDevice. When the countdown ends, or on cancel, updateResultView picks the
 * success or failure panel by list size and records it in state. Leaving through the back key, the
 * title bar or the finish buttons first stops SearchManager's search.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.webviewbridge.DeviceInfo;
import com.huawei.netopen.ifield.business.homepage.contract.WpsSearchContract;
import com.huawei.netopen.ifield.business.homepage.presenter.WpsSearchPresenter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.component.RadarEffectView;
import com.huawei.netopen.ifield.common.dataservice.SearchManager;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ActivityUtils;
import com.huawei.netopen.ifield.library.util.ChartUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * wps添加设备界面
 */
public class WpsSearchActivity extends UIActivity implements View.OnClickListener, WpsSearchContract.View2 {
  private static final int STATE_SEARCHING = 1;

  private static final int STATE_SUCCESS = 2;

  private static final int STATE_FAILED = 3;

  private static final int TICK_INTERVAL_MS = 1000;

  private static final int SEARCH_TIMEOUT_SECONDS = 120;

  /**
   * wps搜索 Timer，用于wps搜索进度的管理
   */
  private WpsSearchActivity.SearchCountDownTimer searchTimer;

  /**
   * wps搜索页面的状态
   */
  private int state = STATE_SEARCHING;

  /**
   * The single list shared with deviceAdapter; addDevice, onInstantStartClick and updateResultView
   * all read or change it.
   */
  private List<DeviceInfo> deviceList;

  private DeviceListAdapter deviceAdapter;

  private CommonTitleBar titleBar;

  private TextView titleText;

  private LinearLayout searchLayout;

  private RadarEffectView radarView;

  private ShadowView searchResultLayout;

  private TextView wpsShowText;

  private ListView searchListView;

  private Button cancelButton;

  private LinearLayout searchSuccessLayout;

  private TextView successCountText;

  private TextView successResultText;

  private ListView successListView;

  private Button doneButton;

  private Button addAnotherButton;

  private LinearLayout searchFailedLayout;

  private Button startInstantButton;

  private Button exitButton;

  private WpsSearchContract.Presenter presenter;

  private void exitSearch() {
    // 退出停止搜索
    SearchManager.getInstance().stopSearch();
    finish();
  }

  /**
   * Updates the countdown text every TICK_INTERVAL_MS and polls for devices whenever that text
   * ends in 0.
   */
  private class SearchCountDownTimer extends CountDownTimer {
    public SearchCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // The remaining milliseconds are formatted as minutes and seconds in UTC, so 90000 ms shows
      // "01:30" with no local time-zone offset.
      Date date = new Date(millisUntilFinished);
      SimpleDateFormat formatter = new SimpleDateFormat("mm:ss",
          Locale.ENGLISH);
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      String rebootTime = formatter.format(date);
      wpsShowText.setText(rebootTime);
      // Polls only when the seconds digit is 0: "01:50" triggers a query, "01:49" does not, which
      // gives about one query every ten seconds.
      if (rebootTime.endsWith("0")) {
        presenter.queryDevices();
      }
    }

    @Override
    public void onFinish() {
      // When the full countdown runs out, the animation stops and updateResultView picks the panel
      // from whatever was found.
      radarView.stopRadar();
      wpsShowText.setText(R.string.start);
      updateResultView();
    }
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, WpsSearchActivity.class));
  }

  private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Tapping any row in the live list ends the search view early; because the list has at least
    // one row, this shows the success panel.
    updateResultView();
  }

  // 初始化view
  private void initViews() {
    titleBar = findViewById(R.id.title_bar);
    titleText = findViewById(R.id.topdefault_centertitle);
    searchLayout = findViewById(R.id.ll_search);
    radarView = findViewById(R.id.ref_wps);
    wpsShowText = findViewById(R.id.tv_wps_show);
    searchResultLayout = findViewById(R.id.search_result_layout);
    searchListView = findViewById(R.id.lv_search);
    cancelButton = findViewById(R.id.btn_cancel);

    searchSuccessLayout = findViewById(R.id.ll_search_successed);
    successCountText = findViewById(R.id.tv_search_success_num);
    successResultText = findViewById(R.id.tv_search_success_result);
    successListView = findViewById(R.id.lv_wps_search_success);
    doneButton = findViewById(R.id.btn_done);// 完成
    addAnotherButton = findViewById(R.id.btn_add_anthor);// 再次添加
    searchFailedLayout = findViewById(R.id.ll_search_failed);
    startInstantButton = findViewById(R.id.btn_start_instant);
    exitButton = findViewById(R.id.btn_exit);

    radarView.setHaveInnerCircleLine(false);
    radarView.setInnerCircleColor(R.color.wps_inner_circle);
    radarView.setMiddleCircleColor(R.color.wps_middle_circle);
    radarView.setCylindricalColor(R.color.wps_cylindrical);
  }

  // 绑定监听事件
  private void initListeners() {
    titleBar.setLeftBtnListener(this);
    radarView.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    doneButton.setOnClickListener(this);// 完成
    addAnotherButton.setOnClickListener(this); // 再次添加
    startInstantButton.setOnClickListener(this);
    exitButton.setOnClickListener(this);
    searchListView.setOnItemClickListener(this::onItemClick);
  }

  // 初始化adapter
  private void initAdapters() {
    deviceList = new ArrayList<>();
    // One adapter over the shared list drives both list views, so each addDevice call updates
    // both.
    deviceAdapter = new DeviceListAdapter(deviceList);
    searchListView.setAdapter(deviceAdapter);
    successListView.setAdapter(deviceAdapter);
  }

  private void startSearch() {
    // 开始启动wps计时
    presenter = new WpsSearchPresenter(this);
    // 120 seconds becomes 120000 ms, ticking once per second.
    searchTimer = new WpsSearchActivity.SearchCountDownTimer(SEARCH_TIMEOUT_SECONDS * 1000, TICK_INTERVAL_MS);
    // 开启雷达动画
    radarView.startRadar();
    // 开始倒计时
    searchTimer.start();
  }

  private void restartSearch() {
    if (BaseApplication.getInstance().isNewVersion()) {
      // The application's version flag decides which presenter search call is used.
      presenter.startNewVersionSearch();
    }
    else {
      presenter.startDefaultSearch();
    }
  }

  private void updateResultView() {
    // 更新搜索结果页面
    if (deviceList != null && deviceList.size() > 0) {
      searchLayout.setVisibility(View.GONE);
      searchSuccessLayout.setVisibility(View.VISIBLE);
      successCountText.setText(deviceList.size() + "");

      searchFailedLayout.setVisibility(View.GONE);
      state = STATE_SUCCESS;
    }
    else {
      // wps搜索失败
      searchTimer.cancel();
      searchLayout.setVisibility(View.GONE);
      searchSuccessLayout.setVisibility(View.GONE);
      searchFailedLayout.setVisibility(View.VISIBLE);
      state = STATE_FAILED;
    }
  }

  private void goToHome() {
    SearchManager.getInstance().stopSearch();
    Intent homeIntent = ActivityUtils.getHomeIntent(this);
    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(homeIntent);
  }

  private void goToAddDevice() {
    SearchManager.getInstance().stopSearch();
    Intent addDeviceIntent = new Intent(this, ChooseInstallDeviceType.class);
    addDeviceIntent.putExtra("okcCapability",
        BaseApplication.getInstance().getOkcCapability());
    addDeviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(addDeviceIntent);
  }

  private void onInstantStartClick() {
    // 清空列表后立即重新搜索
    deviceList.clear();
    restartSearch();
  }

  @Override
  public void onLoadingStart() {
    showLoading();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wps_search;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setShowBaseTitle(false);
    initViews();
    initListeners();
    initAdapters();
    startSearch();
  }

  @Override
  public void addDevice(DeviceInfo device) {
    // Duplicates are matched by MAC against existing entries that have a MAC; a new device with a
    // null MAC never matches and is always added.
    for (DeviceInfo deviceInfo : deviceList) {
      if (deviceInfo.getMac() != null && deviceInfo.getMac().equals(device.getMac())) {
        return;
      }
    }
    deviceList.add(device);
    // After an add the size is at least one, so the results area is always shown here.
    if (deviceList.size() > 0) {
      searchResultLayout.setVisibility(View.VISIBLE);
    }
    deviceAdapter.notifyDataSetChanged();
  }

  /**
   * 关闭加载圆环
   */
  @Override
  public void hideLoading() {
    dismissLoading();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_frame:
        exitSearch();
        break;
      case R.id.ref_wps:
        // 若当前列表无数据则隐藏列表，若有数据则不做处理
        if (deviceList.isEmpty()) {
          searchResultLayout.setVisibility(View.GONE);
        }
        // 点击重新开始搜索
        if (!radarView.isRadarRunning()) {
          restartSearch();
        }
        break;
      case R.id.btn_cancel:
        updateResultView();
        break;
      case R.id.btn_done:
      case R.id.btn_exit:
        goToHome();
        break;
      case R.id.btn_start_instant:
        onInstantStartClick();
        break;
      case R.id.btn_add_anthor:
        goToAddDevice();
      default:
        break;
    }
  }

  @Override
  public void restartSearchAfterFailure() {
    // Panels are swapped only when coming from failure; the radar and the timer always start
    // again.
    if (STATE_FAILED == state) {
      state = STATE_SEARCHING;
      searchFailedLayout.setVisibility(View.GONE);
      searchLayout.setVisibility(View.VISIBLE);
    }
    radarView.startRadar();
    // CountDownTimer.start begins again from the full 120 seconds, not from where it stopped.
    searchTimer.start();
  }

  /**
   * Caches a row's child views on the row itself, so recycled rows skip the findViewById lookups.
   */
  private static class ViewHolder {
    ImageView apIcon;

    TextView deviceName;

    TextView deviceMac;

    TextView deviceDescription;

    ImageView speedStatusIcon;

    ImageView wifiSignalIcon;

    TextView connectType;
  }

  class DeviceListAdapter extends BaseAdapter {

    private List<DeviceInfo> devices = new ArrayList<>();

    DeviceListAdapter(List<DeviceInfo> deviceList) {
      // Keeps the list reference passed in, so changes to the activity's deviceList show after
      // notifyDataSetChanged.
      this.devices = deviceList;
    }

    @Override
    public int getCount() {
      return devices.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      DeviceInfo device = devices.get(position);
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_search_wps, null);
        holder.apIcon = convertView.findViewById(R.id.ap_icon);
        holder.deviceName = convertView.findViewById(R.id.device_name);
        holder.deviceMac = convertView.findViewById(R.id.device_mac);
        holder.deviceDescription = convertView.findViewById(R.id.device_disciption);
        holder.speedStatusIcon = convertView.findViewById(R.id.img_speedstatus);
        holder.wifiSignalIcon = convertView.findViewById(R.id.img_wifisignal);
        holder.connectType = convertView.findViewById(R.id.tv_connect_type);

        convertView.setTag(holder);
      }
      else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.deviceName.setText(presenter.getDeviceName(device));
      holder.deviceMac.setText(presenter.getDeviceMac(device));
      // The online time must be a numeric string; it is parsed as a long and formatted as a
      // duration after the presenter's online text.
      holder.deviceDescription.setText(presenter.getOnlineDescription(device)
          + ChartUtils.formatDuration(Long.parseLong(device.getOnlineTime())));

      holder.speedStatusIcon.setImageResource(R.drawable.icon_speedup);
      // The speed icon is hidden by default and shown only when the speedup state is "1", so a
      // recycled row does not keep an earlier device's icon.
      holder.speedStatusIcon.setVisibility(View.INVISIBLE);
      if ("1".equals(device.getSpeedupState())) {
        holder.speedStatusIcon.setVisibility(View.VISIBLE);
      }

      holder.wifiSignalIcon.setImageResource(AccessModeUtils.getSignalIcon(device.getConnectInterface()));
      holder.connectType.setText(AccessModeUtils.getConnectTypeText(WpsSearchActivity.this,
          device.getConnectInterface(), device.getApMac()));
      // The signal icon is shown only when the connect interface contains "SSID"; otherwise it is
      // made invisible but still takes its space.
      boolean is24G = !StringUtils.isEmpty(device.getConnectInterface())
          && device.getConnectInterface().contains("SSID");
      if (is24G) {
        holder.wifiSignalIcon.setVisibility(View.VISIBLE);
      }
      else {
        holder.wifiSignalIcon.setVisibility(View.INVISIBLE);
      }
      return convertView;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from updating views or polling the presenter after the
    // activity is destroyed.
    searchTimer.cancel();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed and routed through exitSearch, so the search is stopped before the
    // activity closes.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitSearch();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
