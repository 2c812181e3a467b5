/*
 * Compound header view that shows the gateway (ONT) status, the AP count and the online station
 * count, each with an icon and a label. Every constructor ends in the three-argument one, so the
 * layout is inflated and its child views are looked up exactly once. Each text setter then fills a
 * value and its label together, and reset clears them all again.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;

public class App2TopHeadOverView extends LinearLayout {

    private ImageView apImage;

    private ImageView apDot;

    private ImageView ontImage;

    private ImageView staImage;

    private TextView ontStatus;

    private TextView apNum;

    private TextView staNum;

    private TextView ontInfo;

    private TextView apInfo;

    private TextView staInfo;

    public App2TopHeadOverView(Context context) {
        this(context, null);
    }

    public App2TopHeadOverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public App2TopHeadOverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added by hand, so this LinearLayout holds the
        // layout's root as its single child.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.top_head_overview_app2, this, false);
        ontImage = v.findViewById(R.id.img_ont);
        apImage = v.findViewById(R.id.img_ap);
        staImage = v.findViewById(R.id.img_sta);
        ontStatus = v.findViewById(R.id.tv_ont_status);
        apNum = v.findViewById(R.id.tv_ap_num);
        staNum = v.findViewById(R.id.tv_sta_num);

        apDot = v.findViewById(R.id.ap_red_dot);
        ontInfo = v.findViewById(R.id.ont_info);
        apInfo = v.findViewById(R.id.ap_info);
        staInfo = v.findViewById(R.id.sta_info);

        addView(v);
    }

    public void reset() {
        ontStatus.setText("");
        ontInfo.setText("");
        apInfo.setText("");
        staInfo.setText("");
        apNum.setText("");
        staNum.setText("");
        apDot.setVisibility(GONE);
        // Only the ONT icon goes back to its default drawable; the AP and station icons keep
        // whatever was last set.
        ontImage.setImageResource(R.drawable.icon_ont_device);
    }

    public void setApDot(boolean num) {
        apDot.setVisibility(num ? View.VISIBLE : View.GONE);
    }

    public void setApImage(int imgId) {
        apImage.setImageResource(imgId);
    }

    public void setApNum(String num) {
        // The value is parsed as HTML, so callers may pass markup. Setting it also fills the label
        // that reset cleared.
        apNum.setText(Html.fromHtml(num));
        apInfo.setText(R.string.ap_num);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        ontImage.setOnClickListener(listener);
        apImage.setOnClickListener(listener);
        staImage.setOnClickListener(listener);
    }

    public void setOntImage(int imgId) {
        ontImage.setImageResource(imgId);
    }

    public void setOntStatus(String status) {
        ontStatus.setText(Html.fromHtml(status));
        ontInfo.setText(R.string.ap_gateway);
    }

    public void setStaNum(String num) {
        staNum.setText(Html.fromHtml(num));
        staInfo.setText(R.string.online_device);
    }
}
