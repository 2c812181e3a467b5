package com.huawei.netopen.ifield.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;

import java.math.BigInteger;

import unnamed.Logger;

/**
 * 控制可以输入的数值范围的输入框控件
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithRangeNumber extends EditTextWithClear {
    private static final String TAG = EditTextWithRangeNumber.class.getName();

    private boolean rangeEnabled;

    private int rangeMin;

    private int rangeMax;

    private int outOfRangeToastResId;

    /**
     * The last text accepted as in range or as a smaller number that more digits may bring into
     * range, or empty text. It is null until the first edit is accepted.
     */
    private String lastValidText;

    /**
     * 构造函数
     *
     * @param context context
     */
    public EditTextWithRangeNumber(Context context) {
        super(context);
        initRangeWatcher();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public EditTextWithRangeNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRangeWatcher();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public EditTextWithRangeNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRangeWatcher();
    }

    private void initRangeWatcher() {

        addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            // setText below fires this watcher again; this flag stops the re-entry.
            boolean updating;

            @Override
            public void afterTextChanged(Editable editable) {
                if (!rangeEnabled || updating) {
                    return;
                }
                // Empty text is always accepted, so the field can be cleared.
                if (TextUtils.isEmpty(editable)) {
                    lastValidText = editable.toString();
                    return;
                }
                try {
                    // Text that is not a number throws here.
                    // It is left in place and only logged.
                    final BigInteger value = new BigInteger(editable.toString());
                    // A positive value below the minimum is kept while one more digit stays within
                    // the maximum, so a minimum such as 10 can be typed digit by digit.
                    if ((value.compareTo(BigInteger.valueOf(rangeMin)) >= 0 || value.signum() > 0
                            && value.multiply(BigInteger.TEN).compareTo(BigInteger.valueOf(rangeMax)) <= 0)
                            && value.compareTo(BigInteger.valueOf(rangeMax)) <= 0) {
                        lastValidText = editable.toString();
                    } else {
                        // A rejected edit is usually one typed character, so the caret steps back
                        // one, kept between 0 and the restored length. Example: range 1 to 100
                        // with "100"; typing 0 gives "1000" with caret 4, which is restored to
                        // "100" with caret 3.
                        int start = getSelectionStart();
                        int end = getSelectionEnd();
                        int oldLength = lastValidText == null ? 0 : lastValidText.length();
                        updating = true;
                        setText(lastValidText);
                        setSelection(Math.max(0, Math.min(start - 1, oldLength)),
                                Math.max(0, Math.min(end - 1, oldLength)));
                        updating = false;
                        // A resource id of 0 turns the toast off. The string receives min and max
                        // as format arguments.
                        if (outOfRangeToastResId != 0) {
                            ToastUtils.showToast(getContext(), getContext().getString(outOfRangeToastResId, rangeMin, rangeMax));
                        }
                    }
                } catch (NumberFormatException e) {
                    Logger.debug(TAG, "NumberFormatException");
                }
            }
        });
    }

    /**
     * 设置是否自动弹出超出输入范围的提示
     *
     * @param outOfRangeToastResId outOfRangeToastResId
     */
    public void setAutoShowOutOfRangeToast(int outOfRangeToastResId) {
        this.outOfRangeToastResId = outOfRangeToastResId;
    }

    /**
     * 设置合法数值的范围
     *
     * @param minVal min value
     * @param maxVal max value
     */
    public void setRange(int minVal, int maxVal) {
        // Range checking stays on once set, and existing text is not checked until the next edit.
        // The number input type also resets the typeface through setInputType.
        rangeEnabled = true;
        this.rangeMin = minVal;
        this.rangeMax = maxVal;
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
