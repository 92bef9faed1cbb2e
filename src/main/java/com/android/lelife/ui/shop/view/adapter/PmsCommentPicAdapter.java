/*
 * Shows review photo URLs as rounded thumbnails and reports a tapped photo to the host handler
 * with message what 0. If a photo list was given to the constructor, the message carries a JSON
 * object holding the tapped position and that list. Otherwise it carries the bare position. With
 * no handler, taps do nothing.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class PmsCommentPicAdapter extends BaseQuickAdapter<String> {

    Handler mHandler;

    public PmsCommentPicAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.mHandler = handler;
    }
    /**
     * Set only by the three-argument constructor, and it chooses the message format below.
     */
    List<String> commentImgs;
    public PmsCommentPicAdapter(int layoutResId, Handler handler, List<String> commentImgs) {
        super(layoutResId, null);
        this.mHandler = handler;
        this.commentImgs = commentImgs;
    }


    @Override
    protected void convert(BaseViewHolder holder, String s) {

        ImageView imageView_detail = holder.getView(R.id.imageView_detail);
        // The corner radius is 8.
        ImageUtils.loadImgByGlideWithCorner(mContext, s, imageView_detail, 8);

        // Taken at bind time, so the reported position is the one the view held when it was last
        // bound.
        final int currPosition = holder.getAdapterPosition();
        imageView_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHandler == null){
                    return;
                }
                // Without a list, obj is the Integer position.
                if(commentImgs == null){
                    Message message = new Message();
                    message.obj=currPosition;
                    message.what = 0;
                    mHandler.dispatchMessage(message);
                }else{
                    // With a list, obj is a fastjson object with "pos" for the position and "imgs"
                    // for the full URL list, so the receiver can page through every photo.
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("pos",currPosition);
                    jsonData.put("imgs",commentImgs);
                    Message message = new Message();
                    message.obj = jsonData;
                    message.what = 0;
                    mHandler.dispatchMessage(message);
                }
            }
        });



    }
}
