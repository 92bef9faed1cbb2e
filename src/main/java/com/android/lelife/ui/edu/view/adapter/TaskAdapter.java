/*
 * Shows a task with its dictionary name, the points it awards and a summary. The stored handler
 * gets no messages, since no tap is wired.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduTask;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class TaskAdapter extends BaseQuickAdapter<EduTask> {

    Handler handler;

    public TaskAdapter(Handler handler) {
        super(R.layout.item_edu_task, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduTask item) {
        TextView textView_taskName = helper.getView(R.id.textView_taskName);
        TextView textView_taskPoint = helper.getView(R.id.textView_taskPoint);
        TextView textView_taskDesc = helper.getView(R.id.textView_taskDesc);
        textView_taskName.setText(item.getDicName());
        // Points always get a "+" prefix, so 10 shows as "+10".
        textView_taskPoint.setText("+" + item.getPoints());
        textView_taskDesc.setText(item.getSummary());
    }


}
