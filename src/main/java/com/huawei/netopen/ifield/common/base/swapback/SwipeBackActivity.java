/*
 * Wraps each subclass's window content in a SwipeBackLayout. The layout is built in onCreate and
 * attached in onPostCreate.
 */
package com.huawei.netopen.ifield.common.base.swapback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity whose screen can be swiped away from the left edge to go back.
 */
public abstract class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, so the content it set is what gets moved into the
        // layout.
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        // Valid only after onCreate, because the layout is null before then.
        swipeBackLayout.setEnableGesture(enabled);
    }
}
