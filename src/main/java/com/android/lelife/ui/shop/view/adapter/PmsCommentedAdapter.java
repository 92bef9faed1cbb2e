/*
 * Lists the user's reviewed products with the product image, name and star row. Tapping either the
 * comment label or the row content sends PmsCommentCenterFragment.VIEW_COMMENT with the review as
 * obj to the host handler.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.view.fragment.PmsCommentCenterFragment;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class PmsCommentedAdapter extends BaseQuickAdapter<PmsComment> {


    Handler mHandler;
    public PmsCommentedAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.mHandler = handler;
    }


    @Override
    protected void convert(BaseViewHolder holder, PmsComment item) {
        ImageView imageView_productPic = holder.getView(R.id.imageView_productPic);
        TextView textView_goodsName = holder.getView(R.id.textView_goodsName);
        TextView textView_comment = holder.getView(R.id.textView_comment);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.comment_ratingbar);

        ImageUtils.loadImgByPicasso(mContext, item.getProductPic(), imageView_productPic);
        textView_goodsName.setText(item.getProductName());
        // The star value sets how many stars the bar draws.
        ratingBar.setNumStars(item.getStar());
        // Both listeners send the same message, so the comment label and the rest of the row
        // behave the same way.
        textView_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = PmsCommentCenterFragment.VIEW_COMMENT;
                msg.obj = item;
                mHandler.dispatchMessage(msg);
            }
        });
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = PmsCommentCenterFragment.VIEW_COMMENT;
                msg.obj = item;
                mHandler.dispatchMessage(msg);
            }
        });
    }
}
