/*
 * Fills each ChainNode row with avatar, mobile, name, level, achievement, floor number and, when a
 * district name is present, a role and district block. Two tap targets hand the node to the
 * handler through dispatchMessage, which runs at once inside the click: the row as DETAIL and the
 * achievement area as ACHV_LIST.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.ChainNode;
import com.android.lelife.ui.mine.view.activity.SalesResultsActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ChainAdapter extends BaseQuickAdapter<ChainNode> {

    Handler handler;

    public ChainAdapter(Handler handler) {
        // Always uses item_chain_node, and the list starts empty.
        super(R.layout.item_chain_node, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChainNode item) {
        // Holders may be recycled here, so each view below is set on every bind, including
        // visibility in each branch.
        ImageView imageView_avatar = (ImageView) helper.getView(R.id.imageView_avatar);
        TextView textView_mobile = (TextView) helper.getView(R.id.textView_mobile);
        TextView textView_nickName = (TextView) helper.getView(R.id.textView_nickName);
        ImageView imageView_level = (ImageView) helper.getView(R.id.imageView_level);
        TextView textView_level = (TextView) helper.getView(R.id.textView_level);
        TextView textView_achievement = (TextView) helper.getView(R.id.textView_achievement);
        LinearLayout linearLayout_agent = (LinearLayout) helper.getView(R.id.linearLayout_agent);
        TextView textView_roleName = (TextView) helper.getView(R.id.textView_roleName);
        TextView textView_districtName = (TextView) helper.getView(R.id.textView_districtName);
        TextView textView_floorNo = (TextView) helper.getView(R.id.textView_floorNo);

        // A level above 0 shows the icon with the number, and 0 or below shows levelName without
        // the icon. A null level is shown the same way as 0.
        if (null != item.getMemberLevel()) {
            if (item.getMemberLevel() > 0) {
                imageView_level.setVisibility(View.VISIBLE);
                textView_level.setText("" + item.getMemberLevel());
            } else {
                imageView_level.setVisibility(View.GONE);
                textView_level.setText(item.getLevelName());
            }
        } else {
            imageView_level.setVisibility(View.GONE);
            textView_level.setText(item.getLevelName());
        }
        // A null achievement is formatted as 0.
        textView_achievement.setText(NumberUtil.getPrice(null == item.getAchievement() ? 0L : item.getAchievement()));
        textView_floorNo.setText(item.getFloorNo());
        // Reset to hidden before the check, so a reused row does not keep a previous member's
        // agent block; a districtName that StringUtils.isEmpty accepts leaves it hidden.
        linearLayout_agent.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(item.getDistrictName())) {
            linearLayout_agent.setVisibility(View.VISIBLE);
            textView_roleName.setText(item.getRoleName());
            textView_districtName.setText(item.getDistrictName());
        }
        // Loads the avatar with R.mipmap.teacher passed in too, the same call the team screen's
        // header makes.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, imageView_avatar);
        textView_mobile.setText(item.getMobile());
        textView_nickName.setText(item.getUsername());

        // Listeners are set again on each bind, replacing earlier ones, so a tap carries the item
        // currently bound to the row.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.obj = item;
                message.what = SalesResultsActivity.DETAIL;
                handler.dispatchMessage(message);
            }
        });
        // A second message type from the same row, so the handler can tell the two taps apart.
        helper.getView(R.id.linearLayout_achv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.obj = item;
                message.what = SalesResultsActivity.ACHV_LIST;
                handler.dispatchMessage(message);
            }
        });
    }
}
