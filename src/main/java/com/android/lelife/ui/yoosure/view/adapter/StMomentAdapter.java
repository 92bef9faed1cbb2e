/*
 * Binds each StMoment in a feed list to one row layout, choosing by the moment's type between a
 * video cover, an article cover, a single picture or a three-column picture grid, or an
 * advertisement card. Each bind sets visibility from the moment's follow status, official flag and
 * the optional delete flag, and wires the click listeners. Author, follow, unfollow, thumb-up,
 * delete and ad clicks don't act on their own: they wrap data in a Message with a numeric what
 * code and hand it to the Handler given at construction. Follow, unfollow and thumb-up also change
 * the moment in place and call notifyDataSetChanged so the row redraws at once. Row taps open a
 * content page or full-screen video with the moment under the key "objKey".
 */
package com.android.lelife.ui.yoosure.view.adapter;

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
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Description: 发现场景的动态适配器
 */
public class StMomentAdapter extends BaseQuickAdapter<StMoment> {

    /**
     * Receives the message from every action listener in a row, so it must be non-null before any
     * row is tapped.
     */
    Handler handler;
    /**
     * Left null by the two-argument constructor, in which case the follow buttons follow the
     * moment's status; true shows the delete button in their place, and false hides all three.
     */
    Boolean deleteVisiable;

    public StMomentAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    public StMomentAdapter(int layoutResId, Handler handler, boolean deleteVisiable) {
        super(layoutResId, null);
        this.handler = handler;
        this.deleteVisiable = deleteVisiable;
    }

    /**
     * Order matters here: defaults are applied first, then the type branch, and the delete flag
     * last, so that it overrides the follow buttons chosen from the status.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final StMoment news) {
        TextView textViewDept = (TextView) baseViewHolder.getView(R.id.textView_deptName);
        // Keeps this holder from being handed to another position, so views hidden for one moment,
        // such as the author bar of an ad, don't carry over into a different moment's row.
        baseViewHolder.setIsRecyclable(false);
        FontIconView fontIconViewThumbUp = (FontIconView) baseViewHolder.getView(R.id.fontIconView_thumbup);
        ImageView iv_hearder = (ImageView) baseViewHolder.getView(R.id.imageView_author);
        RelativeLayout r1_delete = (RelativeLayout) baseViewHolder.getView(R.id.relativeLayout_delete);
        LinearLayout ll_circleName = (LinearLayout) baseViewHolder.getView(R.id.linearLayout_circleName);
        TextView textViewCircleName = (TextView) baseViewHolder.getView(R.id.textView_circleName);

        // Only the thumbed state changes the icon; a false or null flag leaves the icon as the
        // layout set it.
        if (news.getThumbuped() != null && news.getThumbuped() == true) {
            fontIconViewThumbUp.setText(R.string.icon_thumbed);
            fontIconViewThumbUp.setTextColor(ContextCompat.getColor(mContext, R.color.colorBaoMingBaBlackFont));
        }

        // Hidden first and then shown only for official moments, so both cases are set on every
        // bind.
        baseViewHolder.setVisible(R.id.imageView_authority, false);
        if (news.isOfficial()) {
            baseViewHolder.setVisible(R.id.imageView_authority, true);
        }

        if (!StringUtils.isEmpty(news.getDeptName())) {
            textViewDept.setText(news.getDeptName());
        }

        // An empty category hides the whole circle-name bar; a non-empty one only sets the text
        // and does not make the bar visible again.
        if (StringUtils.isEmpty(news.getCategoryName())) {
            ll_circleName.setVisibility(View.GONE);
        } else {
            textViewCircleName.setText(news.getCategoryName());

        }
        TextView tv_author = (TextView) baseViewHolder.getView(R.id.textView_author);
        LinearLayout ll_follow = (LinearLayout) baseViewHolder.getView(R.id.linearLayout_follow);
        TextView tvTag = (TextView) baseViewHolder.getView(R.id.textView_tag);
        ImageView iv_big = (ImageView) baseViewHolder.getView(R.id.ivBigImg);
        LinearLayout ll_followed = (LinearLayout) baseViewHolder.getView(R.id.linearLayout_followed);

        // The delete button starts hidden; only a true delete flag at the end of this method shows
        // it.
        baseViewHolder.setVisible(R.id.relativeLayout_delete, false);
        /**
         *  根据关注状态切换关注/已关注
         */
        if (news.getStatus() != null) {
            // Status 1 shows the followed button; any other non-null value shows the follow
            // button, and a null status hides both.
            if (news.getStatus() == 1) {
                ll_followed.setVisibility(View.VISIBLE);
                ll_follow.setVisibility(View.GONE);

            } else {
                ll_followed.setVisibility(View.GONE);
                ll_follow.setVisibility(View.VISIBLE);
            }
        } else {
            ll_followed.setVisibility(View.GONE);
            ll_follow.setVisibility(View.GONE);
        }

        tv_author.setText(news.getUsername());
        ImageUtils.loadImgByPicassoPerson(mContext, news.getAvatar(), R.mipmap.teacher, iv_hearder);

        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerView_imgs);

        // The first entry of this list is the cover for videos, articles and single-picture posts.
        // setGone below hides rlBigImg and viewFill, so each type branch decides whether the big
        // image shows.
        List<StImageVo> coverImages = news.getImgList();

        //设置默认的gone
        setGone(baseViewHolder);
        //点击作者区域,把作者信息交给handler
        baseViewHolder.getView(R.id.linearLayout_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the author's id, name and avatar and the moment's click, star and share
                // counts into a new CmsCircleAuthor for the Handler.
                CmsCircleAuthor author = new CmsCircleAuthor();
                author.setUserId(news.getUserId());
                author.setUserName(news.getUsername());
                author.setAvatar(news.getAvatar());
                author.setClicks(news.getClicks());
                author.setStarCount(news.getStarCount());
                author.setShareCount(news.getShareCount());
                Message message = new Message();
                message.what = 5;
                message.obj = author;
                // dispatchMessage runs the Handler's handling at once on the calling thread; the
                // follow, thumb-up and delete listeners use sendMessage, which queues instead.
                handler.dispatchMessage(message);
            }
        });


        // Each case sets its own tag, big-image or grid visibility and row tap target; a type that
        // matches no case gets only the defaults and no row tap listener.
        int type = news.getType();
        switch (type) {
            case StMoment.SHORT_VIDEO:
                /** 显示标签 */
                tvTag.setText("视频");
                baseViewHolder.setVisible(R.id.rlBigImg, true);
                recyclerView.setVisibility(View.GONE);

                // Without cover images the big image area stays visible but nothing is loaded into
                // it; 15 is the corner radius passed to the loader.
                if (coverImages != null && coverImages.size() > 0) {
                    ImageUtils.loadImgByGlideWithCorner(mContext, coverImages.get(0).getSrc(), iv_big, 15);
                }
                baseViewHolder.setVisible(R.id.rlBigImg, true);

                baseViewHolder.getView(R.id.iv_play).setVisibility(View.VISIBLE);

                // A tap anywhere on the row opens full-screen playback with the whole moment
                // passed as a Serializable extra under "objKey".
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ShortVideoPlayFullScreenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("objKey", news);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case StMoment.ARTICLE:

                recyclerView.setVisibility(View.GONE);
                /** 显示标签 */
                tvTag.setText("文章");
                if (coverImages != null && coverImages.size() > 0) {
                    ImageUtils.loadImgByGlideWithCorner(mContext, coverImages.get(0).getSrc(), iv_big, 15);
                }
                baseViewHolder.setVisible(R.id.rlBigImg, true);

                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, StMomentContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("objKey", news);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;

            case StMoment.SAYSAY:
                // The picture count comes from getStImgList, while the single-picture cover still
                // comes from the first entry of getImgList.
                List<String> imgList = news.getStImgList();
                if (imgList != null) {
                    // Example: one picture shows the big image; three pictures hide it and fill a
                    // three-column grid. An empty list shows no big image, because setGone already
                    // hid it.
                    if (imgList.size() == 1) {
                        baseViewHolder.setVisible(R.id.rlBigImg, true);
                        if (coverImages != null && coverImages.size() > 0) {
                            ImageUtils.loadImgByGlideWithCorner(mContext, coverImages.get(0).getSrc(), iv_big, 15);
                        }

                    }
                    if (imgList.size() > 1) {
                        baseViewHolder.setVisible(R.id.rlBigImg, false);
                        recyclerView.setVisibility(View.VISIBLE);

                        // A new PmsCommentPicAdapter is built on every bind and is given the same
                        // Handler and picture list.
                        PmsCommentPicAdapter adapterPic = new PmsCommentPicAdapter(R.layout.item_shop_detail_img, handler, imgList);
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        recyclerView.setAdapter(adapterPic);
                        adapterPic.setNewData(imgList);
                        adapterPic.notifyDataSetChanged();

                    }
                }
                // 设置触摸事件监听,手指抬起时跳转到作品页面
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any finger lift on the grid opens the content page, whether the gesture
                        // was a tap or a scroll. The listener is set even when the grid is hidden.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Intent intent = new Intent(mContext, StMomentContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("objKey", news);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        // 这里设置为false, 以便recyclerView继续处理触摸事件
                        return false;
                    }
                });

                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, StMomentContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("objKey", news);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;

            case StMoment.AD_PIC:
                // Ads set the row background to transparent, so only the ad card stands out.
                baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                //显示图片
                final BannerBean bannerBean = news.getCmsAdDetail();
                // With no ad detail the row keeps its author and count areas and shows no ad card.
                if (bannerBean != null) {
                    //获取到ImageView
                    ImageView iv = (ImageView) baseViewHolder.getView(R.id.imageView_ad);

                    recyclerView.setVisibility(View.GONE);

                    // Hides every moment part of the shared layout so that only relativeLayout_ad
                    // remains.
                    baseViewHolder.setVisible(R.id.linearLayout_author, false);
                    baseViewHolder.setVisible(R.id.rlBigImg, false);
                    baseViewHolder.setVisible(R.id.tvTitle, false);
                    baseViewHolder.setVisible(R.id.linearLayout_circleName, false);
                    baseViewHolder.setVisible(R.id.linearLayout_countInfo, false);

                    baseViewHolder.setVisible(R.id.relativeLayout_ad, true);
                    //使用picasso加载圆角图片
                    ImageUtils.loadImgByGlideWithCorner(mContext, bannerBean.getImgUrl(), iv, 15);
                    TextView tvAdTitle = (TextView) baseViewHolder.getView(R.id.textView_adTitle);
                    tvAdTitle.setText(bannerBean.getTitle());

                    //close
                    baseViewHolder.getView(R.id.relativeLayout_closeAd).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //从数据中删去
                            getData().remove(news);
                            // Removing from the adapter's own list and redrawing drops the ad from
                            // this list only; nothing is sent to the Handler.
                            notifyDataSetChanged();
                        }
                    });

                    //clicks
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on the ad image passes its BannerBean with what 30 straight to
                            // the Handler; this adapter opens nothing itself.
                            Message message = new Message();
                            message.what = 30;
                            message.obj = bannerBean;
                            handler.dispatchMessage(message);
                        }
                    });
                }
                break;
            default:
                break;
        }

        baseViewHolder.setText(R.id.tvTitle, news.getTitle());
        // These run for every type, including ads whose title and count views were just hidden.
        // Adding "" turns each getCount result into the String the holder sets.
        baseViewHolder.setText(R.id.textView_clickCount, StringUtils.getCount(news.getClicks()) + "")
                .setText(R.id.textView_commentCount, StringUtils.getCount(news.getShareCount()) + "")
                .setText(R.id.textView_thumbCount, StringUtils.getCount(news.getStarCount()) + "");

        // A null create time leaves the time view as it was.
        if (news.getCreateTime() != null) {
            baseViewHolder.setText(R.id.tvTime, DateUtil.date2yyyyMMdd(news.getCreateTime()));
        }


        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends what 20 with the author's user id, then sets status 1 at once so the
                // rebind shows the followed button before any reply arrives.
                Message message = new Message();
                message.what = 20;
                message.obj = news.getUserId();
                handler.sendMessage(message);
                news.setStatus(1);
                notifyDataSetChanged();
            }
        });

        ll_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unfollowing asks for confirmation before anything is sent.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(mContext, "您是否确定要取关该作者？");
                /** 监听器,确定取关 */
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dismiss listener runs whenever the dialog closes, so isConfirmed
                        // tells confirm from cancel. Only a confirmed close sends what 21 with the
                        // user id and sets status 0.
                        if (centerConfirmDialog.isConfirmed()) {
                            Message message = new Message();
                            message.what = 21;
                            message.obj = news.getUserId();
                            handler.sendMessage(message);
                            news.setStatus(0);
                            notifyDataSetChanged();
                        }
                    }
                });
                centerConfirmDialog.show();

            }
        });

        /**
         * 点赞事件,把动态id和当前点赞状态交给handler
         */
        baseViewHolder.getView(R.id.linearLayout_thumbup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a new StMoment holding only the moment id and the thumb state from before
                // this tap.
                StMoment reqNew = new StMoment();
                reqNew.setMomentId(news.getMomentId());
                reqNew.setThumbuped(news.getThumbuped());

                Message message = new Message();
                message.what = 22;
                message.obj = reqNew;
                handler.sendMessage(message);

                // A moment already thumbed has its count lowered through reduceThumbupCount; a
                // false or null flag raises it through addThumbupCount. The rebind then shows the
                // new count.
                if (news.getThumbuped() != null && news.getThumbuped() == true) {
                    news.reduceThumbupCount();
                } else {
                    news.addThumbupCount();
                }

                notifyDataSetChanged();
            }
        });

        // A null flag skips this block and keeps the follow buttons chosen from the status.
        if (deleteVisiable != null) {
            if (deleteVisiable) {
                ll_followed.setVisibility(View.GONE);
                r1_delete.setVisibility(View.VISIBLE);
                ll_follow.setVisibility(View.GONE);
                // Delete is confirmed like unfollow; a confirmed close sends the whole moment with
                // what 7, and the row itself is not removed here.
                r1_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CenterConfirmDialog centerConfirmDialog1 = new CenterConfirmDialog(mContext, "是否要删除所选作品？");
                        /** 监听器,确定删除 */
                        centerConfirmDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (centerConfirmDialog1.isConfirmed()) {
                                    Message message = new Message();
                                    message.what = 7;
                                    message.obj = news;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                        centerConfirmDialog1.show();
                    }
                });
            } else {
                ll_followed.setVisibility(View.GONE);
                r1_delete.setVisibility(View.GONE);
                ll_follow.setVisibility(View.GONE);
            }
        }

    }

    /** 设置默认的不显示 */
    private void setGone(BaseViewHolder baseViewHolder) {
        // Runs before the type switch; only branches that want the big image set rlBigImg visible
        // again.
        baseViewHolder.setVisible(R.id.viewFill, false)
                .setVisible(R.id.rlBigImg, false);

    }
}
