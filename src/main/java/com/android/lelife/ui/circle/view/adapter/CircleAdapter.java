/*
 * Fills each row of the circle list from a CmsCircle: the circle header (icon, name, author,
 * description, join state and counts) and a preview of its attached content, whose layout is
 * picked by item.getType(). Taps go two ways. Content taps directly open a detail or full-screen
 * video screen with an StMoment in the extras under objKey. Taps on the join buttons and the
 * content area become Messages to the Handler passed to the constructor, with the CmsCircle as
 * obj. The same Handler is also passed to the nested image-grid adapter, and formartToMoment
 * builds the StMoment from a circle.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<CmsCircle>{

    /**
     * Receives messages with what set to 3, 5 or 6; dispatchMessage hands them over at once on the
     * clicking thread rather than queuing them.
     */
    Handler handler;

    public CircleAdapter(Handler handler) {
        // Starts with no data; the list of circles is supplied later through the base adapter.
        super(R.layout.item_subscribe_circle, null);
        this.handler=handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CmsCircle item) {
        // Rows are not recycled, so visibility set for one content type, such as the play icon for
        // type 3 or the hidden big image for several pictures, never carries over to another
        // item's row.
        helper.setIsRecyclable(false);
        ImageView imageView_iconUrl=helper.getView(R.id.imageView_iconUrl);
        TextView textView_title=helper.getView(R.id.textView_title);
        TextView textView_joinNo=helper.getView(R.id.textView_joinNo);
        LinearLayout linearLayout_join=helper.getView(R.id.linearLayout_join);
        LinearLayout linearLayout_joined=helper.getView(R.id.linearLayout_joined);
        TextView tvTitle=helper.getView(R.id.tvTitle);
        TextView textView_tag=helper.getView(R.id.textView_tag);
        ImageView ivBigImg=helper.getView(R.id.ivBigImg);
        TextView textView_author=helper.getView(R.id.textView_author);
        // The circle-name line is hidden in every row of this list.
        helper.setVisible(R.id.linearLayout_circleName,false);
        TextView textView_commentCount = helper.getView(R.id.textView_commentCount);
        TextView textView_thumbCount = helper.getView(R.id.textView_thumbCount);
        TextView textView_clickCount = helper.getView(R.id.textView_clickCount);
        // Each count goes through StringUtils.getCount and is joined to an empty string so setText
        // receives a String whatever getCount returns.
        textView_commentCount.setText(""+StringUtils.getCount(item.getShareCount()));
        textView_thumbCount.setText(""+StringUtils.getCount(item.getStarCount()));
        textView_clickCount.setText(""+StringUtils.getCount(item.getClicks()));

        ImageUtils.loadImgByPicassoPerson(mContext, item.getIcon(), R.mipmap.view_icon_data_emtry,imageView_iconUrl);
        textView_title.setText(item.getName());
        textView_author.setText(item.getUsername());
        textView_joinNo.setText(item.getDescription());

        // Status 1 shows the joined button; any other status shows the join button.
        if(item.getStatus()==1){
            linearLayout_join.setVisibility(View.GONE);
            linearLayout_joined.setVisibility(View.VISIBLE);
        }else {
            linearLayout_join.setVisibility(View.VISIBLE);
            linearLayout_joined.setVisibility(View.GONE);
        }


        tvTitle.setText(item.getTitle());
        RecyclerView recyclerView_imgs = helper.getView(R.id.recyclerView_imgs);
        List<String> imgs=item.getStImgList();
        // Only types 1, 3 and 4 set up a preview and a row click; a row of any other type has
        // neither.
        switch (item.getType()){
            case 1:
                recyclerView_imgs.setVisibility(View.GONE);
                textView_tag.setText("文章");
                // The first image is the cover, drawn with corner radius 15; a null or empty list
                // leaves the big image as inflated.
                if(imgs!=null&&imgs.size()>0){
                    ImageUtils.loadImgByGlideWithCorner(mContext, imgs.get(0),ivBigImg,15);
                }
                helper.setVisible(R.id.rlBigImg,true);

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the moment detail with the fields formartToMoment copies from the
                        // circle.
                        StMoment moment=formartToMoment(item);
                        Intent intent=new Intent(mContext,StMomentContentActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("objKey",moment);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case 3:
                textView_tag.setText("视频");
                helper.setVisible(R.id.rlBigImg,true);
                recyclerView_imgs.setVisibility(View.GONE);
                if(imgs!=null&&imgs.size()>0){
                    ImageUtils.loadImgByGlideWithCorner(mContext, imgs.get(0),ivBigImg,15);
                }
                helper.setVisible(R.id.rlBigImg,true);
                helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other types, only the momentId is set on the StMoment passed
                        // to the full-screen player.
                        StMoment moment=new StMoment();
                        moment.setMomentId(item.getMomentId());
                        Intent intent=new Intent(mContext,ShortVideoPlayFullScreenActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("objKey",moment);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case 4:

                // A null list shows neither the big image nor the grid, and an empty list falls
                // through both size checks below in the same way.
                if(imgs!=null) {
                    //单图
                    if (imgs.size() == 1) {
                        helper.setVisible(R.id.rlBigImg,true);
                        ImageUtils.loadImgByGlideWithCorner(mContext, imgs.get(0),ivBigImg,15);
                    }

                    //多图
                    if(imgs.size()>1) {
                        // Two or more images hide the big image and fill a three-column grid; for
                        // example 5 images lay out as a row of 3 and a row of 2.
                        helper.setVisible(R.id.rlBigImg,false);
                        recyclerView_imgs.setVisibility(View.VISIBLE);
                        PmsCommentPicAdapter pmsCommentPicAdapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img,handler,imgs);
                        recyclerView_imgs.setLayoutManager(new GridLayoutManager(mContext,3));
                        recyclerView_imgs.setAdapter(pmsCommentPicAdapter);
                        pmsCommentPicAdapter.setNewData(imgs);
                        pmsCommentPicAdapter.notifyDataSetChanged();
                    }
                }

                // Taps that land on the grid open the moment detail on ACTION_UP. Returning false
                // leaves the event unconsumed, so the grid and its cells still get their own
                // touches.
                recyclerView_imgs.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if(event.getAction()== MotionEvent.ACTION_UP){

                            StMoment moment=formartToMoment(item);
                            Intent intent=new Intent(mContext,StMomentContentActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("objKey",moment);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        return false;
                    }
                });

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StMoment moment=formartToMoment(item);
                        Intent intent=new Intent(mContext,StMomentContentActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("objKey",moment);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }




        // The join button sends what 5, the joined button what 6 and the content area what 3; obj
        // is always this row's CmsCircle.
        linearLayout_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=new Message();
                msg.what=5;
                msg.obj=item;
                handler.dispatchMessage(msg);
            }
        });
        linearLayout_joined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=new Message();
                msg.what=6;
                msg.obj=item;
                handler.dispatchMessage(msg);
            }
        });

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=new Message();
                msg.what=3;
                msg.obj=item;
                handler.dispatchMessage(msg);
            }
        });
        // Rows without a momentId hide the content block entirely; with one it is shown.
        if(item.getMomentId()==null){
            helper.setVisible(R.id.linearLayout_subContent,false);
        }else {
            helper.setVisible(R.id.linearLayout_subContent,true);
        }
    }

    /**
     * Copies seven fields from the circle into a new StMoment; every other field keeps its
     * default.
     */
    private StMoment formartToMoment(CmsCircle circle){
        StMoment moment=new StMoment();
        moment.setMomentId(circle.getMomentId());
        moment.setUserId(circle.getUserId());
        moment.setUsername(circle.getUsername());
        moment.setStarCount(circle.getStarCount());
        moment.setClicks(circle.getClicks());
        moment.setShareCount(circle.getShareCount());
        moment.setAvatar(circle.getAvatar());
        return moment;
    }

}
