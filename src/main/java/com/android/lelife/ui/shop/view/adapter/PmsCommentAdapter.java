/*
 * Binds product reviews in a list: author avatar and nickname, time, read count, star row, text,
 * optional spec, and a three-column grid of review photos. Each bind builds a fresh
 * PmsCommentPicAdapter for the row's photos and records that photo list in commentImgs. Tapping
 * the review content sends VIEW_COMMENT with the review to the host handler. The same handler is
 * passed to the photo adapter, so photo taps reach the host too.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.view.activity.ProductCommentListActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PmsCommentAdapter extends BaseQuickAdapter<PmsComment> {

    Handler mHandler;

    /**
     * Overwritten in every bind, so getCommentImgs returns the photo list of the most recently
     * bound row.
     */
    List<String> commentImgs;


    public List<String> getCommentImgs() {
        return commentImgs;
    }

    public PmsCommentAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.mHandler = handler;
    }


    @Override
    protected void convert(BaseViewHolder holder, PmsComment item) {
        LinearLayout linearLayout_content = holder.getView(R.id.linearLayout_content);

        ImageView imageView_avatar = holder.getView(R.id.imageView_avatar);
        TextView textView_userName = holder.getView(R.id.textView_userName);
        RatingBar ratingBar = holder.getView(R.id.comment_ratingbar);
        TextView textView_time = holder.getView(R.id.textView_time);
        TextView textView_readCount = holder.getView(R.id.textView_readCount);
        LinearLayout linearLayout_readCount = holder.getView(R.id.linearLayout_readCount);

        // The read-count row is always shown in this adapter.
        linearLayout_readCount.setVisibility(View.VISIBLE);
        textView_readCount.setText(item.getReadCount() + "");
        TextView textView_content = holder.getView(R.id.textView_content);
        TextView textView_sku = holder.getView(R.id.textView_sku);

        // R.mipmap.teacher is passed alongside the avatar URL to the loader.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getMemberIcon(), R.mipmap.teacher, imageView_avatar);
        textView_time.setText(DateUtil.getTimestampString(item.getCreateTime()));

        RecyclerView recyclerViewImgs = holder.getView(R.id.recyclerView_imgs);
        // Touches that the photo grid receives itself are passed to the content layout's
        // onTouchEvent. Its return value decides whether the grid consumes them, so taps on the
        // grid area can act as taps on the review.
        recyclerViewImgs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return linearLayout_content.onTouchEvent(motionEvent);
            }
        });

        textView_userName.setText(item.getMemberNickName());
        // The star value sets how many stars the bar draws.
        ratingBar.setNumStars(item.getStar());



        textView_content.setText(item.getContent());
        if (StringUtils.isEmpty(item.getProductAttribute())) {
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without a spec
            // keep the same layout.
            textView_sku.setVisibility(View.INVISIBLE);
        } else {
            textView_sku.setVisibility(View.VISIBLE);
            textView_sku.setText(item.getProductAttribute());
        }


        String commentImgsStr = item.getPics();
        if (!StringUtils.isEmpty(commentImgsStr)) {
            // Photo URLs are stored as one comma-separated string. "a.jpg,b.jpg" gives two grid
            // cells.
            String[] split = commentImgsStr.split(",");
            List<String> list = new ArrayList<>();
            for (String s : split) {
                list.add(s);
            }
            initItemView(recyclerViewImgs, list);
        } else {
            // Rows without photos still get an adapter with an empty list, so a recycled grid does
            // not keep the previous row's photos.
            initItemView(recyclerViewImgs, new ArrayList<String>());
        }

        linearLayout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = ProductCommentListActivity.VIEW_COMMENT;
                msg.obj = item;
                mHandler.dispatchMessage(msg);
            }
        });

    }


    /**
     * Replaces the grid's adapter on every call. The photo adapter keeps the given list, so photo
     * taps send the position together with the whole list.
     */
    private void initItemView(RecyclerView recyclerViewImgs, List<String> imgs) {
        PmsCommentPicAdapter picAdapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img, mHandler,imgs);
        recyclerViewImgs.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewImgs.setAdapter(picAdapter);

        // The list is set as both the adapter data and commentImgs, so the grid and getCommentImgs
        // refer to the same entries.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        commentImgs = imgs;
        picAdapter.setNewData(imgs);
        picAdapter.notifyDataSetChanged();

    }
}
