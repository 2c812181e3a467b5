/*
 * Backs a list view of CityBean rows, reusing each row view through a Holder and tracking one
 * chosen position. Callers set the selection with updateSelectedPosition, and on the next getView
 * pass every row whose name matches the selected city's name is disabled. A letter header is shown
 * only on rows flagged as the first of their letter.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private final List<CityBean> mCityList;

    /**
     * Selected row index, or INDEX_INVALID when nothing is chosen; getView uses it directly as a
     * list index, so any other value must be within the list bounds.
     */
    private int mCityIndex = CityPickConst.INDEX_INVALID;

    public CityAdapter(List<CityBean> cityList) {
        mCityList = cityList;
    }

    public List<CityBean> getCityList() {
        return mCityList;
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public CityBean getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id must be a decimal number string; a null id reaches parseLong as an empty string
        // and throws NumberFormatException.
        return Long.parseLong(mCityList.get(position).getId());
    }

    public int getSelectedPosition() {
        return mCityIndex;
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

        CityBean city = getItem(position);
        holder.letter.setText(city.getLetter());
        if (city.isFirstLetter()) {
            holder.letter.setVisibility(View.VISIBLE);
        } else {
            holder.letter.setVisibility(View.GONE);
        }

        holder.name.setText(city.getName());
        // Rows are matched by name, not position: with index 2 selected, any other row with the
        // same name is disabled too.
        boolean disabled = CityPickConst.INDEX_INVALID != mCityIndex &&
                mCityList.get(mCityIndex).getName().equals(city.getName());
        holder.name.setEnabled(!disabled);

        return convertView;
    }

    public void updateSelectedPosition(int position) {
        mCityIndex = position;
    }

    static class Holder {
        TextView letter;
        TextView name;
    }
}
