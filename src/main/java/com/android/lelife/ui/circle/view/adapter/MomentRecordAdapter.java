/*
 * Lists the moments a user has viewed, one row per CmsUserMoment, showing author, time, title,
 * type tag, counts and the first image. Taps on the author, and taps on the image of type 4 items,
 * are handed to the owning screen's Handler through dispatchMessage. Every other tap opens the
 * moment here through openMoment, which chooses the full-screen player for videos and the content
 * page for everything else.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CircleAuthor;
import com.android.lelife.ui.circle.model.bean.CmsUserMoment;
import com.android.lelife.ui.circle.view.activity.MomentRecordActivity;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录 adapter：点作者发 DETAIl（CircleAuthor），点封面发 0（imgs、pos），点条目打开推文
 */
public class MomentRecordAdapter extends BaseQuickAdapter<CmsUserMoment> {

    /**
     * Receives author and image-preview messages; dispatchMessage runs the handling at once on the
     * clicking thread instead of queuing it.
     */
    Handler handler;

    public MomentRecordAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CmsUserMoment item) {
        ImageView imageView_author = helper.getView(R.id.imageView_author);
        ImageView ivBigImg = helper.getView(R.id.ivBigImg);

        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, imageView_author);
        helper.setVisible(R.id.imageView_authority, item.isOfficial());
        // A null create time shows an empty string instead of being formatted.
        helper.setText(R.id.textView_author, item.getUsername())
                .setText(R.id.tvTime, item.getCreateTime() == null ? "" : DateUtil.date2yyyyMMddHHmm(item.getCreateTime()))
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.textView_tag, getTag(item.getType()))
                .setText(R.id.textView_clickCount, "" + StringUtils.getCount(item.getClicks()))
                .setText(R.id.textView_thumbCount, "" + StringUtils.getCount(item.getStarCount()))
                .setText(R.id.textView_commentCount, "" + StringUtils.getCount(item.getShareCount()));

        // Only the first image is shown; a row without images hides the whole image block.
        final List<String> imgs = item.getStImgList();
        if (imgs != null && imgs.size() > 0) {
            helper.setVisible(R.id.rlBigImg, true);
            ImageUtils.loadImgByGlideWithCorner(mContext, imgs.get(0), ivBigImg, 15);
        } else {
            helper.setVisible(R.id.rlBigImg, false);
        }
        // The play icon marks type 3, the video type that getTag labels "视频".
        helper.setVisible(R.id.iv_play, item.getType() != null && item.getType() == 3);

        //作者主页
        helper.getView(R.id.linearLayout_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleAuthor author = new CircleAuthor();
                author.setUserId(item.getUserId());
                author.setUserName(item.getUsername());
                author.setAvatar(item.getAvatar());
                author.setOfficial(item.isOfficial());
                Message message = new Message();
                message.what = MomentRecordActivity.DETAIl;
                message.obj = author;
                handler.dispatchMessage(message);
            }
        });

        //说说的图片预览
        ivBigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For anything other than type 4, including a null type, tapping the image behaves
                // like tapping the row.
                if (item.getType() == null || item.getType() != 4) {
                    openMoment(item);
                    return;
                }
                JSONObject obj = new JSONObject();
                // The images are copied into a fresh ArrayList, and the preview starts at position
                // 0, which is the image shown in the row.
                obj.put("imgs", new ArrayList<>(imgs));
                obj.put("pos", 0);
                Message message = new Message();
                // what 0 is the preview message, which the screen's handler must handle alongside
                // DETAIl.
                message.what = 0;
                message.obj = obj;
                handler.dispatchMessage(message);
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoment(item);
            }
        });
    }

    /**
     * Maps the type code to its label: 1 gives "文章", 3 gives "视频" and 4 gives "说说"; null or any
     * other code gives an empty tag.
     */
    private String getTag(Integer type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case 1:
                return "文章";
            case 3:
                return "视频";
            case 4:
                return "说说";
            default:
                return "";
        }
    }

    /**
     * 短视频进全屏播放，其他进推文详情
     */
    private void openMoment(CmsUserMoment item) {
        StMoment moment = new StMoment();
        moment.setMomentId(item.getMomentId());
        moment.setUserId(item.getUserId());
        moment.setUsername(item.getUsername());
        moment.setAvatar(item.getAvatar());
        moment.setTitle(item.getTitle());
        moment.setClicks(item.getClicks());
        moment.setStarCount(item.getStarCount());
        moment.setShareCount(item.getShareCount());
        moment.setOfficial(item.isOfficial());
        moment.setPlayURL(item.getPlayURL());
        moment.setWidth(item.getWidth());
        moment.setHeight(item.getHeight());
        // Only type 3 goes to the full-screen player; a null or any other type opens
        // StMomentContentActivity, and either page gets the new StMoment under "objKey".
        Class<?> clz = item.getType() != null && item.getType() == 3 ? ShortVideoPlayFullScreenActivity.class : StMomentContentActivity.class;
        Intent intent = new Intent(mContext, clz);
        Bundle bundle = new Bundle();
        bundle.putSerializable("objKey", moment);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
