/*
 * A ListView whose touch handling can be switched off: canTouch starts false, so until
 * setCanTouch(true) every touch event is swallowed before it reaches the list or its children.
 */
package com.huawei.netopen.ifield.business.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可以设置禁止触屏事件的ListView
 */
public class ListViewTouchEnable extends ListView {
    private boolean canTouch;

    public ListViewTouchEnable(Context context) {
        super(context);
    }

    public ListViewTouchEnable(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ListViewTouchEnable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getCanTouch() {
        return canTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touch is off this returns true, which marks the event as handled and stops any
        // scroll or click.
        if (canTouch) {
            return super.dispatchTouchEvent(ev);
        } else {
            return !canTouch;
        }
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
