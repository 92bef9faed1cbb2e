/*
 * Shows a list of StCollege items by writing each college name into the tvCity text view of the
 * row layout given at construction.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.content.Context;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StCollege;
import com.android.lelife.widget.cityselector.ViewHolder;
import com.android.lelife.widget.cityselector.utils.CommonAdapter;

import java.util.List;

public class CollegeAdapter extends CommonAdapter<StCollege>
{

    public CollegeAdapter(Context context, int layoutId, List<StCollege> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, StCollege college)
    {
        // The row layout must contain a view with id tvCity, or setText has nothing to write to.
        holder.setText(R.id.tvCity, college.getCollegeName());
    }

}
