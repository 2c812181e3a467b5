/*
 * Pull-to-refresh header whose visible height is the layout height of an inner container, starting
 * at 0. A state machine goes from normal to pull once that height passes the natural header
 * height, then to refreshing on release, then to done when the refresh completes. Each change
 * updates the arrow, spinner and hint. RefreshRecyclerView calls onPullStart, then onPullMove for
 * each move, checkRelease on release, and onRefreshComplete later.
 */
package com.huawei.netopen.ifield.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.LastUpdateTimeHelper;

import unnamed.Logger;

public class RecyclerViewHeader extends LinearLayout {
    private static final String TAG = RecyclerViewHeader.class.getSimpleName();
    private static final int ANIM_DURATION = 200;
    private static final int SLIDE_DURATION = 300;
    private static final float FULL_ROTATION = 360F;

    private static final float PIVOT = 0.5f;
    private static final int STATE_NORMAL = 0;

    private static final int STATE_PULL = 1;

    private static final int STATE_REFRESHING = 2;

    private static final int STATE_DONE = 3;

    private static final int STATE_LOADING = 2;

    private LinearLayout headerContainer;
    private ImageView arrowView;
    private TextView hintView;
    private ProgressBar progressBar;
    private TextView timeView;
    private LinearLayout timeContainer;

    /**
     * One of the STATE_ values, starting at STATE_NORMAL.
     */
    private int state;

    private RotateAnimation rotateUp;

    private RotateAnimation rotateDown;

    /**
     * Natural height of the header content, used both as the pull distance that arms a refresh and
     * as the height held while refreshing.
     */
    private int headerHeight;
    /**
     * Time helper keyed by page name, "default" until setPageName replaces it; onPullStart reads
     * it and onRefreshComplete records into it.
     */
    private LastUpdateTimeHelper pageTimeStore;

    public RecyclerViewHeader(final Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void onHeightAnimUpdate(ValueAnimator va) {
        setHeadHeight((Integer) va.getAnimatedValue());
    }

    /**
     * init.
     *
     * @param context context
     */
    private void init(Context context) {
        pageTimeStore = new LastUpdateTimeHelper(context, "default");
        // 以下是head布局的设置
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Inflated with no parent and added at height 0, so the header stays collapsed until
        // pulled.
        headerContainer = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.refresh_scrollview_header, null);
        // 以下是head里的箭头动画设置
        this.addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrowView = findViewById(R.id.refresh_arrow);
        hintView = findViewById(R.id.refresh_text);
        timeContainer = findViewById(R.id.ll_update_time);
        timeView = findViewById(R.id.refresh_time);
        progressBar = findViewById(R.id.refresh_progress);
        // The arrow turns 180 degrees about its own centre, up once pulled past the threshold and
        // back down otherwise; fillAfter keeps the end angle after each animation.
        rotateUp = new RotateAnimation(0F, -180F, RotateAnimation.RELATIVE_TO_SELF, PIVOT,
                RotateAnimation.RELATIVE_TO_SELF, PIVOT);
        rotateUp.setDuration(ANIM_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180F, 0F, RotateAnimation.RELATIVE_TO_SELF, PIVOT,
                RotateAnimation.RELATIVE_TO_SELF, PIVOT);
        rotateDown.setDuration(ANIM_DURATION);
        rotateDown.setFillAfter(true);
        // Measuring with no constraints gives the content's full natural height before the
        // container has ever been laid out.
        headerContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = headerContainer.getMeasuredHeight();
    }

    private void animateHeight(int finalHeight) {
        // Animate the header height to the target value
        ValueAnimator va = ValueAnimator.ofInt(getLayoutHeight(), finalHeight);
        va.setDuration(SLIDE_DURATION).start();
        va.addUpdateListener(this::onHeightAnimUpdate);
        va.start();
    }

    private void setHeadHeight(int height) {
        // Negative heights from upward drags are clamped to 0.
        if (height < 0) {
            height = 0;
        }

        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private void setState(int mstate) {
        // Repeated states are ignored, so move events that keep the same state do not restart the
        // arrow or height animations.
        if (mstate == state) {
            return;
        }
        Logger.info(TAG, "change state to %s.", mstate);
        switch (mstate) {
            case STATE_REFRESHING:
                // 显示进度
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Refreshing holds the header at its natural height while the spinner shows.
                animateHeight(headerHeight);
                // 标题的文本
                hintView.setVisibility(View.GONE);
                break;

            case STATE_DONE:
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.xlistview_header_hint_refersh_success);
                break;

            case STATE_PULL: {
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (state != STATE_PULL) {
                    // 箭头向上
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.pull_to_refresh_header_hint_ready);
                }
                break;
            }
            case STATE_NORMAL:
                // Returning to normal rotates the arrow back down only if it had been turned up,
                // and clears any leftover animation after a refresh.
                if (state == STATE_PULL) {
                    arrowView.startAnimation(rotateDown);
                }
                if (state == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                }
                arrowView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.pull_down_to_refresh);
                break;
            default:
                break;
        }

        state = mstate;
    }

    /**
     * check release.
     *
     * @return boolean
     */
    protected boolean checkRelease() {
        // Acts only when attached and not already refreshing or done. With headerHeight 120, a
        // release at height 150 starts a refresh and returns true while the header animates to
        // 120. A release at height 90 returns false and collapses the header to 0.
        if (getParent() != null && (state != STATE_REFRESHING) && (state != STATE_DONE)) {
            boolean returnValue = false;
            if (getLayoutHeight() > headerHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                returnValue = true;
            }
            int destHeight = 0;
            if (state == STATE_REFRESHING) {
                destHeight = headerHeight;
            }
            // 动画高度
            animateHeight(destHeight);
            return returnValue;
        }
        return false;
    }

    /**
     * On pull start.
     */
    protected void onPullStart() {
        // The last-update row shows only when the helper reports an earlier update. Resetting to
        // normal is also the only way out of the done state left by a finished refresh.
        if (pageTimeStore.isNeverUpdated()) {
            timeContainer.setVisibility(View.GONE);
        } else {
            timeContainer.setVisibility(View.VISIBLE);
            timeView.setText(pageTimeStore.getLastUpdateText());
        }
        setState(STATE_NORMAL);
    }

    /**
     * On pull move.
     *
     * @param delta delta
     */
    protected void onPullMove(float delta) {
        if ((getParent() != null) && (state != STATE_REFRESHING) && (state != STATE_DONE)) {
            // Upward moves are ignored while the header is collapsed, so a plain upward scroll
            // never changes it.
            if (getLayoutHeight() > 0 || delta > 0) {
                // 设置头的高度
                setHeadHeight((int) delta + getLayoutHeight());
                int midState = STATE_NORMAL;
                // Uses the new height; e.g. with headerHeight 120, height 100 and delta 30 give
                // 130 and switch to pull, and a later delta of -20 gives 110 and drops back to
                // normal.
                if (getLayoutHeight() > headerHeight) {
                    midState = STATE_PULL;
                }
                setState(midState);
            }
        }
    }

    protected void onRefreshComplete() {
        // Ignored unless a refresh is running; otherwise the header shows the success hint,
        // collapses to 0 and records the update time.
        if (state != STATE_REFRESHING) {
            return;
        }
        setState(STATE_DONE);
        animateHeight(0);
        pageTimeStore.recordUpdateTime();
    }

    protected int getLayoutHeight() {
        return headerContainer.getLayoutParams().height;
    }
    protected void setPageName(String pageName) {
        // Replaces the time helper, so the last-update text is tracked per page name.
        pageTimeStore = new LastUpdateTimeHelper(getContext(), pageName);
    }
}
