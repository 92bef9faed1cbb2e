/*
 * Binds each StMoment as a short-video card showing the title, author name and avatar, play and
 * thumb counts, an official badge and a cover image. Tapping the card opens
 * ShortVideoPlayFullScreenActivity with the whole item in its extras. Tapping the thumb area
 * either shows a toast, or posts message 22 to the Handler given at construction, changes the
 * item's count in place and redraws the list. That Handler is the only channel back to the owner,
 * so it is needed before any thumb click.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 首页---短视频--做个人作品展示的adapter
 */
public class ShortVideoAdapter extends BaseQuickAdapter<StMoment> {

    /**
     * The base adapter gets the card layout and no initial data list; items are supplied to it
     * afterwards.
     */
    public ShortVideoAdapter(Handler handler) {
        super(R.layout.item_circle_shortvideo, null);
        this.handler = handler;
    }

    Handler handler;

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final StMoment item) {
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
        TextView textView_playCount = baseViewHolder.getView(R.id.textView_playCount);
        ImageView imageView_author = baseViewHolder.getView(R.id.imageView_author);
        TextView textView_author = baseViewHolder.getView(R.id.textView_author);
        ImageView ivBigImg = baseViewHolder.getView(R.id.ivBigImg);
        TextView textView_thumbCount = baseViewHolder.getView(R.id.textView_thumbCount);
        FontIconView fontIconView_thumbup = baseViewHolder.getView(R.id.fontIconView_thumbup);

        //ThumbupCount
        if (item.getThumbuped() != null && item.getThumbuped()) {
            // Only TRUE shows the thumbed icon and colour. Null and false get the layout's default
            // icon and colour back, as a recycled row may have shown a thumbed item.
            fontIconView_thumbup.setText(R.string.icon_thumbed);
            fontIconView_thumbup.setTextColor(ContextCompat.getColor(mContext, R.color.colorBaoMingBaBlackFont));
        } else {
            fontIconView_thumbup.setText(R.string.icon_thumb);
            fontIconView_thumbup.setTextColor(ContextCompat.getColor(mContext, R.color.colorCancelGray));
        }

        // The badge is hidden first and shown only for official items, so a reused row never keeps
        // the badge of an item it showed before.
        baseViewHolder.setVisible(R.id.imageView_authority, false);
        if (item.isOfficial()) {
            baseViewHolder.setVisible(R.id.imageView_authority, true);
        }

        tvTitle.setText(item.getTitle());
        textView_author.setText(item.getUsername());
        // Appending "" makes the argument a String, so setText treats the value as text and not as
        // a resource id, whatever getCount returns.
        textView_playCount.setText(StringUtils.getCount(item.getClicks()) + "");
        textView_thumbCount.setText(StringUtils.getCount(item.getStarCount()) + "");

        ImageUtils.loadImgByPicassoPerson(mContext,
                item.getAvatar(),
                R.mipmap.teacher,
                imageView_author);

        // The cover is the first entry of getStImgList. A null or empty list clears ivBigImg.
        if (item.getStImgList() != null && item.getStImgList().size() > 0) {
            ImageUtils.loadImgByPicasso(mContext,
                    item.getStImgList().get(0),
                    ivBigImg);
        } else {
            ivBigImg.setImageDrawable(null);
        }


        // The listener is set again on every bind so that its closure holds the item now bound,
        // not one a recycled view showed earlier.
        baseViewHolder.getConvertView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转视频播放页面
                        Intent intent = new Intent(mContext, ShortVideoPlayFullScreenActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole StMoment goes into the extras as a Serializable under the key
                        // "objKey".
                        bundle.putSerializable("objKey", item);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

        //点赞
        View view = baseViewHolder.getView(R.id.linearLayout_thumbup);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The thumb change only goes ahead when isFastInvoke(1000) returns true; otherwise
                // only a short toast is shown and neither the handler nor the count is touched.
                if (InvokeIntervalUtils.isFastInvoke(1000)) {
                    //去修改
                    StMoment stMoment = new StMoment();
                    // The message carries a fresh StMoment with just the id and the flag as it was
                    // before this click, so a row not yet thumbed sends false.
                    stMoment.setMomentId(item.getMomentId());
                    stMoment.setThumbuped(item.getThumbuped());
                    Message message = new Message();
                    message.what = 22;
                    message.obj = stMoment;
                    // sendMessage queues the message on the handler's looper, so the handler runs
                    // after this click returns and after the local count change below.
                    handler.sendMessage(message);

                    //视觉上已改也修改数量
                    if (item.getThumbuped() != null && item.getThumbuped()) {
                        item.reduceThumbupCount();
                    } else {
                        item.addThumbupCount();
                    }
                    // This rebinds every visible row, not only this one, so the new count appears.
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("请不要频繁点击");
                }


            }
        });
    }
}
