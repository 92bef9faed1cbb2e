/*
 * Binds the user's rating entries into rows showing base, college and package names, plus up to
 * three pictures from a semicolon-separated URL string. Three tap targets report to the Handler
 * given at construction: the evaluate button as what 0, the row body as what 1 and the view button
 * as what 2. Each of these messages carries the entry as obj. A mode fixed at construction decides
 * which of the evaluate and view buttons stay visible.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 我的评价
 */

public class YoosureRatingAdapter extends BaseQuickAdapter<YoosureRating> {
    /**
     * Defaults to 0 but is always overwritten by the constructor.
     */
    int _model = 0;
    /**
     * Must be non-null before any tap, since each listener calls sendMessage on it directly.
     */
    Handler handler;

    /**
     * @param layoutResId
     * @param handler
     * @param model       0：不显示查看 1 ：只显示查看
     */
    public YoosureRatingAdapter(int layoutResId, Handler handler, int model) {
        super(layoutResId, null);
        this.handler = handler;
        _model = model;
    }

    /**
     * Picture layout follows the number of split URLs: none, one large image, or two or three
     * small slots. Every branch sets visibility itself because a bound row may still carry an
     * earlier item's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, final YoosureRating item) {
        TextView base = holder.getView(R.id.textView_baseName);
        TextView college = holder.getView(R.id.textView_collegeName);
        TextView title = holder.getView(R.id.textView_packageName);
        ImageView ivBigImg = holder.getView(R.id.ivBigImg);
        LinearLayout llCenterImg = holder.getView(R.id.llCenterImg);

        LinearLayout linearLayout_content = holder.getView(R.id.linearLayout_content);

        base.setText(item.getBaseName());
        college.setText(item.getCollegeName());
        title.setText(item.getPackageName());

        String imgUrlStr = item.getImgUrls();

        if (!StringUtils.isEmpty(imgUrlStr)) {

            // Trailing empty parts are dropped by split, so "x.jpg;" counts as one picture and ";"
            // as none.
            String[] imgs = imgUrlStr.split(";");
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
                    // A single picture uses the large container and hides the small-slot row
                    // entirely.
                    case 1:
                        ImageUtils.loadImgByPicasso(mContext, imgs[0], ivBigImg);
                        holder.getView(R.id.rlBigImg).setVisibility(View.VISIBLE);
                        llCenterImg.setVisibility(View.GONE);
                        break;
//                    两张。移除3
                    case 2:
                        // For "a;b", a fills slot 1 and b fills slot 2, while slot 3 is hidden.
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
                        ImageUtils.loadImgByPicasso(mContext, imgs[0], (ImageView) holder.getView(R.id.ivCenterImg1));

                        ImageUtils.loadImgByPicasso(mContext, imgs[1], (ImageView) holder.getView(R.id.ivCenterImg2));

                        ImageUtils.loadImgByPicasso(mContext, imgs[2], (ImageView) holder.getView(R.id.ivCenterImg3));

                        holder.getView(R.id.rlBigImg).setVisibility(View.GONE);

                        break;
                    // Four or more parts match no case; only llCenterImg is changed, having been
                    // made visible above.
                    default:
                }
            } catch (Exception e) {
                // Failures while loading are printed and do not stop the click wiring below.
                e.printStackTrace();
            }
        } else {
            // A null or empty URL string hides both picture areas.
            llCenterImg.setVisibility(View.GONE);
            holder.getView(R.id.rlBigImg).setVisibility(View.GONE);
        }

        // Listeners are attached in every mode, but a button that is GONE receives no taps.
        holder.getView(R.id.button_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = item;

                handler.sendMessage(msg);
            }
        });

        holder.getView(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = item;

                handler.sendMessage(msg);
            }
        });

        linearLayout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;

                handler.sendMessage(msg);
            }

        });
        // Mode 0 ends with the view button hidden and the evaluate button as the layout left it;
        // mode 1 hides evaluate and shows view; any other value changes neither.
        switch (_model) {
            case 0:
//                todo 查询评价状态
            {
                holder.getView(R.id.button_view).setVisibility(View.VISIBLE);

                holder.getView(R.id.button_view).setVisibility(View.GONE);
            }
            break;
            case 1:
//                模拟已评价 显示查看
            {
                holder.getView(R.id.button_evaluate).setVisibility(View.GONE);

                holder.getView(R.id.button_view).setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
