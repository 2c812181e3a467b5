/*
 * Adapts a list of ProvinceBean to pop_city_picker_item rows, showing each province's letter only
 * on the first province of that letter. One selected position is kept, and that row's name is
 * shown disabled to mark it.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

/**
 * Lists the provinces, with a letter header on the first province of each initial.
 */
public class ProvinceAdapter extends BaseAdapter {
    private final Context mContext;

    private final List<ProvinceBean> mProvinceList;

    /**
     * INVALID_INDEX matches no row until updateSelectedPosition is called.
     */
    private int mProvinceIndex = CityPickConst.INDEX_INVALID;

    public ProvinceAdapter(Context context, List<ProvinceBean> provinceList) {
        mContext = context;
        // The list is kept as given, so the count and items follow it.
        mProvinceList = provinceList;
    }

    @Override
    public int getCount() {
        return mProvinceList.size();
    }

    @Override
    public ProvinceBean getItem(int position) {
        return mProvinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return mProvinceIndex;
    }

    public void updateSelectedPosition(int position) {
        // Only the stored index changes; rows pick up the new selection the next time getView
        // binds them.
        mProvinceIndex = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so the letter, its visibility, the name and the enabled
            // state are all set on every call to clear the previous row's values.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_city_picker_item, parent, false);
        }
        TextView letter = convertView.findViewById(R.id.letter);
        TextView name = convertView.findViewById(R.id.name);
        ProvinceBean province = getItem(position);
        letter.setText(province.getLetter());
        letter.setVisibility(province.isFirstLetter() ? View.VISIBLE : View.GONE);
        name.setText(province.getName());
        // Only the selected position gets a disabled name; every other row is enabled again.
        name.setEnabled(mProvinceIndex != position);
        return convertView;
    }
}
