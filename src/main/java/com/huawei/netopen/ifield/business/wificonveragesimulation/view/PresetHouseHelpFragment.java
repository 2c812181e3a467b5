/*
 * Supplies the preset-house help page for the help dialog's pager, inflating its layout with no
 * state or behaviour of its own.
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

public class PresetHouseHelpFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params, and the host attaches the view.
        return inflater.inflate(R.layout.fragment_simulation_help_preset, container, false);
    }
}
