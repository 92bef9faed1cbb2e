/*
 * Shows the members of a team for the leader to review. Each row gives the member's name, sex, age
 * and phone, and an avatar chosen by sex. Agree and reject taps send a Message to the supplied
 * Handler, with what 1 or 2 and the MemberInfo as obj. The member's own joinStatus and isLeader
 * fields decide which buttons or remark the row shows. The adapter-level isLeader flag, set by the
 * owner, shows or hides the whole action row.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.MemberInfo;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class TeamMemberAdapter extends BaseQuickAdapter<MemberInfo> {

    private Handler handler;
    /**
     * Describes the viewer rather than any member: 1 shows the action row on every member and 0
     * hides it.
     */
    private Integer isLeader=0;

    public TeamMemberAdapter(int layoutResId, List<MemberInfo> data,Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
           TextView textView_memberName=(TextView)helper.getView(R.id.textView_memberName);
           TextView textView_memberSex=(TextView)helper.getView(R.id.textView_memberSex);
           TextView textView_memberAge=(TextView)helper.getView(R.id.textView_memberAge);
           TextView textView_memberPhone=(TextView)helper.getView(R.id.textView_memberPhone);
           TextView textView_agree=(TextView)helper.getView(R.id.textView_agree);
           TextView textView_reject=(TextView)helper.getView(R.id.textView_reject);
           TextView textView_remark=(TextView)helper.getView(R.id.textView_remark);
           ImageView imageView_memberSex=(ImageView)helper.getView(R.id.imageView_memberSex);
           ImageView imageView_member=(ImageView)helper.getView(R.id.imageView_member);
          TextView textView_approveContent=(TextView)helper.getView(R.id.textView_approveContent);
       // what 1 is agree; the whole member bean goes to the owner.
       textView_agree.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Message message=new Message();
               message.what=1;
               message.obj=item;
               handler.sendMessage(message);
           }
       });
       // what 2 is reject. It is also reachable for approved members, since status 1 keeps this
       // view visible.
       textView_reject.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Message message=new Message();
               message.what=2;
               message.obj=item;
               handler.sendMessage(message);
           }
       });

       textView_memberName.setText("姓名:"+item.getMemberName());
        // Only the exact values 男 (male) and 女 (female) pick the sex icon and avatar, and an empty
        // sex skips both checks.
        if(!StringUtils.isEmpty(item.getMemberSex())){
            if(item.getMemberSex().equals("男")){
                imageView_memberSex.setImageResource(R.mipmap.man);
                imageView_member.setImageResource(R.mipmap.header1);
             }
             if(item.getMemberSex().equals("女")){
                imageView_memberSex.setImageResource(R.mipmap.woman);
                imageView_member.setImageResource(R.mipmap.header4);
             }
        }

        // The raw value is shown even when it matched neither branch above; a null value prints as
        // the text "null" through string concatenation.
        textView_memberSex.setText("性别:"+item.getMemberSex());
        textView_memberAge.setText("年龄:"+item.getMemberAge());
        textView_memberPhone.setText("电话:"+item.getMemberPhone());
        // For non-leaders, joinStatus 0 shows agree and reject, while 1 and 2 replace them with a
        // colored remark; 1 keeps reject, which removes an approved member. The leader's own row
        // shows only the remark.
        if(item.getIsLeader()==0){

            int joinStatus=item.getJoinStatus();
            switch (joinStatus){
                case 0:
                    textView_agree.setVisibility(View.VISIBLE);
                    textView_reject.setVisibility(View.VISIBLE);
                    textView_remark.setVisibility(View.GONE);
                    textView_approveContent.setVisibility(View.GONE);
                    break;
                case 1:
                    textView_agree.setVisibility(View.GONE);
                    textView_reject.setVisibility(View.VISIBLE);
                    textView_remark.setVisibility(View.VISIBLE);
                    textView_remark.setText("审核通过");
                    textView_remark.setTextColor(ContextCompat.getColor(mContext,R.color.colorGaoDeBlue));
                    textView_approveContent.setVisibility(View.GONE);
                    break;
                case 2:
                    textView_agree.setVisibility(View.GONE);
                    textView_reject.setVisibility(View.GONE);
                    textView_remark.setVisibility(View.VISIBLE);
                    textView_remark.setText("拒绝入队");
                    textView_remark.setTextColor(ContextCompat.getColor(mContext,R.color.colorRedFont));
                    textView_approveContent.setVisibility(View.GONE);
                    break;
            }
        }else{
            textView_remark.setVisibility(View.VISIBLE);
            textView_agree.setVisibility(View.GONE);
            textView_reject.setVisibility(View.GONE);
            textView_remark.setText("我是领队");
        }
       // This is the adapter field (is the viewer the leader), not item.getIsLeader (is this
       // member the leader), so it hides or shows the action row on every row alike.
       if(isLeader==1){
           helper.getView(R.id.linearlayout_msgHandler).setVisibility(View.VISIBLE);
       }
       if(isLeader==0){
           helper.getView(R.id.linearlayout_msgHandler).setVisibility(View.GONE);
       }

    }
}
