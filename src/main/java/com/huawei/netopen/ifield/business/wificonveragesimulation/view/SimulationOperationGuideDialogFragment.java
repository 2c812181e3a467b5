/*
 * A single-page operation guide shown as a bottom dialog that closes on its positive button, using
 * the same window sizing as the help dialog.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.linkhome.assistant.R;

public class SimulationOperationGuideDialogFragment extends DialogFragment {
    private void onPositiveClick(View view) {
        this.dismiss();
    }

    @Override
    public void onStart() {
        int screenWidth = this.requireDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first, so the width becomes a multiple of 94 (1080 gives 940).
        // This overwrites the 90% width set in onCreateView, which runs earlier.
        this.requireDialog().getWindow().getAttributes().width = screenWidth / 100 * 94;
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent drops the root element's layout params, so the window params below control
        // the size.
        View view = inflater.inflate(R.layout.simulation_operation_guide_dialog, null);
        view.findViewById(R.id.positive_btn).setOnClickListener(this::onPositiveClick);
        Window window = this.requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.requireContext().getResources().getDisplayMetrics();
        // Width starts at 90% of the display width, height wraps the content, and gravity 80 is
        // Gravity.BOTTOM with a 2% vertical margin.
        params.width = (int)((float)dm.widthPixels * 0.9F);
        params.height = -2;
        params.gravity = 80;
        params.verticalMargin = 0.02F;
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        window.setAttributes(params);
        return view;
    }
}
