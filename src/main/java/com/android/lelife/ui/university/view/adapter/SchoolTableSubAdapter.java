package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.SchoolTable;
import com.android.lelife.ui.university.view.activity.SchoolTableActivity;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * One class slot inside a morning or afternoon list. A tap dispatches DETAIL with the slot as obj.
 */
public class SchoolTableSubAdapter extends BaseQuickAdapter<SchoolTable> {

    Handler handler;
    public SchoolTableSubAdapter(Handler handler) {
        super(R.layout.item_schooltable_sub, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SchoolTable item) {

        TextView textView_className;
        TextView textView_time;
        textView_className = (TextView) holder.getView(R.id.textView_className);
        textView_time = holder.getView(R.id.textView_time);

        textView_className.setText(item.getClassName());
        //设置时间
        if(!StringUtils.isEmpty(item.getStartTime())&&!StringUtils.isEmpty(item.getEndTime())){
            // Keeps hours and minutes only, so "08:30:00" and "10:00:00" show as "08:30-10:00".
            // Each time needs at least one colon. If either time is empty, the time text is
            // cleared.
            String[] startTime = item.getStartTime().split(":");
            String[] endTime = item.getEndTime().split(":");
            textView_time.setText(startTime[0]+":"+startTime[1]+"-"+endTime[0]+":"+endTime[1]);

        }else{
            textView_time.setText("");
        }

        holder.getView(R.id.linearLayout_table).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = SchoolTableActivity.DETAIL;
                // This is handled on the current thread at once, not queued.
                handler.dispatchMessage(message);
            }
        });

    }
}
