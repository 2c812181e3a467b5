// Stand-in for the uikit recycler view: a plain RecyclerView; the uikit chain (spring) scroll animation
// is not rebuilt, so it is never enabled.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChainAnimationEnabled() {
        return false;
    }
}
