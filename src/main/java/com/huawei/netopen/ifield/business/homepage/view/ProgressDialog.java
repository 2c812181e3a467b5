/*
 * Builds a modal progress dialog from a layout holding a bar and a percentage label, both starting
 * at 0. Back and outside taps do not close it, so whoever shows it must also dismiss it. When the
 * dialog is created, its window is widened to a fixed fraction of the screen width.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

public class ProgressDialog extends AlertDialog
{
    /**
     * Fraction of the screen width given to the dialog window; a 1080 px wide screen gives (int)
     * 972.0 = 972 px.
     */
    private static final double PROGRESS_WIDTH_RATIO = .9;

    private final Context context;

    private ProgressBar progressBar;

    private TextView progressText;

    /**
     * The views exist only after onCreate, i.e. after show(), so setProgress must not be called
     * before that.
     */
    public ProgressDialog(final Context context)
    {
        super(context);
        this.context = context;
    }

    private void initView()
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_download_progress, null);
        progressText = view.findViewById(R.id.progress);
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setProgress(0);
        progressText.setText("0%");
        setContentView(view);
        // Together with setCancelable(false) on the next line, this means neither an outside tap
        // nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 修改宽度
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * PROGRESS_WIDTH_RATIO);
        window.setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The value is not checked. The label prints it as given, so 45 shows 45%, while the
     * ProgressBar keeps its own value within its range.
     */
    public void setProgress(final int progress)
    {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }
}
