/*
 * Layout that either fills the status bar area or pads its own content below it, chosen by the
 * first attribute of its styleable. A value of 1 adds top padding equal to the status bar height.
 * A value of 0, which is also the default when no attributes are given, makes the view exactly
 * that tall.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.AppResourceIds;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    private int paddingTopEnabled;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    private void initStatusBarHeight(@Nullable AttributeSet attrs) {
        // The platform dimen is looked up by name; if it is not found, the id is 0 and the height
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    AppResourceIds.CommonStyleables.StatusBarHeightView);
            paddingTopEnabled = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        if (paddingTopEnabled == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Mode 0 sets the height to the status bar height regardless of the height spec and
        // without measuring children; any other mode measures normally.
        if (paddingTopEnabled == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), statusBarHeight);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
