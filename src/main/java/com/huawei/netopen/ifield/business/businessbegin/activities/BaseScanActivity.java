/*
 * Base screen for camera code scanning built on the HMS ScanKit RemoteView. initData creates the
 * RemoteView inside the R.id.rim frame with a bounding box from getScanBoundingBox and lays a mask
 * over it. It then sets up the top bar, the flash button and an endlessly repeating scan-line
 * animation. Only the first entry of each result batch is checked, and it reaches the subclass's
 * onScanSuccess when its original value is non-empty. Subclasses can also override the bounding
 * box, the animation duration and the flash icons, and each lifecycle callback is forwarded to the
 * RemoteView after the superclass handles it.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

import unnamed.StatusBarUtils;

public abstract class BaseScanActivity extends UIActivity implements View.OnClickListener {

    private static final float ANIMATION_FROM_X = 0f;

    private static final float ANIMATION_TO_X = 0f;

    private static final float ANIMATION_FROM_Y = 0f;

    /**
     * The Y offsets are fractions of the parent's height, so the line moves from the top to 90% of
     * the parent and back.
     */
    private static final float ANIMATION_TO_Y = 0.9f;

    private static final long DEFAULT_SCAN_DURATION = 3000L;

    /**
     * Same value as ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private static final int MATCH_PARENT = -1;

    /**
     * Same value as Animation.REVERSE, so each repeat plays backwards.
     */
    private static final int REPEAT_MODE_REVERSE = 2;

    private static final int SCAN_BOX_SIZE = 300;

    private static final int SCAN_BOX_MIN_SIZE = 200;

    private static final int SCAN_BOX_OFFSET = 100;

    protected RemoteView remoteView;

    private TextView flashlightText;

    private ImageView flashButton;

    private View statusBarView;

    private void initRemoteView(Bundle savedInstanceState) {
        FrameLayout frameLayout = findViewById(R.id.rim);

        // The bounding box is computed once, from the display metrics at creation time; the result
        // callback is registered before onCreate is forwarded to the view.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(getScanBoundingBox()).setFormat(8191).build();
        flashButton = findViewById(R.id.iv_flush_btn);

        remoteView.setOnResultCallback(this::onScanResult);
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        frameLayout.addView(remoteView, params);

        // The mask is added after the RemoteView, so FrameLayout draws it on top of the camera
        // preview.
        frameLayout.addView(View.inflate(this, R.layout.scan_mask_layer, null),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void onScanResult(HmsScan[] results) {
        // Guards against a null or empty array and a null first entry; later entries are never
        // looked at.
        boolean isScanValid = results != null && results.length > 0 && results[0] != null;
        if (isScanValid && !TextUtils.isEmpty(results[0].getOriginalValue())) {
            onScanSuccess(results[0]);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startScanLineAnimation() {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, ANIMATION_FROM_X, Animation.ABSOLUTE, ANIMATION_TO_X, Animation.RELATIVE_TO_PARENT,
                ANIMATION_FROM_Y, Animation.RELATIVE_TO_PARENT, ANIMATION_TO_Y);

        animation.setDuration(getScanDuration());

        animation.setRepeatCount(Animation.INFINITE);

        animation.setRepeatMode(REPEAT_MODE_REVERSE);

        animation.setInterpolator(new LinearInterpolator());

        ImageView scanLine = findViewById(R.id.scan_line);
        scanLine.setAnimation(animation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_scan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRemoteView(savedInstanceState);

        initTopBar();
    }

    @Override
    protected void setStatusBar(int color, boolean statusBarTextDarkIcon, boolean coloredStatusBar) {
        // Ignores the color and coloredStatusBar arguments, always using the gray background
        // without a colored bar, then pushes statusBarView down by the status bar height;
        // statusBarView is looked up in initTopBar and must already be set when this runs.
        super.setStatusBar(R.color.bg_activity_gray, statusBarTextDarkIcon, false);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();

        p.topMargin = StatusBarUtils.getStatusBarHeight(this);

        statusBarView.setLayoutParams(p);
    }

    protected int getFlashIcon(boolean isLightStatus) {
        return isLightStatus ? R.drawable.ic_flash_light_close_status : R.drawable.ic_flash_light_open_status;
    }

    /**
     * A square of 300 dp centred horizontally and raised 100 dp above the vertical centre; e.g.
     * density 3 on 1080×2340 px gives size 900 and offset 300, so left 90, right 990, top 1170 -
     * 450 - 300 = 420, bottom 1320.
     */
    protected Rect getScanBoundingBox() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        // 屏幕宽度（像素）
        int width = dm.widthPixels;

        // 屏幕高度（像素）
        int height = dm.heightPixels;

        int size = (int) (SCAN_BOX_SIZE * density);

        int scanBoxSideOffset = (int) (SCAN_BOX_OFFSET * density);

        Rect rect = new Rect();
        rect.left = width / 2 - size / 2;

        rect.right = width / 2 + size / 2;

        rect.top = height / 2 - size / 2 - scanBoxSideOffset;

        rect.bottom = height / 2 + size / 2 - scanBoxSideOffset;

        return rect;
    }

    protected long getScanDuration() {
        return DEFAULT_SCAN_DURATION;
    }

    protected void initTopBar() {
        ImageView topBackButton = findViewById(R.id.iv_top_left);

        topBackButton.setImageResource(R.drawable.ic_public_back_white);

        topBackButton.setOnClickListener(this::onBackClick);

        findViewById(R.id.iv_flush_btn).setOnClickListener(this);

        flashlightText = findViewById(R.id.tv_flashlight);

        statusBarView = findViewById(R.id.view_status_bar);

        startScanLineAnimation();
    }

    protected abstract void onScanSuccess(HmsScan hmsScan);

    @Override
    public void onClick(View v) {
        // The icon and label follow getLightStatus as read after switchLight; when it reports
        // true, the close-status icon and light-off text are shown. flashButton itself is looked
        // up in initRemoteView.
        if (v == findViewById(R.id.iv_flush_btn)) {
            remoteView.switchLight();
            flashButton.setImageResource(getFlashIcon(remoteView.getLightStatus()));

            if (flashlightText != null) {
                flashlightText.setText(remoteView.getLightStatus() ? R.string.provisoning_scan_light_off : R.string.provisoning_scan_light_on);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }
}
