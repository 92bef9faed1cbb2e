/*
 * Lists districts by writing each District's short name into the tvCity text view of the given
 * item layout.
 */
package com.android.lelife.ui.university.view.adapter;

import android.content.Context;

import com.android.lelife.R;
import com.android.lelife.bean.District;
import com.android.lelife.widget.cityselector.ViewHolder;
import com.android.lelife.widget.cityselector.utils.CommonAdapter;

import java.util.List;

public class DistrictAdapter extends CommonAdapter<District> {

    public DistrictAdapter(Context context, int layoutId, List<District> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, District location) {
        holder.setText(R.id.tvCity, location.getShortname());
    }
}
