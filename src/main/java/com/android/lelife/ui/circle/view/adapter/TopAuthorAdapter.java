/*
 * Binds a ranked list of CmsCircleAuthor showing a rank number taken from each row's adapter
 * position, a crown coloured for the first three rows, the avatar, the name, counts and the
 * official badge. Follow state comes from getStatus. A value of 0 shows linearLayout_unfollow,
 * whose tap sends message 20 with the user id. Any other value, null included, shows
 * linearLayout_follow, whose tap asks for confirmation and then sends message 21. Tapping the
 * content area sends message 1 with the author through dispatchMessage, while 20 and 21 are queued
 * through sendMessage. Since the rank is taken from list order, the caller has to supply the
 * authors already sorted.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 首页--头部的总排行作者
 */
public class TopAuthorAdapter extends BaseQuickAdapter<CmsCircleAuthor> {
    Handler handler;

    public TopAuthorAdapter(Handler handler) {
        super(R.layout.item_circle_top_author, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CmsCircleAuthor item) {
        CircleFontIconView fontIconView_crown = baseViewHolder.getView(R.id.fontIconView_crown);
        ImageView imageView_avatar = baseViewHolder.getView(R.id.imageView_avatar);
        TextView textView_authorName = baseViewHolder.getView(R.id.textView_authorName);
        TextView textView_rankNo = baseViewHolder.getView(R.id.textView_rankNo);
        LinearLayout linearLayout_follow = baseViewHolder.getView(R.id.linearLayout_follow);
        LinearLayout linearLayout_unfollow = baseViewHolder.getView(R.id.linearLayout_unfollow);

        // Only a status of exactly 0 shows the unfollow layout. A null status falls to the else
        // branch like any other value.
        if (item.getStatus() != null && item.getStatus() == 0) {//0未关注
            linearLayout_follow.setVisibility(View.GONE);
            linearLayout_unfollow.setVisibility(View.VISIBLE);
        } else {
            linearLayout_follow.setVisibility(View.VISIBLE);
            linearLayout_unfollow.setVisibility(View.GONE);
        }

        //认证标志
        baseViewHolder.setVisible(R.id.imageView_authority, false);
        if (item.isOfficial()) {
            baseViewHolder.setVisible(R.id.imageView_authority, true);
        }

        // The rank is the position plus one; for example, the third row, at position 2, shows "3".
        // It only changes when the row is bound again.
        textView_rankNo.setText((baseViewHolder.getAdapterPosition() + 1) + "");

        // Positions 0 to 2 show the crown. Later rows use INVISIBLE, which keeps the crown's space
        // in the layout.
        if (baseViewHolder.getAdapterPosition() < 3) {
            fontIconView_crown.setVisibility(View.VISIBLE);
        } else {
            fontIconView_crown.setVisibility(View.INVISIBLE);
        }

        // Positions 0, 1 and 2 get the yellow, gray and orange colours. Later rows get no colour
        // set, but their crown is invisible.
        switch (baseViewHolder.getAdapterPosition()) {
            case 0:
                fontIconView_crown.setTextColor(ContextCompat.getColor(mContext, R.color.colorShopYellow));
                break;
            case 1:
                fontIconView_crown.setTextColor(ContextCompat.getColor(mContext, R.color.colorGapGray));
                break;
            case 2:
                fontIconView_crown.setTextColor(ContextCompat.getColor(mContext, R.color.alivc_orange));
                break;
        }

        ImageUtils.loadImgByPicassoPerson(mContext,
                item.getAvatar(),
                R.mipmap.teacher,
                imageView_avatar);

        textView_authorName.setText(item.getUserName());

        // textView_commentCount is filled from getShareCount, and each count passes through
        // StringUtils.getCount first.
        baseViewHolder.setText(R.id.textView_clickCount, StringUtils.getCount(item.getClicks()) + "")
                .setText(R.id.textView_commentCount, StringUtils.getCount(item.getShareCount()) + "")
                .setText(R.id.textView_thumbCount, StringUtils.getCount(item.getStarCount()) + "");

        baseViewHolder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转作者详情
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                // dispatchMessage handles message 1 at once on the clicking thread, with the whole
                // author object as payload.
                handler.dispatchMessage(message);
            }
        });

        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击取关该作者
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(mContext, "您是否确定要取关该作者？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // Message 21 is sent only when the dialog was confirmed; any other
                        // dismissal leaves the follow state as it is.
                        if (centerConfirmDialog.isConfirmed()) {
                            //点击
                            Message message = new Message();
                            message.what = 21;
                            message.obj = item.getUserId();
                            handler.sendMessage(message);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        linearLayout_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注当前作者
                Message message = new Message();
                // Message 20 is sent with no confirmation step; only the opposite action asks
                // first.
                message.what = 20;
                message.obj = item.getUserId();
                handler.sendMessage(message);
            }
        });


    }
}
