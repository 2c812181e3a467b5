/*
 * An EditText with a built-in clear icon and a fixed default look. Each constructor applies the
 * code-level style first; when attributes are given, readAttributes then overrides it from XML.
 * initClearIcons loads any icons still missing and hooks a text watcher and a focus listener, both
 * of which call updateClearIcon to show clearIcon only while the field is focused and non-empty.
 * onTouchEvent clears the text when a touch is released on the icon's area, and hiddenDeleteBtn,
 * set from outside, stops the listeners from touching the icon. Further helpers cap the length,
 * restrict editing gestures, report pastes and return trimmed text.
 */
package com.huawei.netopen.ifield.common.view;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.setting.SelectionMenuBlocker;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;

import unnamed.AppResourceIds;
import unnamed.LocaleUtil;

/**
 * 自定义EditTextWithClear编辑框
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithClear extends EditText {

    private static final String TAG = EditTextWithClear.class.getName();

    private static final int MAX_LENGTH = 50;

    private static final int DEFAULT_MAX_LINES = 3;

    private final Context appContext;

    private Drawable clearIcon;

    /**
     * Never set as a compound drawable; its only role is to give the touch box in onTouchEvent its
     * width.
     */
    private Drawable clearIconDefault;

    private CallbackTypes.EmptyCallback textContextMenuCallback;

    private boolean hiddenDeleteBtn;

    /**
     * Rewritten by each touch event and holds nothing between events.
     */
    private Rect clearBounds;

    /**
     * 构造函数
     *
     * @param context context
     */
    public EditTextWithClear(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        applyDefaultStyle();
        initClearIcons();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs setContentView加载的xml中的属性值
     */
    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        applyDefaultStyle();
        // Attributes are read after applyDefaultStyle so XML values replace the defaults, and
        // before initClearIcons so that its null checks keep the icons loaded here.
        readAttributes(context, attrs);
        initClearIcons();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs setContentView加载的xml中的属性值
     * @param defStyle 样式
     */
    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context.getApplicationContext();
        applyDefaultStyle();
        readAttributes(context, attrs);
        initClearIcons();
    }

    /**
     * Returns the colour at index, or the colour resource defColorId when the attribute is absent;
     * from API 23 the resource lookup takes a theme argument, passed as null.
     */
    private int getColorCompat(TypedArray a, int index, int defColorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return a.getColor(index, appContext.getResources().getColor(defColorId, null));
        } else {
            return a.getColor(index, appContext.getResources().getColor(defColorId));
        }
    }

    private void initClearIcons() {
        // The one-argument constructor reaches here with both icons null, so the bundled drawables
        // are used.
        if (clearIcon == null) {
            clearIcon = appContext.getResources().getDrawable(R.drawable.imgbuttonclear, null);
        }
        if (clearIconDefault == null) {
            clearIconDefault = appContext.getResources().getDrawable(R.drawable.iconclear_default, null);
        }
        clearBounds = new Rect();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText from code and the clear touch, so the
                // icon goes away as soon as the text is empty.
                if (!hiddenDeleteBtn) {
                    updateClearIcon();
                }
            }
        });
        // A view holds one focus listener, so a caller that sets its own OnFocusChangeListener
        // replaces this one; after that, neither the keyboard hiding nor the icon update happens
        // on focus change.
        setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));
        // During construction hiddenDeleteBtn is still false, so the icon starts removed and first
        // appears once the field has focus and text.
        if (!hiddenDeleteBtn) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            updateClearIcon();
        }
    }

    private void applyDefaultStyle() {
        // A GradientDrawable background, such as an inflated shape, is kept; any other background
        // is replaced with white.
        if (!(getBackground() instanceof GradientDrawable)) {
            setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? appContext.getResources().getColor(R.color.white, null) :
                    appContext.getResources().getColor(R.color.white));
        }
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(DEFAULT_MAX_LINES);
        setSingleLine(false);
        // 设置输入文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(appContext.getResources().getColor(R.color.strategy_name_text_color, null));
            setHintTextColor(appContext.getResources().getColor(R.color.black20, null));
        } else {
            setTextColor(appContext.getResources().getColor(R.color.strategy_name_text_color));
            setHintTextColor(appContext.getResources().getColor(R.color.black20));
        }
        setGravity(Gravity.CENTER_VERTICAL);

        setCursorVisible(true);
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        setMinHeight(appContext.getResources().getDimensionPixelOffset(R.dimen.telecom_item_rightbtnheight));

        int paddingTLR = appContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_paddinglr);
        setPadding(paddingTLR, paddingTLR, paddingTLR, paddingTLR);
        // setTextSize takes scaled pixels, so the pixel dimension is divided by the screen
        // density; for example, 48 px at density 3.0 gives 16.
        setTextSize(appContext.getResources().getDimensionPixelOffset(R.dimen.find_device_textsize) / density);
    }

    /**
     * Hides the soft keyboard when focus leaves, then refreshes the icon, which the focus check in
     * updateClearIcon removes on blur.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hasFocus) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (!hiddenDeleteBtn) {
            updateClearIcon();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.editCursor);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.ClearableEditText);
        try {
            // Attributes are read by position in the ClearableEditText styleable. An absent icon
            // attribute falls back to the bundled drawable, and an id of 0 keeps the current icon.
            int xDrawable = a.getResourceId(1, R.drawable.imgbuttonclear);
            int iconClearDefaultId = a.getResourceId(8, R.drawable.iconclear_default);
            loadClearIcon(xDrawable, false);
            loadClearIcon(iconClearDefaultId, true);
            // The fallbacks 3 and -1 both land in the default branches, which give END and
            // CENTER_VERTICAL.
            setEllipseSize(a.getInt(2, 3));
            setTextGravity(a.getInt(3, -1));
            // The background colour at index 0, transparent when absent, replaces whatever
            // background applyDefaultStyle left, a GradientDrawable included.
            setBackgroundColor(getColorCompat(a, 0, com.huawei.hms.scankit.R.color.transparent));
            setMaxLines(a.getInt(6, DEFAULT_MAX_LINES));
            setSingleLine(a.getBoolean(7, false));
            setTextColor(getColorCompat(a, 5, R.color.strategy_name_text_color));
            setHintTextColor(getColorCompat(a, 4, R.color.black20));
        } finally {
            a.recycle();
        }
    }

    private void updateClearIcon() {
        // Arabic puts the icon in the left slot and other locales in the right. Both are absolute
        // sides, not start and end.
        if (isFocused() && length() >= 1) {
            if (LocaleUtil.isArabic()) {
                setCompoundDrawablesWithIntrinsicBounds(clearIcon, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            }
        } else {
            // Clearing all four slots also removes any other compound drawable set on the field.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * An id of 0 keeps the current drawable; isDefault selects which of the two icons is replaced.
     */
    private void loadClearIcon(int xDrawable, boolean isDefault) {
        if (xDrawable != 0) {
            if (isDefault) {
                clearIconDefault = appContext.getResources().getDrawable(xDrawable, null);
            } else {
                clearIcon = appContext.getResources().getDrawable(xDrawable, null);
            }
        }
    }

    private void setEllipseSize(int ellipse) {
        TextUtils.TruncateAt where;
        // 1, 2 and 4 map to START, MIDDLE and MARQUEE; every other value, 3 included, gives END.
        switch (ellipse) {
            case 1: {
                where = TextUtils.TruncateAt.START;
                break;
            }
            case 2: {
                where = TextUtils.TruncateAt.MIDDLE;
                break;
            }
            case 4: {
                where = TextUtils.TruncateAt.MARQUEE;
                break;
            }
            default: {
                where = TextUtils.TruncateAt.END;
                break;
            }
        }
        setEllipsize(where);
    }

    private void setTextGravity(int gravity) {
        int where;
        // 6 and any value outside 1 to 8 fall to CENTER_VERTICAL; 8 combines END with vertical
        // centring.
        switch (gravity) {
            case 1: {
                where = Gravity.START;
                break;
            }
            case 2: {
                where = Gravity.END;
                break;
            }
            case 3: {
                where = Gravity.TOP;
                break;
            }
            case 4: {
                where = Gravity.BOTTOM;
                break;
            }
            case 5: {
                where = Gravity.CENTER;
                break;
            }
            case 7: {
                where = Gravity.CENTER_HORIZONTAL;
                break;
            }
            case 8: {
                where = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            }
            default: {
                where = Gravity.CENTER_VERTICAL;
                break;
            }
        }
        setGravity(where);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * While the clear icon is shown, clears the text when a touch is released inside a box as wide
     * as clearIconDefault at the end edge. The event always goes on to the base class, so cursor
     * placement and focus still work.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == clearIconDefault) {
            return super.onTouchEvent(event);
        }
        // Starts from the visible part of the view in its own coordinates, so the box always spans
        // the full visible height.
        getLocalVisibleRect(clearBounds);
        // The box is placed by layout direction, while updateClearIcon places the icon by locale.
        // RTL puts it at the left edge with no padding offset; LTR puts it at the right edge and
        // shifts it left by the end padding plus the drawable padding. Example: visible width 0 to
        // 300, icon width 48, end padding 20 and drawable padding 8 give 252 to 300, shifted to
        // 224 to 272.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            clearBounds.right = clearBounds.left + clearIconDefault.getIntrinsicWidth();
        } else {
            clearBounds.left = clearBounds.right - clearIconDefault.getIntrinsicWidth();
            clearBounds.offset(-(getPaddingEnd() + getCompoundDrawablePadding()), 0);
        }
        Drawable[] shown = getCompoundDrawables();
        // Only a release counts, and only while clearIcon sits in the left or right slot, compared
        // by reference.
        if (clearIconDefault != null && event.getAction() == MotionEvent.ACTION_UP
                && (shown[0] == clearIcon || shown[2] == clearIcon)) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (clearBounds.contains(x, y)) {
                // Unless hiddenDeleteBtn is set, this fires the text watcher, which then removes
                // the icon because the text is empty.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setInputType(int type) {
        // Resets the typeface after every input type change, whatever typeface the base call
        // chose.
        super.setInputType(type);
        setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * setLength
     *
     * @param length length
     */
    public void setLength(int length) {
        // Replaces every existing input filter with this single length limit.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    }

    /**
     * configure property
     */
    public void configureEditing() {
        setLongClickable(false);
        // Stops the input method from switching to its full-screen editor, for example in
        // landscape; it also replaces any IME options set earlier.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
    }

    /**
     * getHiddenDeleteBtn
     *
     * @return boolean
     */
    public boolean getHiddenDeleteBtn() {
        return this.hiddenDeleteBtn;
    }

    /**
     * setIsHiddenDeleteBtn
     *
     * @param value value
     */
    public void setIsHiddenDeleteBtn(boolean value) {
        // Only stores the flag and redraws nothing; while it is true, the watcher and the focus
        // listener leave the compound drawables as they are.
        this.hiddenDeleteBtn = value;
    }

    /**
     * getEdtInput
     *
     * @return EditText
     */
    public EditText getEdtInput() {
        return this;
    }

    /**
     * 设置文本菜单回调
     *
     * @param callback callback
     */
    public void setTextContextMenuItemCallBack(CallbackTypes.EmptyCallback callback) {
        this.textContextMenuCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean res = super.onTextContextMenuItem(id);
        // The callback runs after the base class has handled the paste, whatever the result, and
        // receives null.
        if (id == android.R.id.paste && textContextMenuCallback != null) {
            textContextMenuCallback.handle(null);
        }
        return res;
    }

    /**
     * getInputText
     *
     * @return String
     */
    public String getInputText() {
        // Leading and trailing whitespace is dropped from the returned string only; the field's
        // text is unchanged.
        return getText().toString().trim();
    }
}
