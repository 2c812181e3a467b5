/*
 * Extends EditText with a clear icon that shows on the end side (right, or left for Arabic) while
 * the field has focus and text; a tap on that area empties the field. Construction runs initStyle
 * for defaults, then applyAttributes for XML overrides when attributes are given, then initView.
 * initView loads any icons still unset and wires the text and focus listeners, both of which route
 * through updateClearIcon. Losing focus also hides the soft keyboard.
 */
package com.huawei.netopen.ifield.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.lang.reflect.Field;

import unnamed.AppResourceIds;
import unnamed.Logger;
import unnamed.LocaleUtil;

/**
 * 带清空按钮的 EditView 自定义控件
 */
@SuppressLint("AppCompatCustomView")
public class ClearableEditText extends EditText {
    /**
     * Tag for the log entry written when the cursor drawable cannot be set by reflection.
     */
    private static final String TAG = EditTextWithClear.class.getName();

    private static final int MIN_LINES = 3;

    private static final int MAX_LINES = 3;

    private static final int NO_GRAVITY = -1;

    private final Context appContext;

    private Drawable clearIcon;

    private Drawable clearDefaultIcon;

    /**
     * Without attributes no XML overrides apply, so initStyle's white background and colours stay
     * in effect.
     */
    public ClearableEditText(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        initStyle();
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        initStyle();
        // applyAttributes runs between the other two so XML values override initStyle, and any
        // icons it loads stop initView from loading its defaults.
        applyAttributes(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        initStyle();
        applyAttributes(context, attrs);
        initView();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // On release (action 1 is ACTION_UP), a touch in the 50 px of the view's on-screen
        // rectangle where the clear icon is shown (right, or left for Arabic) clears the text. Raw coordinates are screen-based, like
        // getGlobalVisibleRect. The event still reaches the superclass.
        if (clearDefaultIcon != null && 1 == event.getAction()) {
            boolean arabic = LocaleUtil.isArabic();
            Drawable[] drawables = getCompoundDrawables();
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            if (arabic) {
                rect.right = rect.left + 50;
            } else {
                rect.left = rect.right - 50;
            }
            // Clearing also needs an icon in the end-side slot (index 0 for left, 2 for right),
            // which updateClearIcon places only while the field is focused and has text.
            if (drawables[arabic ? 0 : 2] != null && rect.contains((int)event.getRawX(), (int)event.getRawY())) {
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置输入类型后保持无衬线字体
     * @param inputType 输入类型
     */
    @Override
    public void setInputType(int inputType) {
        super.setInputType(inputType);
        // Resets the typeface after every type change, because the superclass can pick a different
        // face for some input types, such as password types.
        setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * 设置文本最大长度
     * @param length 最大长度
     */
    public void setLength(int length) {
        // Replaces every existing input filter with this one length limit, so any filters set
        // earlier are dropped.
        InputFilter[] filter = {new InputFilter.LengthFilter(length)};
        this.setFilters(filter);
    }

    /**
     * 初始化EditText一些Style样式参数
     */
    private void initStyle() {
        Drawable background = getBackground();
        // A GradientDrawable background, such as a shape from XML, keeps its look, and the default
        // colours are not applied.
        if (!(background instanceof GradientDrawable)) {
            // The split exists because the getColor overload that takes a theme needs API 23; both
            // branches use the same colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setBackgroundColor(appContext.getResources().getColor(R.color.white, null));
                setTextColor(appContext.getResources().getColor(R.color.gis_first_text, null));
                setHintTextColor(appContext.getResources().getColor(R.color.black48, null));
            } else {
                setBackgroundColor(appContext.getResources().getColor(R.color.white));
                setTextColor(appContext.getResources().getColor(R.color.gis_first_text));
                setHintTextColor(appContext.getResources().getColor(R.color.black48));
            }
        }
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(MAX_LINES);
        setSingleLine(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setCursorVisible(true);
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float displayDensity = metrics.density;
        setMinHeight(appContext.getResources().getDimensionPixelOffset(R.dimen.telecom_item_rightbtnheight));
        int dlr = appContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_paddinglr);
        setPadding(dlr, dlr, dlr, dlr);
        // Pixel size divided by density gives the number that setTextSize treats as sp. For
        // example, 42 px at density 3 becomes 14, which renders as 42 px again at the default font
        // scale.
        float size = appContext.getResources().getDimensionPixelOffset(R.dimen.find_device_textsize);
        setTextSize(size / displayDensity);
    }

    /**
     * 初始化EditText视图
     */
    private void initView() {
        // Null checks keep icons already loaded by applyAttributes; the defaults load only when it
        // did not run or left an icon unset.
        if (clearIcon == null) {
            clearIcon = appContext.getResources().getDrawable(R.drawable.imgbuttonclear, null);
        }
        if (clearDefaultIcon == null) {
            clearDefaultIcon = appContext.getResources()
                    .getDrawable(R.drawable.iconclear_default, null);
        }
        // 设置一个TextWatcher对象，实时刷新输入的内容
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 用不到
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 用不到
            }

            // Runs after every edit, including the setText("") in onTouchEvent, so clearing the
            // text also hides the icon.
            @Override
            public void afterTextChanged(Editable editable) {
                // 输入的内容改变以后，若不为空，则清空按钮设置为可见，否则是不可见。
                updateClearIcon();
            }
        });

        // 设置焦点改变的时候的监听事件
        setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(view, hasFocus));

        // 初始时不显示清空按钮
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 处理焦点改变事件
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        // The keyboard is hidden only when focus is lost; the icon is refreshed on every focus
        // change.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hasFocus) {
            // 失去焦点的时候隐藏输入法
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // 改变清空按钮的显示
        updateClearIcon();
    }

    /**
     * 更新清空图标显示状态
     */
    private void updateClearIcon() {
        // Needs both focus and at least one character. The call sets all four compound drawables,
        // so any other drawable on the field is removed in either branch.
        if (isFocused() && length() >= 1) {
            // 当内容不为空的时候清空按钮显示,否则隐藏
            if (!LocaleUtil.isArabic()) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(clearIcon, null, null, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 应用自定义属性
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Index 0 of this styleable names the cursor drawable, which defaults to edit_cursor_color
        // when unset.
        TypedArray customAttrs = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.editCursor);
        int resId = customAttrs.getResourceId(0, R.drawable.edit_cursor_color);

        try {
            // The cursor resource is set through TextView's private mCursorDrawableRes field; when
            // the field cannot be found or set, the error is logged and the platform cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, resId);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Logger.error(TAG, "Exception", e);
        }
        customAttrs.recycle();

        // Indices into this styleable: 0 background, 1 clear icon, 2 ellipsize, 3 gravity, 4 hint
        // colour, 5 text colour, 6 max lines, 7 single line, 8 default clear icon.
        customAttrs = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.ClearableEditText);

        int backgroundColor;
        int textColor;
        int hintTextColor;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The background is always applied and defaults to transparent, so when attributes are
            // present initStyle's white background is replaced even without a colour attribute.
            backgroundColor = customAttrs.getColor(0,
                    appContext.getResources().getColor(com.huawei.hms.scankit.R.color.transparent, null));
            textColor = customAttrs.getColor(5, appContext.getResources().getColor(R.color.gis_first_text, null));
            hintTextColor = customAttrs.getColor(4, appContext.getResources().getColor(R.color.black48, null));
        } else {
            backgroundColor = customAttrs.getColor(0,
                    appContext.getResources().getColor(com.huawei.hms.scankit.R.color.transparent));
            textColor = customAttrs.getColor(5, appContext.getResources().getColor(R.color.gis_first_text));
            hintTextColor = customAttrs.getColor(4, appContext.getResources().getColor(R.color.black48));
        }
        int clearIconId = customAttrs.getResourceId(1, R.drawable.imgbuttonclear);
        int clearDefaultIconId = customAttrs.getResourceId(8, R.drawable.iconclear_default);
        // A resolved id of 0 keeps the current icon; initView then loads the default if the icon
        // is still null.
        if (clearIconId != 0) {
            clearIcon = appContext.getResources().getDrawable(clearIconId, null);
        }
        if (clearDefaultIconId != 0) {
            clearDefaultIcon = appContext.getResources().getDrawable(clearDefaultIconId, null);
        }
        setEllipsize(customAttrs);
        setGravity(customAttrs);
        setBackgroundColor(backgroundColor);
        setMaxLines(customAttrs.getInt(6, MIN_LINES));
        setSingleLine(customAttrs.getBoolean(7, false));
        setTextColor(textColor);
        setHintTextColor(hintTextColor);
        customAttrs.recycle();
    }

    /**
     * 设置文本省略位置
     */
    private void setEllipsize(TypedArray customAttrs) {
        // An absent attribute defaults to 3 (END); values 1 to 4 map to START, MIDDLE, END and
        // MARQUEE, and anything else maps to END.
        int ellipsize = customAttrs.getInt(2, 3);
        TextUtils.TruncateAt truncateAt;
        switch (ellipsize) {
            case 1:
                truncateAt = TextUtils.TruncateAt.START;
                break;
            case 2:
                truncateAt = TextUtils.TruncateAt.MIDDLE;
                break;
            case 3:
                truncateAt = TextUtils.TruncateAt.END;
                break;
            case 4:
                truncateAt = TextUtils.TruncateAt.MARQUEE;
                break;
            default:
                truncateAt = TextUtils.TruncateAt.END;
        }
        setEllipsize(truncateAt);
    }

    /**
     * 设置文本对齐方式
     */
    private void setGravity(TypedArray customAttrs) {
        // An absent attribute gives NO_GRAVITY, which maps to CENTER_VERTICAL, as do 6 and other
        // unlisted values. The result replaces the gravity set in initStyle instead of combining
        // with it, so 1 gives START alone.
        int gravity = customAttrs.getInt(3, NO_GRAVITY);
        int gravityValue;
        switch (gravity) {
            case 1:
                gravityValue = Gravity.START;
                break;
            case 2:
                gravityValue = Gravity.END;
                break;
            case 3:
                gravityValue = Gravity.TOP;
                break;
            case 4:
                gravityValue = Gravity.BOTTOM;
                break;
            case 5:
                gravityValue = Gravity.CENTER;
                break;
            case 7:
                gravityValue = Gravity.CENTER_HORIZONTAL;
                break;
            case 8:
                gravityValue = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravityValue = Gravity.CENTER_VERTICAL;
        }
        setGravity(gravityValue);
    }
}
