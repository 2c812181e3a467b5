/*
 * FragmentActivity base that adds zoom transitions, setting a zoom-in pair after each
 * start-activity overload and a closing pair after finish. Unlike UIActivity, it has no
 * repeat-launch check. Its closing pair also uses zoom_out as the enter animation, where
 * UIActivity uses zoom_back_in.
 */
package com.huawei.netopen.ifield.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.linkhome.assistant.R;

public class UIFragmentActivity extends FragmentActivity {

    private void applyZoomInAnimation() {
        super.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    private void applyZoomBackAnimation() {
        super.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_back_out);
    }

    @Override
    public void finish() {
        // super.finish runs first so the transition set afterwards applies to this activity's
        // exit.
        super.finish();
        this.applyZoomBackAnimation();
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Launches unconditionally; fast repeats of the same intent are not filtered here.
        super.startActivityForResult(intent, requestCode, options);
        this.applyZoomInAnimation();
    }
}
