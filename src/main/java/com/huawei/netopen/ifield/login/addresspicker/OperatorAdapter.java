/*
 * Backs a list of DistrictBean entries for the operator tab, reusing the city row layout with its
 * letter header always hidden. It keeps one selected index, set through updateSelectedPosition.
 * getView disables every row whose name equals the selected entry's name.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

/**
 * 运营商选择列表
 */
public class OperatorAdapter extends BaseAdapter {
    private final List<DistrictBean> mDistrictList;
    /**
     * INDEX_INVALID means no selection; any other value is used directly as a list index in
     * getView, so it must be in range.
     */
    private int mDistrictIndex = CityPickConst.INDEX_INVALID;

    public OperatorAdapter(List<DistrictBean> districtList) {
        mDistrictList = districtList;
    }

    @Override
    public int getCount() {
        return mDistrictList.size();
    }

    @Override
    public DistrictBean getItem(int position) {
        return mDistrictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id must parse as a long; an unset id becomes an empty string and parseLong throws
        // NumberFormatException.
        return Long.parseLong(mDistrictList.get(position).getId());
    }

    public List<DistrictBean> getOperatorList() {
        return mDistrictList;
    }

    public int getSelectedPosition() {
        return mDistrictIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_city_picker_item, parent, false);
            holder = new Holder();
            holder.letter = convertView.findViewById(R.id.letter);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DistrictBean district = getItem(position);
        holder.letter.setText(district.getLetter());
        // The letter text is set but hidden on every row, so operator rows are never grouped under
        // letter headers.
        holder.letter.setVisibility(View.GONE);

        holder.name.setText(district.getName());
        boolean disabled = CityPickConst.INDEX_INVALID != mDistrictIndex
                && mDistrictList.get(mDistrictIndex).getName().equals(district.getName());
        holder.name.setEnabled(!disabled);

        return convertView;
    }

    public void updateSelectedPosition(int position) {
        mDistrictIndex = position;
    }

    static class Holder {
        TextView letter;
        TextView name;
    }
}
