/*
 * Supplies the manual-drawing help page as a fragment that only inflates its layout and keeps no
 * state.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.BaseFragment;

public class ManualDrawHelpFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_simulation_help_manual, container, false);
    }
}
