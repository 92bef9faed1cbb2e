/*
 * Binds one enrolled-activity entry into a list row: base and package names, a pile of member
 * avatars, and up to three pictures taken from a semicolon-separated URL string. Taps on the row
 * body or on the team-members area are forwarded to the Handler given at construction. Each such
 * tap sends a message with what 2 and the entry as obj, so the owning screen decides what happens
 * next.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.PileAvertView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 活动列表
 */

public class StTeamActivityAdapter extends BaseQuickAdapter<StEnrollEntity> {
    /**
     * Receives every click message; it must be non-null by the time a row is tapped, since the
     * listeners call sendMessage on it directly.
     */
    Handler handler;

    public StTeamActivityAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler=handler;
    }

    /**
     * Each branch below sets visibility explicitly, because a bound row may still carry the
     * visibility left by the item it showed before.
     */
    @Override
    protected void convert(BaseViewHolder holder, final StEnrollEntity item) {
        TextView base = holder.getView(R.id.textView_yoosureBase);
        TextView title = holder.getView(R.id.textView_title);
        ImageView ivBigImg = holder.getView(R.id.ivBigImg);
        PileAvertView pileAvertView=holder.getView(R.id.pileAvertView);
        LinearLayout linearLayout_teamMembers=holder.getView(R.id.linearLayout_teamMembers);

        if(!StringUtils.isEmpty(item.getAvatars())){
            LogUtils.e(item.getAvatars());
            // The avatars field holds a JSON array of strings, parsed with fastjson into the list
            // the pile view draws.
            List<String> avatars= JSONObject.parseArray(item.getAvatars(),String.class);
            pileAvertView.setAvertImages(avatars);
            pileAvertView.setVisibility(View.VISIBLE);

        }else{
            // INVISIBLE rather than GONE keeps the pile's space in the layout, so the row does not
            // shift when there are no avatars.
            pileAvertView.setVisibility(View.INVISIBLE);
        }

        LinearLayout llCenterImg = holder.getView(R.id.llCenterImg);

        base.setText(item.getBaseName());
        title.setText(item.getPackageName());

        String imgUrlStr = item.getImgUrls();

        if(!StringUtils.isEmpty(imgUrlStr)){

            // split drops trailing empty strings, so "a.jpg;b.jpg;" gives two entries and ";"
            // gives none, which is how case 0 can be reached.
            String[] imgs = imgUrlStr.split(";");
            // Shown by default here; case 1 hides it again in favour of the single large image.
            llCenterImg.setVisibility(View.VISIBLE);
            try {
                switch (imgs.length) {
//              0张
                    case 0:
                        holder.getView(R.id.ivCenterImg1).setVisibility(View.GONE);

                        holder.getView(R.id.ivCenterImg2).setVisibility(View.GONE);

                        holder.getView(R.id.ivCenterImg3).setVisibility(View.GONE);

                        holder.getView(R.id.rlBigImg).setVisibility(View.GONE);
                        break;
                    // One picture goes into the large image container instead of the three-slot
                    // row.
                    case 1:
                        ImageUtils.loadImgByPicasso(mContext, imgs[0], ivBigImg);
                        holder.getView(R.id.rlBigImg).setVisibility(View.VISIBLE);
                        llCenterImg.setVisibility(View.GONE);
                        break;
//                    两张。移除3
                    case 2:
                        // Two pictures fill slots 1 and 2; slot 3 is hidden so it does not keep
                        // showing an image from an earlier binding.
                        holder.getView(R.id.ivCenterImg1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ivCenterImg2).setVisibility(View.VISIBLE);
                        ImageUtils.loadImgByPicasso(mContext, imgs[0], (ImageView) holder.getView(R.id.ivCenterImg1));

                        ImageUtils.loadImgByPicasso(mContext, imgs[1], (ImageView) holder.getView(R.id.ivCenterImg2));

                        holder.getView(R.id.ivCenterImg3).setVisibility(View.GONE);

                        holder.getView(R.id.rlBigImg).setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.getView(R.id.ivCenterImg1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ivCenterImg2).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ivCenterImg3).setVisibility(View.VISIBLE);
                        ImageUtils.loadImgByPicasso(mContext,imgs[0],(ImageView) holder.getView(R.id.ivCenterImg1));

                        ImageUtils.loadImgByPicasso(mContext,imgs[1],(ImageView) holder.getView(R.id.ivCenterImg2));

                        ImageUtils.loadImgByPicasso(mContext,imgs[2],(ImageView) holder.getView(R.id.ivCenterImg3));

                        holder.getView(R.id.rlBigImg).setVisibility(View.GONE);

                        break;
                    // Four or more pictures match no case, so for such rows only llCenterImg's
                    // visibility is changed.
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // A null or empty URL string hides both picture areas.
            llCenterImg.setVisibility(View.GONE);
            holder.getView(R.id.rlBigImg).setVisibility(View.GONE);
        }

        // The row body and the team-members area send the same message, so the receiver cannot
        // tell which of the two was tapped.
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg=new Message();
                msg.what=2;
                msg.obj=item;

                handler.sendMessage(msg);
            }
        });
        linearLayout_teamMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg=new Message();
                msg.what=2;
                msg.obj=item;

                handler.sendMessage(msg);
            }
        });
    }

}
