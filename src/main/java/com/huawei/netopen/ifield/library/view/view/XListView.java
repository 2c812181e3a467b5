/*
 * Adds pull-down refresh and load-more to ListView. Refresh is judged from the raw vertical
 * distance between finger down and up, and fires only if the list is at its top on release;
 * load-more fires from the view's own scroll callback once the last row is visible. The flags
 * refreshing and loadingMore block repeat calls until stopRefresh or stopLoadMore clears them, and
 * the footer text is shown only while a load-more is running.
 */
package com.huawei.netopen.ifield.library.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

/**
 * ListView with pull-down refresh at the top and load-more when the last row is reached. The
 * listener is called once per gesture; stopRefresh and stopLoadMore re-arm it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Multiplied by the display density at check time: at density 3 the finger must travel more
     * than 180 pixels.
     */
    private static final float PULL_DISTANCE_DP = 60;

    private XListViewListener listener;

    private TextView footerView;

    private boolean pullLoadEnable;

    private boolean loadingMore;

    private boolean refreshing;

    /**
     * -1 marks that no finger-down has been seen since the last release.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // Repeat calls, including a direct call after construction, add no second header or
        // footer.
        if (footerView != null) {
            return;
        }
        // the pull-down header row: list positions count items from 1, as the lists' item clicks read them
        addHeaderView(new View(getContext()), null, false);
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText(R.string.loading);
        addFooterView(footerView, null, false);
        // The footer is added first and then hidden; onScroll shows it when a load-more starts.
        footerView.setVisibility(GONE);
        // The list listens to its own scrolling so onScroll can detect the end of the data.
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling also ends any running load-more state, so re-enabling can trigger a fresh one.
        if (!enable) {
            loadingMore = false;
            footerView.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the measure steady while the list itself scrolls
                // under the finger.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getRawY() - downY;
                // Example: at density 3 a release 200 pixels below the down point passes the
                // 180-pixel limit if the list is at its top and no refresh is running.
                if (downY >= 0 && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && isAtTop() && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                // Reset so a release without a recorded down fails the downY >= 0 test.
                downY = -1;
                break;
            default:
                break;
        }
        // The event always reaches ListView as well, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top when the first visible position is the header row and the first child has not
        // scrolled above the edge; an empty list counts as top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The item count includes the header and footer, so with one of each at least three items
        // are needed, meaning one data row.
        if (pullLoadEnable && !loadingMore && listener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the listener call so further scroll callbacks during loading do not fire
            // it twice.
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    /**
     * Called on a pull-down from the top and when the end of the list is reached.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
