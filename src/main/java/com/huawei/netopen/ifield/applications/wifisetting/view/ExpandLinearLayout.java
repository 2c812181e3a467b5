/*
 * Groups child views into tagged sections and inserts a separator view between sections. Callers
 * register each section with addItem and then add its child views themselves; the layout records
 * only a child count and tag per section. It later finds a section's children by summing the
 * earlier counts plus one separator each. hideItem and showItem toggle every child of a section
 * except the first, and refreshCurrentItem applies a stored tag and state through them.
 */
package com.huawei.netopen.ifield.applications.wifisetting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ExpandLinearLayout extends LinearLayout {
    private Context context;

    private final List<Integer> itemCounts = new ArrayList<Integer>();

    private final List<String> itemTags = new ArrayList<String>();

    private String currentItemTag;

    private boolean currentItemState;

    private int separatorWidth;

    private int separatorHeight;

    private int separatorBackgroundRes;

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ExpandLinearLayout(Context context) {
        super(context);
        initContext(context);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void addSeparatorLine() {
        View view = new View(context);
        view.setBackgroundResource(separatorBackgroundRes);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(separatorWidth, separatorHeight);
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Returns the index of the second child of section index, assuming each earlier section has
     * exactly its count of children followed by one separator; e.g. counts [3, 2]: index 0 gives
     * 1, index 1 gives 1 + (3 + 1) = 5, leaving children 0 and 4 untouched.
     */
    private int getItemPosition(int index) {
        int position = 1;

        for (int i = 0; i <= index - 1; ++i) {
            position += itemCounts.get(i) + 1;
        }

        return position;
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public void addItem(int count, String tag) {
        // The separator goes in before every section but the first, so it sits between sections;
        // setSeparateLineParams must be called beforehand because the separator reads those fields
        // when it is created.
        if (!itemCounts.isEmpty()) {
            addSeparatorLine();
        }

        itemCounts.add(count);
        itemTags.add(tag);
    }

    public void hideItem(String tag) {
        // A tag never passed to addItem gives index -1, and itemCounts.get(-1) then throws.
        int index = itemTags.indexOf(tag);
        int position = getItemPosition(index);
        int count = itemCounts.get(index);

        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(position + i);

            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showItem(String tag) {
        int index = itemTags.indexOf(tag);
        int position = getItemPosition(index);
        int count = itemCounts.get(index);

        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(position + i);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void refreshCurrentItem() {
        if (currentItemState) {
            showItem(currentItemTag);
        } else {
            hideItem(currentItemTag);
        }

    }

    public String getCurrentItemTag() {
        return currentItemTag;
    }

    public void clearItems() {
        itemTags.clear();
        itemCounts.clear();
    }

    public void setCurrentItemTagAndState(String currentItemTag, boolean currentItemState) {
        this.currentItemTag = currentItemTag;
        this.currentItemState = currentItemState;
    }

    public void setSeparateLineParams(int width, int height, int separatorBackgroundRes) {
        this.separatorWidth = width;

        this.separatorHeight = height;

        this.separatorBackgroundRes = separatorBackgroundRes;
    }
}
