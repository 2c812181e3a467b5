/*
 * Lets the user draw and repeat a new gesture pattern on a 3x3 grid, then saves it to the server
 * with the proof passed in by the password screen. GestureLockLayout handles the drawing and
 * reports through one listener: onPointsDrawn for the first pattern, onComplete with a success
 * flag for the repeat, and onReset. Each callback updates hintText and schedules a reset or clear
 * of the grid on the shared handler, whose pending tasks are dropped in onDestroy. hasSkippedPoint
 * rejects a first pattern that jumps over an unvisited point. A successful repeat goes to
 * saveGesture, whose success locks the grid and shows the finish button.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class GestureSettingActivity extends SecureBaseActivity {

    /**
     * Intent extra keys shared with GesturePsdInputActivity, which fills them before starting this
     * screen.
     */
    protected static final String PASSWORD_KEY = "PASSWORD_STR";

    protected static final String PROOF_KEY = "PROOF_STR";

    protected static final String MIN_LENGTH_KEY = "MIN_LENGTH";

    /**
     * Minimum point count used when the Intent has no MIN_LENGTH extra, and by the password screen
     * when its strategy query fails.
     */
    protected static final int DEFAULT_MIN_LENGTH = 4;

    // Straight lines of three points on the 3x3 grid; the middle entry is the point passed over
    private static final int[][] CONNECTED_LINES = new int[][] { { 1, 2, 3 }, { 4, 5, 6 }, { 7, 8, 9 }, { 1, 4, 7 }, { 2, 5, 8 }, { 3, 6, 9 }, { 3, 5, 7 }, { 1, 5, 9 } };

    private TextView hintText;

    private GestureLockLayout lockLayout;

    private ImageView successIcon;

    private HwButton finishButton;

    private String proof;

    /**
     * Shared by every delayed reset and clear; bound to the looper of the thread that creates the
     * activity.
     */
    private Handler handler = new Handler();

    /**
     * Points are 0-based grid indices; they are shifted to 1-based positions to match
     * CONNECTED_LINES. An empty or one-point list never enters the loop and returns false.
     */
    private boolean hasSkippedPoint(List<Integer> points) {
        Set<Integer> passedPoints = new HashSet<>();
        for (int i = 0; i < points.size() - 1; ++i) {
            int firstPos = points.get(i);
            int secondPos = points.get(i + 1);
            int passedPointPos = getMiddlePoint(firstPos + 1, secondPos + 1);
            // The set holds each start point up to the current one, but not the end of the current
            // segment.
            passedPoints.add(firstPos + 1);
            // A segment skips a point when its ends lie on one line and the middle was never
            // visited. Example: [0, 2] gives positions 1 to 3 with middle 2, set {1}, so true; [1,
            // 0, 2] reaches 1 to 3 with set {2, 1}, so false.
            if (passedPointPos != -1 && !passedPoints.contains(passedPointPos)) {
                return true;
            }
        }
        return false;
    }

    private void saveGesture(final List<Integer> points) {
        StringBuilder builder = new StringBuilder();
        for (Integer position : points) {
            // Each 0-based index is written as one digit 1 to 9, so points [0, 4, 8] become "159".
            builder.append(position + 1);
        }
        GestureStatusData data = new GestureStatusData();
        data.setEnabled(true);
        data.setPassword(builder.toString());
        data.setProof(proof);
        ServiceManager.getInstance().setGestureStatus(data, new Callback<BaseResult>() {

            @Override
            public void handle(BaseResult data) {
                dismissLoadingOnUiThread();
                hintText.setTextColor(getResources().getColor(R.color.result_view));
                hintText.setText(R.string.gesture_psd_set_success);
                successIcon.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                // Touch is turned off so the saved pattern cannot be redrawn; the finish or back
                // button leaves the screen.
                lockLayout.setTouchable(false);
                PreferenceUtils.putBoolean("supportGestureStatus", true);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                ToastUtils.showToast(GestureSettingActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                Logger.warn(UIActivity.TAG, "setGestureStatus exception: %s", e.toString());
                // After a failed save the grid is cleared 1.5 seconds later and the hint returns
                // to the first-drawing tip.
                handler.postDelayed(() -> clearLockLayout(), 1500);
                hintText.setTextColor(getResources().getColor(R.color.result_view));
                hintText.setText(R.string.gesture_setting_first_tip);
            }

            private void clearLockLayout() {
                lockLayout.clearLock();
            }
        });
    }

    /**
     * Positions are 1-based and may come in either direction; getMiddlePoint(7, 3) matches {3, 5,
     * 7} and returns 5, while neighbours such as (1, 2) return -1.
     */
    private int getMiddlePoint(int firstPos, int secondPos) {
        for (int[] line : CONNECTED_LINES) {
            if ((line[0] == firstPos && line[2] == secondPos) || (line[2] == firstPos && line[0] == secondPos)) {
                return line[1];
            }
        }
        return -1;
    }

    private void setListeners() {
        lockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {

            @Override
            public void onReset(int orientation, int viewid) {
                hintText.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                // The hint is formatted with the same minimum length, from the Intent extra or the
                // default, that setMinCount received.
                hintText.setText(String.format(getString(R.string.gesture_pwd_length_tip), String.valueOf(getIntent().getIntExtra(MIN_LENGTH_KEY, DEFAULT_MIN_LENGTH))));
                resetLayoutDelayed(500);
            }

            @Override
            public void onPointsDrawn(List<Integer> points) {
                // A rejected first pattern is cleared after 1.5 seconds so the user starts over.
                if (hasSkippedPoint(points)) {
                    hintText.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                    hintText.setText(R.string.gesture_login_set_failed_point_jump);
                    handler.postDelayed(() -> clearAfterFailure(), 1500);
                } else {
                    hintText.setTextColor(getResources().getColor(R.color.result_view));
                    hintText.setText(R.string.gesture_set_again_tip);
                    // An accepted first pattern resets the grid after half a second, ready for the
                    // repeat.
                    resetLayoutDelayed(500);
                }
            }

            private void clearAfterFailure() {
                lockLayout.clearLock();
            }

            @Override
            public void onComplete(boolean success, List<Integer> points) {
                if (success) {
                    saveGesture(points);
                } else {
                    hintText.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                    hintText.setText(R.string.gesture_set_no_match_tip);
                    // A repeat that does not match gets both a reset and a clear, each 1.5 seconds
                    // later.
                    resetLayoutDelayed(1500);
                    handler.postDelayed(() -> clearAfterMismatch(), 1500);
                }
            }

            private void clearAfterMismatch() {
                lockLayout.clearLock();
            }
        });
        finishButton.setOnClickListener(view -> onFinishClick(view));
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.gesture_setting_title);
        successIcon = findViewById(R.id.iv_success);
        finishButton = findViewById(R.id.btn_finish);
        backButton.setOnClickListener(view -> onBackClick(view));
        lockLayout = findViewById(R.id.l_gesture_view);
        hintText = findViewById(R.id.tv_setting_hint);
        // The minimum point count comes from the Intent and is 4 when the extra is absent.
        lockLayout.setMinCount(getIntent().getIntExtra(MIN_LENGTH_KEY, DEFAULT_MIN_LENGTH));
        // The layout builds its lock views through this factory, each one an HwLockView.
        lockLayout.setLockView(() -> createLockView());
        lockLayout.setMode(0);
    }

    private void onFinishClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private LockViewApi createLockView() {
        return new HwLockView(this);
    }

    private void resetLockLayout() {
        lockLayout.resetLayout();
    }

    private void resetLayoutDelayed(int delay) {
        handler.postDelayed(() -> resetLockLayout(), delay);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_gesture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        setListeners();
        // The proof is used only in saveGesture, which runs after the user has drawn twice, so
        // reading it after the listeners are set is early enough.
        proof = getIntent().getStringExtra(PROOF_KEY);
        // Swipe-back is turned off when the base activity provides a swipe-back layout, so strokes
        // on the grid do not also navigate back.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(false);
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean fullBg, boolean bgDark) {
        super.setStatusBar(R.color.bg_gray_gateway, fullBg, bgDark);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null drops every pending reset and clear, so none of them runs against the
            // destroyed activity's views.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
