/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and filling its left,
 * right and center parts from styled attributes. Every constructor ends in readAttributes. It
 * copies the attribute values into fields, recycles the array, and calls initViews to inflate and
 * wire the children. Only then is an explicit bar color applied. By default the left frame
 * finishes the host Activity. The public setters and getters act on child views looked up during
 * that inflation.
 */
package com.huawei.netopen.ifield.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.huawei.linkhome.assistant.R;

import java.lang.ref.SoftReference;

import unnamed.AppResourceIds;
import unnamed.LocaleUtil;
import unnamed.StringUtils;

public class CommonTitleBar extends RelativeLayout {

    /**
     * Fallback when the bar color attribute is absent. Field initializers run after the
     * RelativeLayout constructor returns, so getResources is usable here.
     */
    private int barBackgroundColor = getResources().getColor(R.color.bg_gray_gateway);

    private int customLayoutId;

    private boolean leftVisible;

    private Drawable leftDrawable;

    private String leftText;

    private View rootView;

    private boolean rightTextVisible;

    private boolean rightVisible;

    private Drawable rightDrawable;

    private String rightText;

    private boolean showProgress;

    private Context context;

    private ImageView leftButton;

    private View leftFrame;

    private TextView rightTextView;

    private ImageView rightButton;

    private View rightFrame;

    private String titleText;

    /**
     * Fallback when the title color attribute is absent.
     */
    private int titleTextColor = getResources().getColor(R.color.text_black);

    private TextView titleView;

    /**
     * Default left click handler. When the context is not an Activity, the click does nothing.
     */
    private final View.OnClickListener leftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    };

    /**
     * With no attributes, every read falls back to its default: left frame visible, right frame
     * hidden, no progress bar and no custom center layout.
     */
    public CommonTitleBar(Context context) {
        super(context);
        this.context = context;
        readAttributes(null, 0);
    }

    public CommonTitleBar(Context activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public CommonTitleBar(Context activity,
            AttributeSet attrs,
            int defStyle) {
        super(activity, attrs, defStyle);
        SoftReference<Context> reference = new SoftReference<>(activity);
        context = reference.get();
        readAttributes(attrs, defStyle);
    }

    public View getLeftFrame() {
        return leftFrame;
    }

    public ImageView getLeftImag() {
        return leftButton;
    }

    public ImageView getRightBtn() {
        return rightButton;
    }

    public TextView getRightText() {
        return rightTextView;
    }

    /**
     * 设置背景的函数
     *
     * @param topbarBackground
     *            背景颜色值
     */
    public void setBackground(@ColorInt int topbarBackground) {
        // Only the inner container is colored. This view's own background, which initViews checks,
        // is left as it was.
        View view = rootView.findViewById(R.id.top_default_container);
        view.setBackgroundColor(topbarBackground);
    }

    /**
     * Copies the new width and height onto the inflated root, which addView gave default
     * RelativeLayout params, so the inner layout follows this bar's size.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        rootView.setLayoutParams(
                new RelativeLayout.LayoutParams(params.width, params.height));
    }

    /**
     * Shows the left frame even when the attributes hid it, and replaces the default
     * finish-the-Activity listener.
     */
    public void setLeftBtnListener(View.OnClickListener listener) {
        leftFrame.setVisibility(View.VISIBLE);
        leftFrame.setOnClickListener(null);
        leftFrame.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightFrame.setOnClickListener(listener);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextPadding(int left, int top, int right, int bottom) {
        titleView.setPadding(left, top, right, bottom);
    }

    private void initLeftView() {
        // The control that display the text of title bar left side
        TextView leftTextView = rootView.findViewById(R.id.topdefault_lefttext);

        leftButton = rootView.findViewById(R.id.topdefault_leftbutton);

        // Non-empty left text clears leftVisible, so the left frame is set GONE at the end of this
        // method until setLeftBtnListener shows it again.
        if (!StringUtils.isEmpty(leftText)) {
            this.leftVisible = false;
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(leftText);
        }

        // A null drawable keeps whatever image the layout file defines.
        if (null != leftDrawable) {
            leftButton.setImageDrawable(leftDrawable);
        }

        leftFrame = rootView.findViewById(R.id.left_frame);
        leftFrame.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        // Installed even when the frame is hidden, so the finish behavior is in place if the frame
        // is made visible later.
        leftFrame.setOnClickListener(leftClickListener);
    }

    private void initRightView() {
        rightTextView = rootView.findViewById(R.id.topdefault_righttext);

        if (!StringUtils.isEmpty(rightText)) {
            this.rightTextVisible = true;
            rightTextView.setText(rightText);
            rightTextView.setVisibility(View.VISIBLE);
        }

        rightButton = rootView.findViewById(R.id.topdefault_rightbutton);
        if (null != rightDrawable) {
            this.rightVisible = true;
            rightButton.setImageDrawable(rightDrawable);
            rightButton.setVisibility(View.VISIBLE);
        }

        rightFrame = rootView.findViewById(R.id.right_frame);
        // The frame shows when text or an image is present, or when the right visibility attribute
        // was true. Otherwise it is GONE.
        rightFrame.setVisibility(
                rightTextVisible | rightVisible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // ignored; addView later supplies RelativeLayout defaults.
        rootView = LayoutInflater.from(context).inflate(R.layout.top_default,
                null);

        LinearLayout topbarContainer = rootView.findViewById(R.id.top_default_container);
        //未设置背景时使用主题色
        if (null == getBackground()) {
            topbarContainer
                    .setBackgroundColor(getResources().getColor(R.color.theme_color));
        }

        // init left view
        initLeftView();

        // init right view
        initRightView();

        titleView = rootView.findViewById(R.id.topdefault_centertitle);
        titleView.setText(titleText);
        titleView.setTextColor(titleTextColor);

        ProgressBar progressBar = rootView.findViewById(R.id.top_progressBar);
        progressBar.setVisibility(showProgress ? VISIBLE: GONE);

        // A nonzero id replaces the center with a custom layout. Its root must be a LinearLayout,
        // or the cast below throws ClassCastException. Title and progress are hidden first, then
        // every child of the center container is removed before the custom view is added.
        if (0 != customLayoutId) {
            ViewGroup centerLayout = rootView.findViewById(R.id.topdefault_centerLayout);
            // force to hide titleView
            titleView.setVisibility(GONE);
            progressBar.setVisibility(GONE);

            LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(customLayoutId,
                    null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            child.setLayoutParams(layoutParams);
            centerLayout.removeAllViews();
            centerLayout.addView(child);
        }

        addView(rootView);

        // In an Arabic locale, both root and container switch to right-to-left, which swaps the
        // left and right parts.
        if (LocaleUtil.isArabic()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            topbarContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Values are read by styleable index. With null attrs every read returns its default,
        // which comes from the field initializers or from the literals passed below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                AppResourceIds.CommonStyleables.CommonTitleBar, defStyle, 0);

        titleText = typedArray.getString(10);
        // Presence is recorded before recycle, since the array cannot be queried afterwards. The
        // color is applied only after initViews has created rootView.
        boolean hasBarBackground = typedArray.hasValue(8);
        barBackgroundColor = typedArray.getColor(8,
                barBackgroundColor);
        titleTextColor = typedArray.getColor(11,
                titleTextColor);
        leftVisible = typedArray.getBoolean(2, true);
        leftText = typedArray.getString(3);
        rightVisible = typedArray.getBoolean(6, false);
        rightText = typedArray.getString(7);
        showProgress = typedArray.getBoolean(4, false);
        rightDrawable = typedArray.getDrawable(5);
        leftDrawable = typedArray.getDrawable(1);
        // Zero means no custom center layout, which matches the check in initViews.
        customLayoutId = typedArray.getResourceId(0, 0);

        typedArray.recycle();
        initViews();
        if (hasBarBackground) {
            setBackground(barBackgroundColor);
        }
    }
}
