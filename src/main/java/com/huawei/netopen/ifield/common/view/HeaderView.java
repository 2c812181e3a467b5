/*
 * Header for a pull-to-refresh container that reacts to the callbacks from RefreshLayout. While
 * pulling, it shows an arrow and a hint that flips once the scroll passes a threshold. While
 * refreshing, it swaps them for a spinner, and when finished it records the update time. The
 * last-update label comes from a LastUpdateTimeHelper built in setUpdateTime, which the refreshing
 * and finished callbacks both use, so setUpdateTime has to run before either of them.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.LastUpdateTimeHelper;

/**
 * 下拉刷新自定义headerview
 *
 */
public class HeaderView
        extends RelativeLayout
        implements RefreshLayout.PullRefreshCallback {

    /**
     * Scroll distance, in the units RefreshLayout passes as newScrollY, at which the hint switches
     * from the pull hint to the release hint; 99 keeps the pull hint and 100 shows the release
     * hint.
     */
    private static final int PULL_REFRESH_THRESHOLD = 100;

    private static final int ARROW_FLIPPED_ANGLE = 180;

    private ImageView arrowView;

    private TextView refreshTextView;

    private TextView timeTextView;

    private ProgressBar progressBar;

    private LinearLayout updateTimeLayout;

    private String pullDownHint;

    private String releaseHint;

    /**
     * Stays null until setUpdateTime is called, and onRefreshing and onRefreshFinished use it
     * without a check.
     */
    private LastUpdateTimeHelper updateTimeHelper;

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching, so the full-width, wrap-height params given to addView on
        // the next line are the ones applied.
        View headerView =
                LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, this, false);
        addView(headerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindViews(headerView);

        Resources resources = context.getResources();
        // Both hints are read once here, so onPulling can swap them on every call without another
        // resource lookup.
        pullDownHint = resources.getString(R.string.pull_down_to_refresh);
        releaseHint = resources.getString(R.string.pull_to_refresh_header_hint_ready);
    }

    private void bindViews(View headerView) {
        arrowView = headerView.findViewById(R.id.refresh_arrow);
        refreshTextView = headerView.findViewById(R.id.refresh_text);
        timeTextView = headerView.findViewById(R.id.refresh_time);
        progressBar = headerView.findViewById(R.id.refresh_progress);
        updateTimeLayout = headerView.findViewById(R.id.ll_update_time);
    }

    @Override
    public void onRefreshing(View view) {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        refreshTextView.setVisibility(GONE);
        if (!TextUtils.isEmpty(updateTimeHelper.getLastUpdateText())) {
            timeTextView.setText(updateTimeHelper.getLastUpdateText());
        }
    }

    @Override
    public void onRefreshFinished(View view) {
        updateTimeHelper.recordUpdateTime();
        // Only the label's container is made visible; timeTextView keeps its old text until the
        // next onRefreshing or setUpdateTime call.
        updateTimeLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onPulling(View view, int oldScrollY, int newScrollY) {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        refreshTextView.setVisibility(VISIBLE);
        // Below the threshold the arrow stays unrotated with the pull hint; at or beyond it the
        // arrow is turned 180 degrees and paired with the release hint.
        if (newScrollY < PULL_REFRESH_THRESHOLD) {
            refreshTextView.setText(pullDownHint);
            arrowView.setImageResource(R.drawable.message_arrow);
            arrowView.setRotation(0f);
        } else {
            refreshTextView.setText(releaseHint);
            arrowView.setImageResource(R.drawable.message_arrow);
            arrowView.setRotation(ARROW_FLIPPED_ANGLE);
        }
    }

    @Override
    public void setUpdateTime(String updateTime) {
        // A fresh helper replaces any earlier one, and an empty text leaves the previous label in
        // place.
        updateTimeHelper = new LastUpdateTimeHelper(getContext(), updateTime);
        if (!TextUtils.isEmpty(updateTimeHelper.getLastUpdateText())) {
            timeTextView.setText(updateTimeHelper.getLastUpdateText());
        }
    }
}
