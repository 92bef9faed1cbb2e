/*
 * Binds each circle activity entry in a feed list. The entry's log type picks between a publish
 * layout and a joined-circle layout, and within the publish layout its content type picks an
 * article, video or multi-image display. A Handler supplied by the owner receives user actions as
 * Messages: what 3 carries the entry when a joined-circle card is tapped, and
 * UserCenterFragment.DELETE_DYNAMIC carries the log id once the delete dialog is confirmed. Taps
 * on articles, videos and images open a detail or full-screen video screen directly, after
 * formartToMoment turns the entry into a StMoment sent under the key objKey.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.DialogInterface;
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
import com.android.lelife.ui.circle.model.bean.CircleDynamic;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.circle.view.fragment.UserCenterFragment;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 朋友圈 子Item Adapter
 */

public class CircleDynamicAdapter extends BaseQuickAdapter<CircleDynamic> {

    /**
     * Receives the action Messages. dispatchMessage runs the handler's handleMessage at once on
     * the calling thread, which for these click listeners is the UI thread.
     */
    Handler handler;
    /**
     * Boxed so that null means unspecified. With the one-argument constructor it stays null, and
     * convert then never sets the delete area's visibility, so the layout's own setting applies.
     */
    Boolean deleteVisiable;

    /**
     * Leaves deleteVisiable null and passes null as the initial data to the base adapter.
     */
    public CircleDynamicAdapter(Handler handler) {
        super(R.layout.item_circle_dynamic, null);
        this.handler = handler;
    }

    /**
     * True shows the delete area on every row and false hides it on every row.
     */
    public CircleDynamicAdapter(Handler handler, boolean deleteVisiable) {
        super(R.layout.item_circle_dynamic, null);
        this.deleteVisiable = deleteVisiable;
        this.handler = handler;
    }

    /**
     * Steps per row: the header (avatar, name, time plus log title, official icon), then
     * delete-area visibility, then the layout for the log type, and last the delete click
     * listener, which is attached even when the area is hidden.
     */
    @Override
    protected void convert(BaseViewHolder helper, CircleDynamic item) {



        //防止因为View复用导致的显示混乱问题
        helper.setIsRecyclable(false);

        ImageView imageView_author = helper.getView(R.id.imageView_author); //作者
        TextView textView_author = helper.getView(R.id.textView_author);
        TextView textView_createTime = helper.getView(R.id.textView_createTime);//发布时间

        // The icon starts hidden and is shown only when isOfficial returns true.
        helper.setVisible(R.id.imageView_authority, false);//隐藏认证图标
        if (item.isOfficial()) {
            helper.setVisible(R.id.imageView_authority, true);//显示认证图标
        }

        // Both values share one text view: the date formatted by DateUtil, two spaces, then the
        // log title.
        textView_createTime.setText(DateUtil.date2yyyyMMdd(item.getCreateTime())
                + "  " + item.getLogTitle());
        textView_author.setText(item.getUsername());
        // R.mipmap.teacher is passed to the loader as the default image for the avatar.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(),
                R.mipmap.teacher, imageView_author);

        //是否显示右上角的删除区域
        if (deleteVisiable != null) {
            if (deleteVisiable) {
                helper.setVisible(R.id.relativeLayout_delete, true);
            } else {
                helper.setVisible(R.id.relativeLayout_delete, false);
            }
        }


        // A null log type skips both layouts, so neither visibility is set for that row. Values
        // other than 0, 1 and 2 likewise change nothing.
        if (item.getLogType() != null) {

            switch (item.getLogType()) {
                // Types 0 and 2 are handled the same way: the publish layout is shown and
                // initTypePublish fills it.
                case 0:
                    helper.setVisible(R.id.linearLayout_typePublish, true);
                    helper.setVisible(R.id.linearLayout_typeJoinCircle, false);
                    initTypePublish(helper, item);
                    break;
                case 1:
                    helper.setVisible(R.id.linearLayout_typePublish, false);
                    helper.setVisible(R.id.linearLayout_typeJoinCircle, true);

                    // Of the two layouts, only the joined-circle card reports a tap to the
                    // handler, and the owner receives the whole CircleDynamic with what = 3.
                    helper.getView(R.id.linearLayout_typeJoinCircle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = new Message();
                            message.obj = item;
                            message.what = 3;
                            handler.dispatchMessage(message);
                        }
                    });

                    initTypeJoinCircle(helper, item);
                    break;
                case 2:
                    helper.setVisible(R.id.linearLayout_typePublish, true);
                    helper.setVisible(R.id.linearLayout_typeJoinCircle, false);
                    initTypePublish(helper, item);
                    break;
            }

        }

        // The dialog result is read in its dismiss listener. Closing the dialog any way other than
        // confirming leaves isConfirmed false, and nothing is sent.
        helper.getView(R.id.relativeLayout_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出选择框
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(mContext, "是否要删除所选动态？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        //确认后通知删除该条目
                        if (centerConfirmDialog.isConfirmed()) {
                            Message message = new Message();
                            // Only the log id is sent for deletion (what = DELETE_DYNAMIC), not
                            // the entry itself.
                            message.obj = item.getLogId();
                            message.what = UserCenterFragment.DELETE_DYNAMIC;
                            handler.dispatchMessage(message);
                        }

                    }
                });
                centerConfirmDialog.show();
            }
        });

    }

    //根据 logType 填充内容
    private void initTypeJoinCircle(BaseViewHolder helper, CircleDynamic item) {
        ImageView imageView_circle = helper.getView(R.id.imageView_circle);
        TextView textView_circleName = helper.getView(R.id.textView_circleName);
        TextView textView_desc = helper.getView(R.id.textView_desc);


        ImageUtils.loadImgByGlideWithCorner(mContext, item.getIcon(),
                imageView_circle, 8);
        textView_circleName.setText(item.getName());
        textView_desc.setText(item.getDescription());
    }

    /**
     * Fills the publish layout. The content type chooses the media display and the tap target (1
     * article, 3 video, 4 images), and a null or other type gets only the shared text. The title
     * and counts at the end are set for every type.
     */
    private void initTypePublish(BaseViewHolder helper, CircleDynamic item) {

        RecyclerView recyclerView_imgs = helper.getView(R.id.recyclerView_imgs);
        ImageView view = helper.getView(R.id.ivBigImg);
        TextView tv_tag = helper.getView(R.id.textView_tag);
        LinearLayout linearLayout_circleName = helper.getView(R.id.linearLayout_circleName);
        TextView textView_name = helper.getView(R.id.textView_circleName);

        final List<String> stImgList = item.getStImgList();
        // An empty circle name hides the whole name row instead of showing a blank label.
        if (StringUtils.isEmpty(item.getName())) {
            linearLayout_circleName.setVisibility(View.GONE);
        } else {
            textView_name.setText(item.getName());
        }
        if (item.getType() != null) {
            switch (item.getType()) {
                // Article: the image grid is hidden and the first image, if there is one, becomes
                // a large cover with corner radius 15. Tapping anywhere on the row opens
                // StMomentContentActivity.
                case 1:
                    recyclerView_imgs.setVisibility(View.GONE);
                    tv_tag.setText("文章");
                    if (stImgList != null) {
                        if (stImgList.size() > 0) {
                            ImageUtils.loadImgByGlideWithCorner(mContext, stImgList.get(0),
                                    view, 15);
                        }
                    }
                    helper.setVisible(R.id.rlBigImg, true);
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                StMoment tempStMoment = formartToMoment(item);

                                Intent intent = new Intent(mContext, StMomentContentActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("objKey", tempStMoment);//序列化
                                intent.putExtras(mBundle);
                                mContext.startActivity(intent);
                        }
                    });
                    break;
                // Video: the cover is handled as for articles, and the play icon is added. A row
                // tap opens ShortVideoPlayFullScreenActivity with the converted StMoment, whose
                // playURL, width and height are copied from the entry.
                case 3:
                    tv_tag.setText("视频");
                    helper.setVisible(R.id.rlBigImg, true);
                    recyclerView_imgs.setVisibility(View.GONE);
                    // Like the article case, the cover is loaded only when there is at least one
                    // image.
                    if (stImgList != null && stImgList.size() > 0) {
                        ImageUtils.loadImgByGlideWithCorner(mContext, stImgList.get(0),
                                view, 15);
                    }
                    helper.setVisible(R.id.rlBigImg, true);
                    helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);

                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            StMoment tempStMoment = formartToMoment(item);

                            Intent intent = new Intent(mContext, ShortVideoPlayFullScreenActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("objKey", tempStMoment);//序列化
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                // Images: a single image uses the large cover, and two or more fill a three-column
                // grid with the cover hidden. A null or empty list sets neither, leaving both
                // views as the layout defines them.
                case 4:
                    if (stImgList != null) {
                        if (stImgList.size() == 1) {
                            helper.setVisible(R.id.rlBigImg, true);
                            ImageUtils.loadImgByGlideWithCorner(mContext, stImgList.get(0),
                                    view, 15);
                        }
                        if (stImgList.size() > 1) {
                            helper.setVisible(R.id.rlBigImg, false);
                            recyclerView_imgs.setVisibility(View.VISIBLE);
                            // The picture adapter gets the same handler and list. setNewData and
                            // notifyDataSetChanged then load the list into the grid.
                            PmsCommentPicAdapter momentPicAdapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img,
                                    handler, stImgList);
                            recyclerView_imgs.setLayoutManager(new GridLayoutManager(mContext, 3));
                            recyclerView_imgs.setAdapter(momentPicAdapter);
                            momentPicAdapter.setNewData(stImgList);
                            momentPicAdapter.notifyDataSetChanged();
                        }
                    }
                    // Returning false leaves the touch to the grid and its items. On ACTION_UP
                    // this listener also opens the detail screen, so a tap over the grid navigates
                    // the same way as a tap on the row.
                    recyclerView_imgs.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                StMoment tempStMoment = formartToMoment(item);

                                Intent intent = new Intent(mContext, StMomentContentActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("objKey", tempStMoment);//序列化
                                intent.putExtras(mBundle);
                                mContext.startActivity(intent);
                            }
                            return false;
                        }
                    });
                    // A tap on the row outside the grid opens the same detail screen.
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StMoment tempStMoment = formartToMoment(item);

                            Intent intent = new Intent(mContext, StMomentContentActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("objKey", tempStMoment);//序列化
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }
        }

        // Each count goes through StringUtils.getCount and is joined to an empty string so that
        // setText receives text.
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.textView_clickCount,
                        "" + StringUtils.getCount(item.getClicks()))
                .setText(R.id.textView_commentCount,
                        "" + StringUtils.getCount(item.getShareCount()))
                .setText(R.id.textView_thumbCount,
                        "" + StringUtils.getCount(item.getStarCount()));
    }

    /**
     * Builds a StMoment from the twelve fields set below. The circle's name is stored as the
     * category name, and no image list is set on it.
     */
    private StMoment formartToMoment(CircleDynamic circleDynamic){
    StMoment tempStMoment = new StMoment();
        tempStMoment.setMomentId(circleDynamic.getMomentId());
        tempStMoment.setUserId(circleDynamic.getUserId());
        tempStMoment.setUsername(circleDynamic.getUsername());
        tempStMoment.setStarCount(circleDynamic.getStarCount());
        tempStMoment.setClicks(circleDynamic.getClicks());
        tempStMoment.setShareCount(circleDynamic.getShareCount());
        tempStMoment.setAvatar(circleDynamic.getAvatar());
        tempStMoment.setWidth(circleDynamic.getWidth());
        tempStMoment.setHeight(circleDynamic.getHeight());
        tempStMoment.setPlayURL(circleDynamic.getPlayURL());
        tempStMoment.setTitle(circleDynamic.getTitle());
        tempStMoment.setCategoryName(circleDynamic.getName());
        return  tempStMoment;
    }
}
