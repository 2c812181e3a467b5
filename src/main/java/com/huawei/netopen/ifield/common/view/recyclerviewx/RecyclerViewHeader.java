/*
 * Pull-to-refresh header whose visible size is the layout height of an inner container, which
 * starts at 0. RefreshRecyclerView drives it during a gesture: prepareRefresh at the first move,
 * moveHeader on later moves, tryTriggerRefresh on release, and onRefreshComplete when loading
 * ends. The state goes from normal to pull once the container is taller than its natural measured
 * height, to refreshing on release past that height, and to done on completion. Done ends only
 * when the next gesture calls prepareRefresh. Each state change swaps the arrow, spinner and hint
 * text, and height changes are animated.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.LastUpdateTimeHelper;

import unnamed.Logger;

/**
 * scrollview下拉刷新 头部view
 *
*/
public class RecyclerViewHeader extends LinearLayout {
    /**
     * 正常状态
     */
    private static final int STATE_NORMAL = 0;
    
    /**
     * 松开刷新
     */
    private static final int STATE_PULL = 1;
    
    /**
     * 正在刷新
     */
    private static final int STATE_REFRESHING = 2;
    
    /**
     * 刷新完成
     */
    private static final int STATE_DONE = 3;
    
    /**
     * 头容器
     */
    private LinearLayout headerContainer;
    
    /**
     * 箭头ImageView
     */
    private ImageView arrowView;
    
    /**
     * 刷新进度条
     */
    private ProgressBar progressBar;
    
    /**
     * 刷新文字
     */
    private TextView hintText;
    
    /**
     * 上次刷新时间容器
     */
    private LinearLayout timeLayout;
    
    /**
     * 上次刷新时间文字
     */
    private TextView timeText;
    
    /**
     * 该页面下拉刷新上次刷新时间记录
     */
    private LastUpdateTimeHelper timeRecord = LastUpdateTimeHelper.DEFAULT_INSTANCE;
    
    /**
     * 下拉状态
     */
    private int state;
    
    /**
     * 向上箭头的动画
     */
    private RotateAnimation rotateUp;
    
    /**
     * 向下箭头的动画
     */
    private RotateAnimation rotateDown;
    
    /**
     * 动画的持续时间
     */
    private static final int ROTATE_DURATION = 200;
    
    /**
     * 角度为负数，则箭头进行逆时针旋转
     */
    private static final float FULL_ROTATION = 360F;
    
    /**
     * 动画轴心点坐标
     */
    private static final float HALF_PIVOT = 0.5F;
    
    /**
     * 滚回到HEADER处的动画时间
     */
    private static final int SCROLL_DURATION = 300;
    
    /**
     * 头高度
     */
    private int measuredHeight;
    
    public RecyclerViewHeader(final Context context) {
        this(context, null);
    }
    
    public RecyclerViewHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RecyclerViewHeader(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    
    /**
     * 初始化ScrollView下拉刷新头部view
     */
    private void initViews() {
        // 初始情况，设置下拉刷新view高度为0
        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.refresh_scrollview_header, null);
        // The container is added with height 0, so the header takes no space until pulled.
        // Measuring below with UNSPECIFIED specs yields the layout's natural height regardless of
        // that 0. That value becomes measuredHeight, which is both the pull threshold and the
        // height held while refreshing.
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // 初始化下拉刷新view控件
        initControlViews();
        // 初始化向上转的动画
        initRotateUpAnim();
        // 初始化向下转的动画
        initRotateDownAnim();
        // 获取测量高度
        headerContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 测量头高度
        measuredHeight = headerContainer.getMeasuredHeight();
    }
    
    /**
     * 初始化下拉刷新view控件
     */
    private void initControlViews() {
        // 控件初始化
        arrowView = findViewById(R.id.refresh_arrow);
        // findViewById on this LinearLayout searches the container added above, so
        // initControlViews must run after addView.
        hintText = findViewById(R.id.refresh_text);
        timeLayout = findViewById(R.id.ll_update_time);
        timeText = findViewById(R.id.refresh_time);
        progressBar = findViewById(R.id.refresh_progress);
    }
    
    /**
     * 初始化向上转的动画
     */
    private void initRotateUpAnim() {
        // Turns the arrow half a turn counterclockwise around its centre; fill-after keeps it
        // pointing up once the animation ends.
        rotateUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, HALF_PIVOT, Animation.RELATIVE_TO_SELF, HALF_PIVOT);
        rotateUp.setDuration(ROTATE_DURATION);
        rotateUp.setFillAfter(true);
    }
    
    /**
     * 初始化向下转的动画
     */
    private void initRotateDownAnim() {
        // Reverses rotateUp, taking the arrow from -180 back to 0 degrees.
        rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, HALF_PIVOT, Animation.RELATIVE_TO_SELF, HALF_PIVOT);
        rotateDown.setDuration(ROTATE_DURATION);
        rotateDown.setFillAfter(true);
    }
    
    /**
     * Each frame's integer value becomes the container height.
     */
    private void onAnimatorUpdate(final ValueAnimator valueAnimator) {
        final Integer value = (Integer) valueAnimator.getAnimatedValue();
        setHeadHeight(value);
    }
    
    /**
     * 头高度的动画
     * 
     * @param toHeight
     *            目标高度
     */
    private void animateHeadHeight(final int toHeight) {
        // Starts from the current layout height, so an animation begun mid-pull continues from
        // where the finger left it; e.g. from 90 to a measured height of 60, the container shrinks
        // over 300 ms.
        final int fromHeight = getLayoutHeight();
        final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(SCROLL_DURATION).start();
        animator.addUpdateListener(value -> {
            onAnimatorUpdate(value);
        });
        animator.start();
    }
    
    /**
     * 设置头高度
     * 
     * @param height
     *            高度
     */
    private void setHeadHeight(final int height) {
        int paramHeight = height;
        // Negative heights clamp to 0, since moveHeader may add an upward delta larger than the
        // remaining height.
        if (height < 0) {
            paramHeight = 0;
        }
        
        final LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        lp.height = paramHeight;
        headerContainer.setLayoutParams(lp);
    }
    
    /**
     * 刷新状态改变
     * 
     * @param state
     *            刷新状态
     */
    private void setState(final int state) {
        // A call with the current state does nothing, which matters because moveHeader calls this
        // on every move event.
        if (state == this.state) {
            return;
        }
        Logger.logFormat(TAG, "change state to %s.", state);
        switch (state) {
        case STATE_NORMAL:
            // Coming back from pull turns the arrow down again; coming from refreshing only drops
            // the rotation kept by fill-after.
            if (this.state == STATE_PULL) {
                arrowView.startAnimation(rotateDown);
            }
            if (this.state == STATE_REFRESHING) {
                arrowView.clearAnimation();
            }
            arrowView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.pull_down_to_refresh);
            break;
        
        case STATE_PULL:
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (this.state != STATE_PULL) {
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUp);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(R.string.pull_to_refresh_header_hint_ready);
            }
            break;
        
        case STATE_REFRESHING:
            arrowView.clearAnimation();
            arrowView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Settles the header at its natural height while the spinner shows.
            animateHeadHeight(measuredHeight);
            hintText.setVisibility(View.GONE);
            break;
        
        case STATE_DONE:
            arrowView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_header_hint_refersh_success);
            break;
        default:
        }
        
        // Updated last so the cases above can compare against the previous state.
        this.state = state;
    }
    
    /**
     * 松手时如果是下拉状态，就去调用刷新方法
     */
    protected boolean tryTriggerRefresh() {
        // A refresh already running or just finished is left alone, so release then neither starts
        // one nor collapses the header.
        if (getParent() == null || state == STATE_REFRESHING || state == STATE_DONE) {
            return false;
        }
        
        boolean isRefreshing = false;
        // Only a header pulled past its natural height starts a refresh; e.g. with measuredHeight
        // 60, release at 75 refreshes and holds 60, while release at 40 collapses to 0.
        if (getLayoutHeight() > measuredHeight && state < STATE_REFRESHING) {
            isRefreshing = true;
            setState(STATE_REFRESHING);
        }
        animateHeadHeight(state == STATE_REFRESHING ? measuredHeight : 0);
        return isRefreshing;
    }
    
    protected void prepareRefresh() {
        // The last-update row stays hidden until this page has recorded an update.
        if (timeRecord.isNeverUpdated()) {
            timeLayout.setVisibility(GONE);
        } else {
            timeLayout.setVisibility(VISIBLE);
            timeText.setText(timeRecord.getLastUpdateText());
        }
        // Resetting to normal here is the only way out of the done state.
        setState(STATE_NORMAL);
    }
    
    protected void moveHeader(final float distance) {
        // Ignores moves while refreshing or done, and upward moves while the header is hidden, so
        // ordinary upward scrolling leaves the state alone.
        if (getParent() == null || state == STATE_REFRESHING || state == STATE_DONE || (getLayoutHeight() <= 0 && distance <= 0)) {
            return;
        }
        
        final int nextheight = getLayoutHeight();
        setHeadHeight(nextheight + (int) distance);
        // Rechecked after the height change: taller than the natural height means release will
        // refresh.
        setState(getLayoutHeight() > measuredHeight ? STATE_PULL : STATE_NORMAL);
    }
    
    /**
     * 刷新完成，收起头部
     */
    protected void onRefreshComplete() {
        // Completion acts only after a refresh was started, so stray calls are ignored.
        if (STATE_REFRESHING != state) {
            return;
        }
        setState(STATE_DONE);
        animateHeadHeight(0);
        // The time is recorded as collapsing starts, so the next prepareRefresh shows it.
        timeRecord.recordUpdateTime();
    }
    
    protected int getLayoutHeight() {
        // Reads the requested layout height, not the drawn one, so it changes as soon as
        // setHeadHeight runs.
        return headerContainer.getLayoutParams().height;
    }
    
    protected void setPageName(final String pageName) {
        // Gives this page its own last-update record in place of the shared default.
        timeRecord = new LastUpdateTimeHelper(getContext(), pageName);
    }
    
    private static final String TAG = RecyclerViewHeader.class.getSimpleName();
}
