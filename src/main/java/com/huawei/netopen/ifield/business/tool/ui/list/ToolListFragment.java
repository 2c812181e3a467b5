/*
 * Lists the tools of a single group on one ViewPager page, picking the group by index from the
 * group list. It shares the activity's ToolListViewModel, so a single load fills every page. When
 * the group has no tools it shows an empty view instead of the list. Tapping a row opens the
 * detail screen for that tool's app id.
 */
package com.huawei.netopen.ifield.business.tool.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppToolGroup;
import com.huawei.netopen.ifield.business.tool.ui.detail.ToolDetailActivity;
import com.huawei.netopen.ifield.common.base.BaseFragment;

import java.util.List;

public class ToolListFragment extends BaseFragment {

    private static final String KEY_INDEX = "index";

    private ToolListViewModel viewModel;

    private ToolItemAdapter adapter;

    private ListView listView;

    private LinearLayout emptyView;

    /**
     * Group index for this page; it is 0 until newInstance sets it or onCreateView restores it.
     */
    private int index;

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.ll_no_tool);
        adapter = new ToolItemAdapter(getContext());
        listView = view.findViewById(R.id.appListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    private void initViewModel() {
        // Scoping to the activity gives every page the same ViewModel instance that the activity
        // loads through.
        viewModel = new ViewModelProvider(getActivity()).get(ToolListViewModel.class);
        // Using the view lifecycle stops delivery once this page's view is destroyed, so observers
        // do not pile up when the pager recreates the view.
        viewModel.observeTools(getViewLifecycleOwner(), this::onToolsChanged);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolDetailActivity.start(getActivity(), adapter.getItem(position).getAppId());
    }

    private void onToolsChanged(List<AppToolGroup> groups) {
        showTools(groups);
    }

    private void showTools(List<AppToolGroup> data) {
        // The empty view shows when no list has arrived or the group at index has zero tools;
        // otherwise the list shows that group's tools.
        if (data == null || data.get(index).getToolCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setData(data.get(index).getTools());
        }
    }

    /**
     * The index is stored only in a field, not in arguments, so after recreation it survives only
     * through the saved state written in onSaveInstanceState.
     */
    public static ToolListFragment newInstance(int index) {
        ToolListFragment f = new ToolListFragment();
        f.index = index;
        return f;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the index before the observer can call showTools with it.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(KEY_INDEX);
        }
        View view = inflater.inflate(R.layout.fragment_tool_list, container, false);
        initViews(view);
        initViewModel();
        return view;
    }
}
