/*
 * Binds one member per row from a ChainNode. Each row shows avatar, user name, mobile, level name,
 * achievement formatted as a price, and a V icon coloured by member level. A team block shows the
 * child count only when there are children. Tapping that block hands the node to the handler as
 * CenterActivity.TEAM_MEMBER, dispatched synchronously.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.ChainNode;
import com.android.lelife.ui.mine.view.activity.sale.CenterActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class SaleMemberAdapter extends BaseQuickAdapter<ChainNode> {

    Handler handler;

    public SaleMemberAdapter(Handler handler) {
        super(R.layout.item_sale_member, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChainNode item) {
        ImageView avatar = helper.getView(R.id.imageView_avatar);
        TextView userName = helper.getView(R.id.textView_userName);
        TextView achv = helper.getView(R.id.textView_achv);
        TextView phoneNo = helper.getView(R.id.textView_phoneNo);
        FontIconView vIconView = helper.getView(R.id.fontIconView_v);
        TextView levelName = helper.getView(R.id.textView_levelName);
        TextView memberCount = helper.getView(R.id.textView_memberCount);

        // R.mipmap.teacher is passed to ImageUtils together with the avatar address.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, avatar);
        userName.setText(item.getUsername());
        phoneNo.setText(item.getMobile());
        levelName.setText(item.getLevelName());
        achv.setText(NumberUtil.getPrice(item.getAchievement()));

        // A member level below 1 greys the V icon. Level 1 and above get the layout's yellow back.
        if (item.getMemberLevel() < 1)
            vIconView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDeepGrayFont));
        else
            vIconView.setTextColor(ContextCompat.getColor(mContext, R.color.colorShopYellow));

        // Example: 4 children shows the team block with "4", while 0 hides it with INVISIBLE and
        // keeps its space. Both branches set visibility, so a reused row is reset correctly.
        if (item.getChildrenCount() > 0) {
            helper.setVisible(R.id.linearLayout_team, true);
            memberCount.setText(item.getChildrenCount() + "");
        } else
            helper.getView(R.id.linearLayout_team).setVisibility(View.INVISIBLE);

        // The listener is attached on every bind. An INVISIBLE view gets no touches from its
        // parent, so in practice only rows with children report taps.
        helper.getView(R.id.linearLayout_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = CenterActivity.TEAM_MEMBER;
                handler.dispatchMessage(msg);
            }
        });
    }
}
