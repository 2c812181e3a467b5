/*
 * ImageView measured as a square. After the normal measure pass, the height is replaced by the
 * measured width, so the height spec has no effect on the final size.
 */
package com.huawei.netopen.ifield.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewForRect extends ImageView {
    public ImageViewForRect(Context context) {
        super(context);
    }

    public ImageViewForRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewForRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度与宽度相同
        this.setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
