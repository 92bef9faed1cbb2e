/*
 * Shows followed lecturers with avatar, name and department, and reports taps to a Handler with
 * the followed entry. The follow area and the content area each have their own action: the first
 * sends FollowActivity.DEL_FOLLOW, the second FollowActivity.DETAIL. The avatar is loaded with the
 * empty-data icon as its placeholder.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduFollow;
import com.android.lelife.ui.edu.view.activity.FollowActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class EduFollowAdapter extends BaseQuickAdapter<EduFollow> {

    Handler handler;

    public EduFollowAdapter(Handler handler) {
        super(R.layout.item_edu_follow,null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final EduFollow item) {
        ImageView imageView_avatar=(ImageView)holder.getView(R.id.imageView_avatar);
        TextView txLecturerName=(TextView)holder.getView(R.id.textView_lecturerName);
        TextView txDeptName=(TextView)holder.getView(R.id.textView_deptName);
        txLecturerName.setText(item.getName());
        txDeptName.setText(item.getDeptName());
        ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(),R.mipmap.view_icon_data_emtry,imageView_avatar);
        // The follow area gets its own listener, separate from the content row's, so tapping it
        // sends the delete-follow code and not the detail code.
        holder.getView(R.id.linearLayout_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what= FollowActivity.DEL_FOLLOW;
                // dispatchMessage runs the handler's code right away instead of posting it, so the
                // entry is handled before the click returns.
                handler.dispatchMessage(message);
            }
        });
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what= FollowActivity.DETAIL;
                handler.dispatchMessage(message);
            }
        });

    }
}
