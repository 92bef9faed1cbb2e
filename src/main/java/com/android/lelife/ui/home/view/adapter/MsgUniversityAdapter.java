/*
 * Shows a push message row: the creation time, a title and icon chosen by message type, and the
 * message text. The four views are looked up on each bind and every one is overwritten, so
 * recycled rows carry nothing over.
 */
package com.android.lelife.ui.home.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MsgUniversityAdapter extends BaseQuickAdapter<PushMsgBean> {

    private List<PushMsgBean> dataList;

    /**
     * The layout must contain msg_title, imageView_icon, msg_time and msg_content, which convert
     * reads on every bind.
     */
    public MsgUniversityAdapter(int layoutResId, List<PushMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PushMsgBean pushMsgBean) {
        TextView msg_title = baseViewHolder.getView(R.id.msg_title);
        ImageView imageView_icon = baseViewHolder.getView(R.id.imageView_icon);
        TextView msg_time = baseViewHolder.getView(R.id.msg_time);
        TextView msg_content = baseViewHolder.getView(R.id.msg_content);

        // The time is formatted with date2yyyyMMddHHmmss, unlike the article list, which uses
        // getTimestampString.
        msg_time.setText(DateUtil.date2yyyyMMddHHmmss(pushMsgBean.getCreateTime()));
        // Same type table as MsgCenterAdapter's getMsgTypRes. Types outside 0 to 5 clear the
        // title and icon.
        switch (pushMsgBean.getMsgType()) {
            // Each case sets both the title and the icon, so a new type needs both here.
            case 0:
                msg_title.setText("文章资讯");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.article, imageView_icon);
                break;
            case 1:
                msg_title.setText("乐购促销");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.menu_lg, imageView_icon);
                break;
            case 2:
                msg_title.setText("老年大学");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.university, imageView_icon);
                break;
            case 3:
                msg_title.setText("物流通知");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.msgcenter3, imageView_icon);
                break;
            case 4:
                msg_title.setText("旅游资讯");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.menu_ly, imageView_icon);
                break;
            case 5:
                msg_title.setText("系统消息");
                ImageUtils.loadImgByPicassoWithCircle(mContext, R.mipmap.msgcenter1, imageView_icon);
                break;
            default:
                msg_title.setText("");
                imageView_icon.setImageDrawable(null);
                break;
        }
        // Set after the switch so that every type, known or not, shows its text.
        msg_content.setText(pushMsgBean.getPushMsg());
    }
}
