/*
 * Runs a discovery screen: using the MAC stored under "mac" in preferences, it queries the
 * gateway's system info and its LAN device list. It shows a gateway tile, then fades in one tile
 * per non-router device type, one every two seconds, in up to eight slots. A ValueAnimator drives
 * the progress bar, and its end listener is the only path to the next screen. That screen receives
 * the gateway product class and the per-type count map. loadSystemInfo must run before
 * queryLanDevices, because countApDevices reads progressAnimator to decide whether to stretch the
 * bar so every tile can appear before it fills.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 综合组网发现设备页
 */
public class DiscoverDeviceActivity extends UIActivity {
    private static final String LOG_TAG = DiscoverDeviceActivity.class.getSimpleName();

    private static final float ALPHA_START = 0f;

    private static final float ALPHA_END = 1f;

    private static final String SUCCESS_TEXT = "1";

    private static final long AP_REVEAL_DELAY_MS = 2000L;

    private static final long SCAN_TIMEOUT_MS = 8000L;

    /**
     * Snapshot of apTypeCounts taken by startApReveal and stepped through by apRevealRunnable in
     * the map's iteration order.
     */
    private List<ApEntry> apEntries;

    /**
     * Serves as both the list index and the slot-array index, so entry i always lands in slot i.
     */
    private int apIndex;

    /**
     * Main-thread handler, assigned only when a non-empty reveal starts; it stays null otherwise,
     * which is why onDestroy checks it.
     */
    private Handler handler;

    private String mac;

    /**
     * Number of LAN devices per AP device type, with router types left out; countApDevices fills
     * it and navigateToNextPage passes it whole as the "apMap" extra.
     */
    private Map<String, Integer> apTypeCounts;

    private ImageView topLeftIcon;

    private TextView titleText;

    private ProgressBar progressBar;

    private LinearLayout ontDevLayout;

    private TextView ontDevCount;

    private ImageView ontDevIcon;

    private TextView ontDevName;

    /**
     * The four slot arrays hold the eight AP slots in the same order, so one index addresses a
     * slot's layout, count, icon and name together.
     */
    private LinearLayout[] apLayouts;

    private TextView[] apCountViews;

    private ImageView[] apIconViews;

    private TextView[] apNameViews;

    /**
     * Gateway product class from getSystemInfo; it is still null when that query failed or had not
     * answered, and then navigateToNextPage picks the failure screen.
     */
    private String ontType;

    private ValueAnimator progressAnimator;

    /**
     * Shows one entry per run and reposts itself every AP_REVEAL_DELAY_MS until entries or slots
     * run out. With 3 types the tiles appear 2, 4 and 6 seconds after startApReveal; with 10 types
     * only the first 8 are shown, the last at 16 seconds.
     */
    private final Runnable apRevealRunnable = new Runnable() {
        @Override
        public void run() {
            ApEntry entry = apEntries.get(apIndex);
            Logger.info(LOG_TAG, "apIndex:%s, apType: %s, count:%s", apIndex, entry.apType, entry.count);
            apCountViews[apIndex].setText(String.valueOf(entry.count));
            apIconViews[apIndex].setImageResource(DeviceUtils.getDeviceIconRes(DiscoverDeviceActivity.this, entry.apType));
            apNameViews[apIndex].setText(entry.apType);
            fadeInView(apLayouts[apIndex]);
            apIndex++;

            // Bounded by the shorter of the entry list and the eight slots, so apIndex never runs
            // past either.
            if (apIndex >= Math.min(apEntries.size(), apLayouts.length)) {
                // 全部展示后，移除循环任务
                handler.removeCallbacks(apRevealRunnable);
                return;
            }

            handler.postDelayed(this, AP_REVEAL_DELAY_MS);
        }
    };

    /**
     * Starts the 8-second bar before the request so it moves while waiting and so progressAnimator
     * exists when the device list arrives. On success the gateway tile gets count "1" plus the
     * product class as icon and name. On failure ontType stays null and only a warning is logged.
     * Both paths end the loading indicator shown in initData(Bundle).
     */
    private void loadSystemInfo() {
        startProgressAnimation(SCAN_TIMEOUT_MS);
        ServiceManager.getSdkService()
                .getSystemInfo(mac, new Callback<SystemInfo>() {
                    @Override
                    public void handle(SystemInfo output) {
                        dismissLoadingOnUiThread();
                        if (output != null) {
                            ontType = output.getProductClass();
                            Logger.info(LOG_TAG, "getSystemInfo mOntType:%s", ontType);
                            ontDevCount.setText(SUCCESS_TEXT);
                            ontDevIcon.setImageResource(DeviceUtils.getDeviceIconRes(DiscoverDeviceActivity.this, ontType));
                            ontDevName.setText(ontType);
                            fadeInView(ontDevLayout);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissLoadingOnUiThread();
                        Logger.warn(LOG_TAG, "Fail to querySystemInfo: %s", e.getMessage());
                    }
                });
    }

    /**
     * One type-to-count pair copied from apTypeCounts, so the reveal can step through the types by
     * index.
     */
    private static class ApEntry {
        private Integer count;

        private String apType;

        ApEntry(String apType, Integer count) {
            this.apType = apType;
            this.count = count;
        }

        public Integer getCount() {
            return count;
        }

        public String getApType() {
            return apType;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setApType(String apType) {
            this.apType = apType;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_discover_dev;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingOnUiThread();
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean statusWithLauncher, boolean darkIcon) {
        super.setStatusBar(R.color.bg_assistant_light_blue, true, true);
    }

    private void initData() {
        // The map is created only once; later runs reuse this instance, and countApDevices clears
        // it before recounting.
        if (null == apTypeCounts) {
            apTypeCounts = new HashMap<>();
        }
        titleText.setText(R.string.provisoning_discover_title);
        progressBar.setProgress(0);
        // The gateway MAC is read from preferences and is the target of both queries.
        mac = PreferenceUtils.getString("mac");
        loadSystemInfo();
        queryLanDevices();
    }

    private void bindListeners() {
        topLeftIcon.setOnClickListener(this::onBackClick);
    }

    /**
     * Looks up the toolbar, the progress bar, the gateway tile and the eight AP slots. The slots
     * are stored in fixed first-to-eighth order, which is the order in which tiles are revealed.
     */
    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        progressBar = findViewById(R.id.dev_progressbar);

        // ont设备 content
        ontDevLayout = findViewById(R.id.ont_dev);
        ontDevCount = findViewById(R.id.ont_dev_count);
        ontDevIcon = findViewById(R.id.ont_dev_icon);
        ontDevName = findViewById(R.id.ont_dev_name);

        // ont设备content后面的8个设备content

        LinearLayout firstAPLayout = findViewById(R.id.first_ap);
        TextView firstAPCount = findViewById(R.id.first_ap_count);
        ImageView firstAPIcon = findViewById(R.id.first_ap_icon);
        TextView firstAPName = findViewById(R.id.first_ap_name);

        LinearLayout secondAPLayout = findViewById(R.id.second_ap);
        TextView secondAPCount = findViewById(R.id.second_ap_count);
        ImageView secondAPIcon = findViewById(R.id.second_ap_icon);
        TextView secondAPName = findViewById(R.id.second_ap_name);

        LinearLayout thirdAPLayout = findViewById(R.id.third_ap);
        TextView thirdAPCount = findViewById(R.id.third_ap_count);
        ImageView thirdAPIcon = findViewById(R.id.third_ap_icon);
        TextView thirdAPName = findViewById(R.id.third_ap_name);

        LinearLayout fourthAPLayout = findViewById(R.id.fourth_ap);
        TextView fourthAPCount = findViewById(R.id.fourth_ap_count);
        ImageView fourthAPIcon = findViewById(R.id.fourth_ap_icon);
        TextView fourthAPName = findViewById(R.id.fourth_ap_name);

        LinearLayout fifthAPLayout = findViewById(R.id.fifth_ap);
        TextView fifthAPCount = findViewById(R.id.fifth_ap_count);
        ImageView fifthAPIcon = findViewById(R.id.fifth_ap_icon);
        TextView fifthAPName = findViewById(R.id.fifth_ap_name);

        LinearLayout sixthAPLayout = findViewById(R.id.sixth_ap);
        TextView sixthAPCount = findViewById(R.id.sixth_ap_count);
        ImageView sixthAPIcon = findViewById(R.id.sixth_ap_icon);
        TextView sixthAPName = findViewById(R.id.sixth_ap_name);

        LinearLayout seventhAPLayout = findViewById(R.id.seventh_ap);
        TextView seventhAPCount = findViewById(R.id.seventh_ap_count);
        ImageView seventhAPIcon = findViewById(R.id.seventh_ap_icon);
        TextView seventhAPName = findViewById(R.id.seventh_ap_name);

        LinearLayout eighthAPLayout = findViewById(R.id.eighth_ap);
        TextView eighthAPCount = findViewById(R.id.eighth_ap_count);
        ImageView eighthAPIcon = findViewById(R.id.eighth_ap_icon);
        TextView eighthAPName = findViewById(R.id.eighth_ap_name);

        // 将八个设备放入数组轮播展示
        apLayouts = new LinearLayout[]{
                firstAPLayout,
                secondAPLayout,
                thirdAPLayout,
                fourthAPLayout,
                fifthAPLayout,
                sixthAPLayout,
                seventhAPLayout,
                eighthAPLayout};
        apCountViews = new TextView[]{
                firstAPCount, secondAPCount,
                thirdAPCount, fourthAPCount,
                fifthAPCount, sixthAPCount,
                seventhAPCount, eighthAPCount};
        apIconViews = new ImageView[]{
                firstAPIcon, secondAPIcon,
                thirdAPIcon, fourthAPIcon,
                fifthAPIcon, sixthAPIcon,
                seventhAPIcon, eighthAPIcon};
        apNameViews = new TextView[]{
                firstAPName, secondAPName,
                thirdAPName, fourthAPName,
                fifthAPName, sixthAPName,
                seventhAPName, eighthAPName};
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Copies the counted types into apEntries and schedules the first reveal one interval later.
     * Nothing is scheduled when no type was counted, for example when every visible device is a
     * router type.
     */
    private void startApReveal() {
        // 开始展示设备
        apEntries = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : apTypeCounts.entrySet()) {
            apEntries.add(new ApEntry(entry.getKey(), entry.getValue()));
        }
        apIndex = 0;
        if (apEntries.isEmpty()) {
            return;
        }
        handler = BaseApplication.getInstance().getMainHandler();
        handler.postDelayed(apRevealRunnable, AP_REVEAL_DELAY_MS);
    }

    /**
     * Animates from the bar's current progress to its maximum over duration, so a restart
     * continues from where the bar stands instead of from zero. The previous run is cancelled
     * first so that only one animator drives the bar.
     */
    private void startProgressAnimation(long duration) {
        cancelProgressAnimation(); // 确保不会与现有动画冲突
        int maxProgress = progressBar.getMax();
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), maxProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        progressAnimator.addListener(progressListener);
        progressAnimator.start();
    }

    private void onProgressUpdate(ValueAnimator animation) {
        // The animator was built with ofInt, so the animated value is an Integer.
        int percent = (int) animation.getAnimatedValue();
        progressBar.setProgress(percent);
    }

    private final ValueAnimator.AnimatorListener progressListener = new ValueAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reached when the bar fills; the guard keeps a run that ends while the activity is
            // going away from opening anything.
            if (!isDestroyed() && !isFinishing()) {
                navigateToNextPage();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Counts non-router devices by getApDeviceType, then checks timing: revealing n types takes n
     * times 2 seconds. For example, 3 types give 6000 ms; if the bar has run 3000 ms, 3000 + 6000
     * = 9000 exceeds 8000, so the bar restarts and needs 6000 ms more to fill. With 1 type at 3000
     * ms, the total of 5000 stays under 8000 and the bar runs on.
     */
    private void countApDevices(List<LanDevice> devices) {
        apTypeCounts.clear();
        for (LanDevice device : devices) {
            if (AppUtils.isRouterType(device.isAp(), device.getApDeviceType())) {
                continue;
            }
            String apDeviceType = device.getApDeviceType();
            // The first sighting of a type stores 1, and each repeat adds 1 to the stored count.
            apTypeCounts.put(apDeviceType, apTypeCounts.containsKey(apDeviceType) ? apTypeCounts.get(apDeviceType) + 1 : 1);
        }
        long delay = apTypeCounts.size() * AP_REVEAL_DELAY_MS;
        // 预计展示结束时间超过扫描时长时，重新启动进度动画
        long remaining = progressAnimator.getCurrentPlayTime() + delay;
        if (remaining > SCAN_TIMEOUT_MS) {
            startProgressAnimation(delay);
        }
    }

    /**
     * Points the shared GatewayContext at this MAC before loading, because loadLanDevices gets no
     * gateway argument. A null, empty or failed result leaves every AP slot hidden, while the bar
     * still fills and navigates.
     */
    private void queryLanDevices() {
        GatewayContext.getInstance().setGatewayId(mac);
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap output) {
                if (output == null || output.getVisibleDevices()== null || output.getVisibleDevices().isEmpty()) {
                    return;
                }
                countApDevices(output.getVisibleDevices());
                startApReveal();
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(LOG_TAG, "fail to queryLanDeviceList: %s", e.getErrorMessage());
            }
        });
    }

    /**
     * Makes the view visible, then fades it from transparent to opaque over one reveal interval;
     * setFillAfter keeps it opaque once the fade ends.
     */
    private void fadeInView(View view) {
        view.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(ALPHA_START, ALPHA_END);
        fadeIn.setDuration(AP_REVEAL_DELAY_MS);
        fadeIn.setFillAfter(true);
        view.startAnimation(fadeIn);
    }

    /**
     * Opens the enable-online screen when the gateway was identified and the failure screen
     * otherwise; both receive the same two extras.
     */
    private void navigateToNextPage() {
        Intent intent = new Intent(this, EnableDeviceOnlineActivity.class);
        if (null == ontType) {
            intent = new Intent(this, FailedBusinessBeginActivity.class);
        }
        //页面跳转，将网关型号和apType列表传递下一个页面
        intent.putExtra("ontType", ontType);
        // The cast holds because the map is a HashMap, which is Serializable.
        intent.putExtra("apMap", (Serializable) apTypeCounts);
        startActivity(intent);
    }

    private void cancelProgressAnimation() {
        // The listener is detached before cancel because a cancelled ValueAnimator still reports
        // onAnimationEnd; attached, it would navigate whenever a run is replaced or the activity
        // is destroyed.
        if (progressAnimator != null) {
            progressAnimator.removeListener(progressListener);
            progressAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timed paths, so neither the bar's end nor a pending reveal acts on the
        // finished activity.
        cancelProgressAnimation();
        if (handler != null) {
            handler.removeCallbacks(apRevealRunnable);
        }
    }
}
