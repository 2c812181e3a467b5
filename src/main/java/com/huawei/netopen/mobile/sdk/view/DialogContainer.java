/*
 * Builds, in code, the vertical view tree that AppBasicDialog shows: a centred title, a message, a
 * divider and a full-width text button on a light grey background. Each child that AppBasicDialog
 * fills in gets a fixed id, so findViewById can locate it after construction. Margins, padding and
 * heights go through dpToPx, and text sizes go through spToPx, both of which scale by the screen's
 * display metrics.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class DialogContainer extends LinearLayout {

    /**
     * These ids are only looked up inside this container, which is why small fixed integers are
     * enough. The divider gets no id because nothing looks it up.
     */
    public static final int DIALOG_TITLE = 1;
    public static final int DIALOG_MSG = 2;
    public static final int DIALOG_BUT = 3;

    public DialogContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Title
        TextView title = new TextView(getContext());
        title.setId(DIALOG_TITLE); // 设置id
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, dpToPx(20), 0, dpToPx(20));
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        // The value comes from spToPx, so the size traced there (20 sp becoming 18 at
        // scaledDensity 3.0) is what setTextSize receives.
        title.setTextSize(spToPx(20));
        addView(title);

        // Message
        TextView msg = new TextView(getContext());
        msg.setId(DIALOG_MSG); // 设置id
        LayoutParams msgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.setMargins(0, 0, 0, dpToPx(20));
        msg.setLayoutParams(msgParams);
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(dpToPx(20), 0, dpToPx(20), dpToPx(20));
        msg.setTextColor(Color.parseColor("#333333"));
        msg.setTextSize(spToPx(18));
        addView(msg);

        // 分隔线
        View line = new View(getContext());
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is 1 raw pixel rather than dp, so the divider stays a hairline at every
        // density.
        lineParams.height = 1;
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor("#cecece"));
        addView(line);

        // Button
        TextView button = new TextView(getContext());
        button.setId(DIALOG_BUT); // 设置id
        LayoutParams butParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At density 3.0, this 40 dp becomes 120 px.
        butParams.height = dpToPx(40);
        button.setLayoutParams(butParams);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#00B4E6"));
        button.setTextSize(spToPx(20));
        addView(button);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 20 dp at density 2.75 gives
     * 55.0 + 0.5 = 55.5, stored as 55.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Multiplies by 0.3 and by the font-scaled density, then rounds. For example, 20 sp at
     * scaledDensity 3.0 gives 20 × 0.3 × 3.0 + 0.5 = 18.5, returned as 18, and 18 sp gives 16.7,
     * returned as 16.
     */
    private int spToPx(float sp) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * 0.3 * fontScale + 0.5);
    }

}
