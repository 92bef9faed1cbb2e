/*
 * Shows each department as its school name and icon. The row's content area forwards the tapped
 * EduDept to the handler through dispatchMessage, which runs the handler on the tapping thread
 * before onClick returns. The list starts with no data, because the constructor passes null.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduDept;
import com.android.lelife.ui.edu.view.activity.DeptSelectorActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * Lists departments by school name and icon. A tap on a row sends the EduDept itself to the
 * handler as DeptSelectorActivity.CONFRIM.
 */
public class EduSelectorAdapter extends BaseQuickAdapter<EduDept> {

    public EduSelectorAdapter(Handler handler) {
        super(R.layout.item_edu_selector, null);
        this.handler = handler;
    }

    Handler handler;
    @Override
    protected void convert(BaseViewHolder helper, final EduDept item) {
        TextView textView_eduName = helper.getView(R.id.textView_eduName);
        ImageView imageView_logo = helper.getView(R.id.imageView_logo);
        textView_eduName.setText(item.getSchoolName());
        ImageUtils.loadImgByPicasso(mContext,item.getIconUrl(),imageView_logo);
        // A fresh listener is set on each bind and captures this row's item, so a reused row sends
        // the department it currently shows.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = DeptSelectorActivity.CONFRIM;
                msg.obj = item;
                handler.dispatchMessage(msg);
            }
        });
    }

}
