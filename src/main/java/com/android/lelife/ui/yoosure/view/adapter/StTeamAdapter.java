/*
 * Binds team entries into list rows showing the team name, the leader name and an icon, and wires
 * the row's buttons. Taps on the info area, the use button and the join button go to the Handler
 * as messages with what 0, 1 and 2, each with the team as obj. The dissolve and quit buttons
 * instead remove the team from the adapter's own list and refresh it, and they send nothing to the
 * Handler. A mode fixed at construction picks which of the use, join and dissolve buttons appear.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 队伍列表adapter
 */

public class StTeamAdapter extends BaseQuickAdapter<StTeamInfo> {
    Handler handler;
    /**
     * Mode 2 shows the use button and mode 3 shows the join button; any other value leaves button
     * visibility as the layout or an earlier binding set it.
     */
    private int _model;

    /**
     * @param layoutResId
     * @param handler
     * @param model       2:显示 使用队伍 3:显示申请加入
     */
    public StTeamAdapter(int layoutResId, Handler handler, int model) {
        super(layoutResId, null);
        this.handler = handler;
        this._model = model;
    }

    @Override
    protected void convert(BaseViewHolder holder, final StTeamInfo item) {
        TextView teamName = holder.getView(R.id.textView_teamName);
        TextView leaderName = holder.getView(R.id.textView_leaderName);

        RelativeLayout relativeLayout_bigImg = holder.getView(R.id.relativeLayout_bigImg);
        ImageView imageView_bigImg = holder.getView(R.id.imageView_bigImg);

        LinearLayout linearLayout_teamInfo = holder.getView(R.id.linearLayout_teamInfo);
        TextView textView_dissTeam = holder.getView(R.id.textView_dissTeam);
        TextView textView_quitTeam = holder.getView(R.id.textView_quitTeam);

        TextView textView_join = holder.getView(R.id.textView_join);
        TextView textView_useTeam = holder.getView(R.id.textView_useTeam);

        teamName.setText(item.getTeamName());
        leaderName.setText(item.getLeaderName());

        String icon = item.getIconUrl();
        // With no icon URL the bundled team image is loaded and the container's visibility is left
        // unchanged; with a URL the container is made visible and R.mipmap.teacher is passed along
        // to the loader.
        if (StringUtils.isEmpty(icon)) {
            ImageUtils.loadImgByPicasso(mContext, R.mipmap.team, imageView_bigImg);
        } else {
            relativeLayout_bigImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByPicassoPerson(mContext, icon,R.mipmap.teacher, imageView_bigImg);
        }

        linearLayout_teamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = item;

                handler.sendMessage(msg);
            }
        });

        textView_useTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;

                handler.sendMessage(msg);
            }
        });
        textView_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = item;

                handler.sendMessage(msg);
            }
        });

        textView_dissTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                todo 解散队伍局部刷新
                getData().remove(item);
                notifyDataSetChanged();
            }
        });
        textView_quitTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//              todo 退出队伍
                getData().remove(item);
                notifyDataSetChanged();
            }
        });

        // Neither mode touches the quit button, so its visibility comes from the layout or from an
        // earlier binding.
        switch (_model) {
            case 2:
                textView_dissTeam.setVisibility(View.GONE);
                //todo 判断是否为本人的队伍
                {
                    textView_useTeam.setVisibility(View.VISIBLE);

                    textView_join.setVisibility(View.GONE);
                }
                break;
            case 3:
//                todo 判断是否为本人的队伍 如果是。隐藏 退出队伍
                {
                    textView_dissTeam.setVisibility(View.GONE);

                    textView_useTeam.setVisibility(View.GONE);

                    textView_join.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
