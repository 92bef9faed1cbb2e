/*
 * Binds one team member per list row: avatar, real name, mobile and a leader or member badge. When
 * the viewer has been marked as team leader with setLeader and the status passed at construction
 * is not 1, each non-leader row gets a delete link and a long press. Both open a confirmation
 * dialog whose confirm button posts what=1 with the member. Every row tap posts what=0 with the
 * member, and the Handler owner decides what each code does.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StTeamMember;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class StMemeberAdapter extends BaseQuickAdapter<StTeamMember> {

    Handler handler;
    /**
     * Whether the viewer leads the team; setLeader may store null, which convert resets to false
     * before unboxing.
     */
    private Boolean _isLeader = false;
    /**
     * Only the value 1 matters: it suppresses removal controls on every row. The two-argument
     * constructor leaves it at 0, which allows them.
     */
    private int _status = 0;
    public StMemeberAdapter(int layoutResId,Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }
    public StMemeberAdapter(int layoutResId,Handler handler,int status) {
        super(layoutResId, null);
        this.handler = handler;
        this._status = status;
    }

    /**
     * Changes how later binds draw rows; rows already on screen keep their controls until they are
     * bound again.
     */
    public void setLeader(Boolean isLeader){
        this._isLeader = isLeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StTeamMember item) {
        ImageView memberImageView = helper.getView(R.id.imageView_member);
        TextView memberName = helper.getView(R.id.textView_memberName);
        TextView memberPhone = helper.getView(R.id.textView_memberPhone);
        LinearLayout agreeLayout = helper.getView(R.id.linearLayout_agree);
        LinearLayout rejectLayout = helper.getView(R.id.linearLayout_reject);
        TextView remarkView = helper.getView(R.id.textView_remark);
        TextView deleteView = helper.getView(R.id.textView_delete);
        LinearLayout teamInfoLayout = helper.getView(R.id.linearLayout_teamInfo);
        TextView isLeaderView = helper.getView(R.id.textView_isLeader);
        ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(),R.mipmap.teacher,memberImageView);
        memberName.setText(item.getRealname());
        memberPhone.setText(item.getMobile());
        // Clearing the long-press listener first matters because rows are reused: a row that
        // earlier showed a removable member would otherwise keep its removal long press when it
        // now shows the leader or a non-removable member.
        teamInfoLayout.setOnLongClickListener(null);
        if(item.getLeader()){
            isLeaderView.setText("领队");
            isLeaderView.setBackgroundResource(R.drawable.shape_attendance_late);
            // The leader's own row never offers removal, whatever the viewer's role.
            deleteView.setVisibility(View.GONE);
        }else{
            isLeaderView.setText("成员");
            isLeaderView.setBackgroundResource(R.drawable.shape_attendance_normal);
            if(_isLeader == null){
                _isLeader = false;
            }
            // For example, a leader viewing with status 0 sees delete on every member row, while
            // the same leader with status 1 sees none.
            if(_isLeader && _status != 1){
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
                        builder.setTitle("温馨提示");
                        builder.setMessage("您是否确定要将该成员移除团队?");
                        // Only the confirm button sends the removal message; cancel and a touch
                        // outside the dialog dismiss it without posting anything.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = item;
                                handler.sendMessage(message);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    }
                });
                // The long press opens the same confirmation as the delete link, so both paths
                // post the identical what=1 message.
                teamInfoLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
                        builder.setTitle("温馨提示");
                        builder.setMessage("您是否确定要将该成员移除团队?");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = item;
                                handler.sendMessage(message);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                        // Returning true consumes the long press, so lifting the finger does not
                        // also fire the tap listener below and send what=0.
                        return true;
                    }
                });
            }else{
                deleteView.setVisibility(View.GONE);
            }
        }
        // Set on every bind after the removal listeners, so all rows, leader or not, report a
        // plain tap as what=0.
        teamInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 0;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }

}
