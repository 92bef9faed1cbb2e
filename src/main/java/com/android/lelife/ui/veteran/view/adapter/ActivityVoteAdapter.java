/*
 * Binds each ActivityVoteBean to a row showing its name, cover and voting period. A row tap either
 * refuses with a toast or opens VoteWebViewActivity with the activity id and name. The check uses
 * StringUtils.getDays on the start time, and a positive result stops the tap with a message that
 * names the voting period.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.ActivityVoteBean;
import com.android.lelife.ui.veteran.view.activity.VoteWebViewActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

public class ActivityVoteAdapter extends BaseQuickAdapter<ActivityVoteBean> {
    public ActivityVoteAdapter(int layoutResId, List<ActivityVoteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ActivityVoteBean item) {
        TextView textView_voteShow = holder.getView(R.id.textView_voteShow);
        ImageView imageView_activity = holder.getView(R.id.imageView_activity);
        TextView textView_activityTime = holder.getView(R.id.textView_activityTime);
        textView_voteShow.setText(item.getActivityName());
        ImageUtils.loadImgByPicasso(mContext, item.getCoverImgUrl(), imageView_activity);
        textView_activityTime.setText("投票时间：" + item.getStartTime() + " 至 " + item.getEndTime());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A start time that cannot be parsed is only logged and the code falls through, so
                // the vote page still opens. Example: days 2 shows the toast and returns; days 0
                // or -5 opens the page.
                try {
                    int days = StringUtils.getDays(item.getStartTime());
                    if(days>0){
                        ToastUtils.showShort("投票时间还未到,请于["+item.getStartTime() + " 至 " + item.getEndTime()+"]期间进行投票");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The extras use the keys activityId and title; the end time is not checked here,
                // so the page opens after the period as well.
                Intent intent = new Intent(mContext, VoteWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("activityId", item.getActivityBaseId());
                bundle.putString("title", item.getActivityName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
