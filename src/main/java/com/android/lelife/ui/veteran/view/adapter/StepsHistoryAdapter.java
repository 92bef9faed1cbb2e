/*
 * Binds a user's enrollment-step history. For each row it shows the time, status name and content,
 * and marks the row as an individual or a leader enrollment. Tapping the row sends
 * StepsHistoryActivity.detail with the stepsId to the supplied Handler. Deleting, from the trash
 * icon or a long press, first asks for confirmation and then sends StepsHistoryActivity.delete
 * with the same stepsId. The team and item buttons start activities directly, passing teamId and
 * activityId extras. Which of these controls appear depends on both the join type and the step
 * status.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.StepsHistoryBean;
import com.android.lelife.ui.veteran.view.activity.MyTeamDetailActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemsActivity;
import com.android.lelife.ui.veteran.view.activity.StepsHistoryActivity;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class StepsHistoryAdapter extends BaseQuickAdapter<StepsHistoryBean> {

    /**
     * Target of the detail and delete messages; the activity that owns it resolves the stepsId.
     */
    private Handler handler;

    public StepsHistoryAdapter(int layoutResId, List<StepsHistoryBean> data,Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }


    @Override
    protected void convert(BaseViewHolder helper, StepsHistoryBean item) {
           TextView textView_enrollTime=(TextView)helper.getView(R.id.textView_enrollTime);
           ImageView imageView_joinType=(ImageView) helper.getView(R.id.imageView_joinType);
           TextView textView_joinType=(TextView) helper.getView(R.id.textView_joinType);
           TextView textView_stepsStatus=(TextView)helper.getView(R.id.textView_stepsStatus);
           TextView textView_content=(TextView)helper.getView(R.id.textView_content);
           LinearLayout linearLayout_delete=(LinearLayout)helper.getView(R.id.linearLayout_delete);
           FontIconView fontIconView_delete=(FontIconView)helper.getView(R.id.fontIconView_delete);
           Button button_myTeam=(Button)helper.getView(R.id.button_myTeam);
           Button button_showItems=(Button)helper.getView(R.id.button_showItems);
           textView_enrollTime.setText(item.getEnrollTime());
           textView_stepsStatus.setText(item.getStatusName());
           textView_content.setText(item.getContent());
            // joinType 0 is labelled as an individual enrollment and 1 as a leader enrollment,
            // each with its own icon; other values leave the label and image untouched.
            if(item.getJoinType()==0){
                textView_joinType.setText("个人报名");
                imageView_joinType.setImageResource(R.mipmap.team);
            }
        if(item.getJoinType()==1){
            textView_joinType.setText("领队报名");
            imageView_joinType.setImageResource(R.mipmap.activity);
        }
        //内容
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                message.what=StepsHistoryActivity.detail;
                message.obj=item.getStepsId();
                handler.sendMessage(message);
            }
        });
        //我的队伍
        button_myTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putLong("teamId",item.getTeamId());
                Intent intent=new Intent(mContext,MyTeamDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //查看项目详情
        button_showItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putLong("activityId",item.getActivityId());
                bundle.putLong("teamId",item.getTeamId());
                Intent intent=new Intent(mContext,ShowItemsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // A finished enrollment is status 3 for individuals and 5 for leaders. Only then do the
        // team and item buttons appear and the delete icon hide. For example, joinType 1 with
        // status 3 is still unfinished, so it keeps the delete icon and no buttons.
        if(item.getJoinType()==0){
            if(item.getStepsStatus()==3){
                button_myTeam.setVisibility(View.VISIBLE);
                button_showItems.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.GONE);
            }else{
                button_myTeam.setVisibility(View.GONE);
                button_showItems.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
            }
        }
        if(item.getJoinType()==1){
            if(item.getStepsStatus()==5){
                button_myTeam.setVisibility(View.VISIBLE);
                button_showItems.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.GONE);
            }else{
                button_myTeam.setVisibility(View.GONE);
                button_showItems.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
            }
        }
        // Builds a new confirmation dialog on every tap; nothing is sent until the positive button
        // is pressed.
        fontIconView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("是否确定要删除该条报名记录?");
                // Confirming posts delete with the stepsId. Cancelling only dismisses the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message=new Message();
                        message.what=StepsHistoryActivity.delete;
                        message.obj=item.getStepsId();
                        handler.sendMessage(message);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog =builder.create();
                // Tapping outside the dialog dismisses it without sending anything, the same as
                // the cancel button.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });
        // The long press repeats the delete dialog for unfinished records, so deletion is
        // reachable even where the icon is hard to hit.
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Finished records use the same status rule as the visibility block above.
                // Returning false leaves the press unconsumed, so no dialog appears and the row's
                // click still fires when the finger lifts.
                if(item.getJoinType()==0&&item.getStepsStatus()==3){
                    return false;
                }
                if(item.getJoinType()==1&&item.getStepsStatus()==5){
                    return false;
                }
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("是否确定要删除该条报名记录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message=new Message();
                        message.what=StepsHistoryActivity.delete;
                        message.obj=item.getStepsId();
                        handler.sendMessage(message);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog =builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });
    }
}
