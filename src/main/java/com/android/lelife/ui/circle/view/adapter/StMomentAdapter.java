/*
 * Binds StMoment items of several kinds into a feed row whose layout the caller chooses, and
 * switches on getType: 1 article, 3 video, 4 image-text and 5 ad. The author, avatar, badge,
 * follow state, counts and time are set for every item, and each type sets its own images and row
 * click. User actions reach the owner only as Messages on the Handler passed in. Follow (20),
 * unfollow (21), thumb (22) and delete (7) go through sendMessage and are queued. Author (5) and
 * ad (30) go through dispatchMessage and are handled at once. The image grid adapter gets the same
 * Handler. When the optional deleteVisiable flag is set, it overrides the follow controls at the
 * end of binding.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.ui.yoosure.model.bean.StImageVo;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 如果是其他人的，就显示关注
 * 如果是自己的就显示隐藏
 */
public class StMomentAdapter extends BaseQuickAdapter<StMoment> {

    Handler handler;
    /**
     * This is null when the two-argument constructor is used, which leaves the follow controls as
     * set from getStatus. True shows the delete area instead, and false hides follow, followed and
     * delete alike.
     */
    Boolean deleteVisiable;

    /**
     * With this constructor deleteVisiable stays null, so the final delete block is skipped.
     */
    public StMomentAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    /**
     * @param layoutResId
     * @param handler
     * @param deleteVisiable 是否展示删除
     */
    public StMomentAdapter(int layoutResId, Handler handler, boolean deleteVisiable) {
        super(layoutResId, null);
        this.handler = handler;
        this.deleteVisiable = deleteVisiable;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final StMoment news) {
        TextView textView_deptName = baseViewHolder.getView(R.id.textView_deptName);
        // Several views below are set on one branch only, such as the thumb icon, the department
        // name and the circle name. Because this holder is kept out of the recycle pool, those
        // settings are not carried into another item's row.
        baseViewHolder.setIsRecyclable(false);
        FontIconView fontIconView_thumbup = baseViewHolder.getView(R.id.fontIconView_thumbup);
        ImageView imageView_author = baseViewHolder.getView(R.id.imageView_author);
        final RelativeLayout relativeLayout_delete = baseViewHolder.getView(R.id.relativeLayout_delete);
        LinearLayout linearLayout_circleName = baseViewHolder.getView(R.id.linearLayout_circleName);
        TextView textView_circleName = baseViewHolder.getView(R.id.textView_circleName);

        //ThumbupCount
        if (news.getThumbuped() != null && news.getThumbuped()) {
            fontIconView_thumbup.setText(R.string.icon_thumbed);
            fontIconView_thumbup.setTextColor(ContextCompat.getColor(mContext, R.color.colorBaoMingBaBlackFont));
        }

        //部门名称
        if (!StringUtils.isEmpty(news.getDeptName())) {
            textView_deptName.setText(news.getDeptName());
        }

        // An empty category hides the whole circle-name block, not just its text.
        if (StringUtils.isEmpty(news.getCategoryName())) {
            linearLayout_circleName.setVisibility(View.GONE);
        } else {
            textView_circleName.setText(news.getCategoryName());
        }

        baseViewHolder.setVisible(R.id.imageView_authority, false);
        if (news.isOfficial()) {
            baseViewHolder.setVisible(R.id.imageView_authority, true);
        }

        final TextView textView_author = baseViewHolder.getView(R.id.textView_author);
        LinearLayout linearLayout_follow = baseViewHolder.getView(R.id.linearLayout_follow);
        TextView textView_tag = baseViewHolder.getView(R.id.textView_tag);
        ImageView ivBigImg = baseViewHolder.getView(R.id.ivBigImg);
        LinearLayout linearLayout_followed = baseViewHolder.getView(R.id.linearLayout_followed);
        // The delete area starts hidden, and only the deleteVisiable true branch at the end shows
        // it.
        baseViewHolder.setVisible(R.id.relativeLayout_delete, false);

        //展示关注或已关注
        if (news.getStatus() != null) {
            if (news.getStatus() == 1) {
                linearLayout_followed.setVisibility(View.VISIBLE);
                linearLayout_follow.setVisibility(View.GONE);
            } else {
                linearLayout_followed.setVisibility(View.GONE);
                linearLayout_follow.setVisibility(View.VISIBLE);
            }
        } else {
            linearLayout_followed.setVisibility(View.GONE);
            linearLayout_follow.setVisibility(View.GONE);
        }


        textView_author.setText(news.getUsername());

        ImageUtils.loadImgByPicassoPerson(mContext,
                news.getAvatar(),
                R.mipmap.teacher,
                imageView_author);

        RecyclerView recyclerView_imgs = baseViewHolder.getView(R.id.recyclerView_imgs);
        final List<StImageVo> imgList = news.getImgList();
        // setGone hides rlBigImg before the switch, so only types 1 and 3 and single-image type 4
        // turn it back on. Other types and image lists that are missing or empty leave it hidden.
        setGone(baseViewHolder);

        //跳转用户详情
        baseViewHolder.getView(R.id.linearLayout_author)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item's user fields are copied into a CmsCircleAuthor, so the handler
                        // gets the same kind of object that TopAuthorAdapter sends with message 1.
                        CmsCircleAuthor circleAuthor = new CmsCircleAuthor();
                        circleAuthor.setUserId(news.getUserId());
                        circleAuthor.setUserName(news.getUsername());
                        circleAuthor.setAvatar(news.getAvatar());
                        circleAuthor.setClicks(news.getClicks());
                        circleAuthor.setStarCount(news.getStarCount());
                        circleAuthor.setShareCount(news.getShareCount());

                        Message message = new Message();
                        message.what = 5;
                        message.obj = circleAuthor;
                        // dispatchMessage runs the handler's handling right away on the clicking
                        // thread instead of queuing the message as sendMessage does.
                        handler.dispatchMessage(message);

                    }
                });

        // Types other than 1, 3, 4 and 5 get no type-specific setup: no tag, no image and no row
        // click are set for them here.
        switch (news.getType()) {
            case 1://文章
                recyclerView_imgs.setVisibility(View.GONE);
                textView_tag.setText("文章");
                // Loads the first entry of getImgList when there is one.
                if (imgList != null && !imgList.isEmpty()) {
                    ImageUtils.loadImgByGlideWithCorner(mContext,
                            imgList.get(0).getSrc(),
                            ivBigImg, 15);
                }
                baseViewHolder.setVisible(R.id.rlBigImg, true);
                baseViewHolder.getConvertView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转文章详情
                                Intent intent = new Intent(mContext, StMomentContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("objKey", news);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                break;
            case 4://图文

                // Type 4 reads its image URLs from getStImgList, while type 1 reads getImgList.
                List<String> stImgList = news.getStImgList();

                if (stImgList != null) {
                    //1图片
                    if (stImgList.size() == 1) {
                        baseViewHolder.setVisible(R.id.rlBigImg, true);
                        ImageUtils.loadImgByGlideWithCorner(mContext,
                                stImgList.get(0),
                                ivBigImg, 15);
                    }
                    //多图列表
                    if (stImgList.size() > 1) {
                        baseViewHolder.setVisible(R.id.rlBigImg, false);
                        recyclerView_imgs.setVisibility(View.VISIBLE);
                        // A new PmsCommentPicAdapter and GridLayoutManager are made on every bind
                        // of this row, and the list is handed over both in the constructor and
                        // through setNewData.
                        PmsCommentPicAdapter pmsCommentPicAdapter =
                                new PmsCommentPicAdapter(
                                        R.layout.item_shop_detail_img,
                                        handler,
                                        stImgList);
                        recyclerView_imgs.setLayoutManager(new GridLayoutManager(mContext, 3));
                        recyclerView_imgs.setAdapter(pmsCommentPicAdapter);
                        pmsCommentPicAdapter.setNewData(stImgList);
                        pmsCommentPicAdapter.notifyDataSetChanged();
                    }
                }

                // Returning false leaves the touch event for the grid's own handling as well. On
                // ACTION_UP the content page is opened, so a tap inside the grid also opens
                // StMomentContentActivity.
                recyclerView_imgs.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //跳转图文动态页面
                            Intent intent = new Intent(mContext, StMomentContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("objKey", news);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        return false;
                    }
                });

                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转图文动态页面
                        Intent intent = new Intent(mContext, StMomentContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("objKey", news);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case 3://视频

                textView_tag.setText("视频");

                baseViewHolder.setVisible(R.id.rlBigImg,true);
                recyclerView_imgs.setVisibility(View.GONE);
                // Loads the video cover from index 0 of getImgs when there is one.
                if (news.getImgs() != null && !news.getImgs().isEmpty()) {
                    ImageUtils.loadImgByGlideWithCorner(mContext,
                            news.getImgs().get(0),
                            ivBigImg, 15);
                }
                baseViewHolder.setVisible(R.id.rlBigImg, true);

                // The play icon is turned on only in the video branch, and nothing in the other
                // branches hides it.
                baseViewHolder.getView(R.id.iv_play).setVisibility(View.VISIBLE);

                baseViewHolder.getConvertView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转视频播放页面
                                Intent intent = new Intent(mContext, ShortVideoPlayFullScreenActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("objKey", news);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });

                break;
            case 5://广告

                //设置布局变色
                baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

                final BannerBean bannerBean = news.getCmsAdDetail();

                // When getCmsAdDetail is null, the ad row only gets the background change, and the
                // rest of the card stays as the common code binds it.
                if (bannerBean != null) {
                    ImageView imageView_ad = baseViewHolder.getView(R.id.imageView_ad);

                    recyclerView_imgs.setVisibility(View.GONE);
                    // The normal card parts (author, big image, title, circle name, counts) are
                    // hidden, and relativeLayout_ad is shown in their place.
                    baseViewHolder.setVisible(R.id.linearLayout_author, false);
                    baseViewHolder.setVisible(R.id.rlBigImg, false);
                    baseViewHolder.setVisible(R.id.tvTitle, false);
                    baseViewHolder.setVisible(R.id.linearLayout_circleName, false);
                    baseViewHolder.setVisible(R.id.linearLayout_countInfo, false);
                    baseViewHolder.setVisible(R.id.relativeLayout_ad, true);

                    LogUtils.e("bannerBean.getImgUrl():" + bannerBean.getImgUrl());

                    ImageUtils.loadImgByGlideWithCorner(mContext,
                            bannerBean.getImgUrl(),
                            imageView_ad, 15);

                    baseViewHolder.getView(R.id.relativeLayout_closeAd)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This removes the ad's own item, then redraws the whole
                                    // list. The handler is not told about the removal.
                                    StMomentAdapter.this.getData().remove(news);
                                    StMomentAdapter.this.notifyDataSetChanged();
                                }
                            });

                    imageView_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Message message = new Message();
                            message.what = 30;
                            message.obj = bannerBean;
                            // Message 30 carries the BannerBean and goes through dispatchMessage,
                            // so the handler acts on it before this click returns.
                            handler.dispatchMessage(message);
                        }
                    });
                }
                break;
        }

        // The title and raw counts are set after the switch for every type, ads included, whose
        // views for these are hidden. Unlike the other adapters, these counts are not passed
        // through StringUtils.getCount.
        baseViewHolder.setText(R.id.tvTitle, news.getTitle())
                .setText(R.id.textView_clickCount, news.getClicks() + "")
                .setText(R.id.textView_commentCount, news.getCommentCount() + "")
                .setText(R.id.textView_thumbCount, news.getStarCount() + "");
        // A null create time leaves tvTime as the layout had it.
        if (news.getCreateTime() != null) {
            baseViewHolder.setText(R.id.tvTime, DateUtil.getTimestampString(news.getCreateTime()));
        }

        //关注当前作者
        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //关注点击
                Message message = new Message();
                message.what = 20;
                message.obj = news.getUserId();
                handler.sendMessage(message);
            }
        });

        //取关当前作者
        linearLayout_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(mContext, "您是否确定要取关该作者？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // The dialog reports its result only when it is dismissed. Message 21 is
                        // sent only if isConfirmed is true, and any other dismissal sends nothing.
                        if (centerConfirmDialog.isConfirmed()) {
                            //点击
                            Message message = new Message();
                            message.what = 21;
                            message.obj = news.getUserId();
                            handler.sendMessage(message);
                        }
                    }
                });
                centerConfirmDialog.show();


            }
        });

        //点赞
        View view = baseViewHolder.getView(R.id.linearLayout_thumbup);
        // This tap has no interval check, unlike ShortVideoAdapter, so each tap sends message 22
        // and changes the count.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //去修改
                StMoment stMoment = new StMoment();
                // The copy holds the id and the flag as it was before the click, so the handler
                // gets the old state.
                stMoment.setMomentId(news.getMomentId());
                stMoment.setThumbuped(news.getThumbuped());
                Message message = new Message();
                message.what = 22;
                message.obj = stMoment;
                handler.sendMessage(message);

                //视觉上已改也修改数量
                if (news.getThumbuped() != null && news.getThumbuped()) {
                    // The count moves against the old flag and getThumbuped is not changed here;
                    // notifyDataSetChanged then rebinds the rows.
                    news.reduceThumbupCount();
                } else {
                    news.addThumbupCount();
                }
                notifyDataSetChanged();
            }
        });

        // This runs last, so when the flag is set it overrides the follow and followed visibility
        // chosen from getStatus above.
        if (deleteVisiable != null) {
            if (deleteVisiable) {
                linearLayout_followed.setVisibility(View.GONE);
                relativeLayout_delete.setVisibility(View.VISIBLE);
                linearLayout_follow.setVisibility(View.GONE);
                relativeLayout_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(mContext, "是否要删除所选作品？");
                        centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                if (centerConfirmDialog.isConfirmed()) {
                                    //点击
                                    Message message = new Message();
                                    message.what = 7;
                                    // Message 7 carries the whole StMoment rather than just its
                                    // id, and is sent only after the dialog is confirmed.
                                    message.obj = news;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                        centerConfirmDialog.show();
                    }
                });
            } else {
                linearLayout_followed.setVisibility(View.GONE);
                relativeLayout_delete.setVisibility(View.GONE);
                linearLayout_follow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This hides viewFill and rlBigImg; convert calls it before the type switch, and the switch
     * shows the big image again where it is needed.
     */
    private void setGone(BaseViewHolder baseViewHolder) {
        baseViewHolder.setVisible(R.id.viewFill, false)
                .setVisible(R.id.rlBigImg, false);
    }
}
