package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.Logger;

/**
 * Scrolling page content with pull-to-refresh: the content view sits in a ScrollView, and a pull
 * calls the listener until finishRefresh ends the indicator.
 */
public class RefreshScrollView extends SwipeRefreshLayout {
    private final ScrollView scrollView;

    public RefreshScrollView(Context context) {
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addContentView(View content) {
        scrollView.removeAllViews();
        scrollView.addView(content);
    }

    public void setonRefreshListener(String tag, OnRefreshListener listener) {
        setOnRefreshListener(() -> {
            Logger.info(tag, "pull to refresh");
            listener.onRefresh();
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Called when the user pulls the content down.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
