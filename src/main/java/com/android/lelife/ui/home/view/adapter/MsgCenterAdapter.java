package com.android.lelife.ui.home.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.ui.home.view.fragment.MsgCenterFragment;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per message type, showing icon, title, last message and unread count. Taps go to the
 * handler as VIEW_LIST with the item.
 */
public class MsgCenterAdapter extends BaseQuickAdapter<PushMsgBean> {

    private List<PushMsgBean> dataList;
    private Handler handler;

    public MsgCenterAdapter(int layoutResId, List<PushMsgBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PushMsgBean item) {

        ImageView icon_img = (ImageView) baseViewHolder.getView(R.id.icon_img);
        TextView tv_title = (TextView) baseViewHolder.getView(R.id.tv_title);
        TextView tv_unreadnum = (TextView) baseViewHolder.getView(R.id.tv_unreadnum);
        TextView tv_subtitle = (TextView) baseViewHolder.getView(R.id.tv_subtitle);

        // msgType must be 0 to 5. For other values the map is empty, and unboxing the missing
        // "res" throws a NullPointerException.
        Map<String, Object> typMap = getMsgTypRes(item.getMsgType());
        int res = (Integer) typMap.get("res");
        String title = (String) typMap.get("title");
        // The title is stored back on the item so the handler receiving it can read the type name.
        item.setTypeName(title);
        icon_img.setImageResource(res);
        tv_title.setText(title);
        tv_subtitle.setText(item.getPushMsg());
        //未读数
        if (item.getUnreadCount() > 0) {
            tv_unreadnum.setVisibility(View.VISIBLE);
            tv_unreadnum.setText(item.getUnreadCount() + "");
            // Counts above 99 are capped in the badge: 150 shows "99+", 7 shows "7". Zero or less
            // hides the badge.
            if (item.getUnreadCount() > 99) {
                tv_unreadnum.setText("99+");
            }
        } else {
            tv_unreadnum.setVisibility(View.GONE);
        }

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = MsgCenterFragment.VIEW_LIST;
                msg.obj = item;
                // sendMessage queues the message, so the handler runs after this click returns.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Maps a type code to its title under "title" and an icon resource under "res". This must stay
     * in step with the titles used in MsgUniversityAdapter.
     */
    private Map<String, Object> getMsgTypRes(int msgType) {
        Map<String, Object> typMap = new HashMap<>();
        switch (msgType) {
            case 0:
                typMap.put("title", "文章资讯");
                typMap.put("res", R.mipmap.article);
                break;
            case 1:
                typMap.put("title", "乐购促销");
                typMap.put("res", R.mipmap.menu_lg);
                break;
            case 2:
                typMap.put("title", "老年大学");
                typMap.put("res", R.mipmap.university);
                break;
            case 3:
                typMap.put("title", "物流通知");
                typMap.put("res", R.mipmap.msgcenter3);
                break;
            case 4:
                typMap.put("title", "旅游资讯");
                typMap.put("res", R.mipmap.menu_ly);
                break;
            case 5:
                typMap.put("title", "系统消息");
                typMap.put("res", R.mipmap.msgcenter1);
                break;
            default:
                break;
        }
        return typMap;
    }
}
