/*
 * Shows each department's name and icon in a list and opens SignupListActivity for the tapped
 * department. convert binds both views and attaches the click handler to every row, so each tap
 * carries the bean of the row it was bound for.
 */
package com.android.lelife.ui.university.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.DeptBean;
import com.android.lelife.ui.university.view.activity.SignupListActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class DeptAdapter extends BaseQuickAdapter<DeptBean> {

    public DeptAdapter(int layoutResId, List<DeptBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeptBean item) {
        TextView textView_deptName = (TextView) helper.getView(R.id.textView_deptName);
        ImageView imageView_dept = (ImageView) helper.getView(R.id.imageView_dept);
        final RelativeLayout relativeLayout_content = (RelativeLayout) helper.getView(R.id.relativeLayout_content);
        textView_deptName.setText(item.getCdeptName());
        // Loads the icon URL into the image view through ImageUtils, with R.mipmap.major as the
        // resource argument.
        ImageUtils.loadImgByPicasso(mContext, item.getIconUrl(), R.mipmap.major, imageView_dept);
        relativeLayout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(mContext, SignupListActivity.class);
                Bundle bundle = new Bundle();
                // The whole DeptBean travels as a Serializable extra under the key objkey, and the
                // receiving screen must read it with that same key.
                bundle.putSerializable("objkey", item);
                it.putExtras(bundle);
                mContext.startActivity(it);
            }
        });
    }
}
