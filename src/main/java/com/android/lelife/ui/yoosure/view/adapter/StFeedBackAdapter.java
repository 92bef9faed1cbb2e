/*
 * Binds one feedback entry per list row: avatar, user name, date, content and, when a reply
 * exists, a styled reply line built from the reply author, the entry's user name and the reply
 * text. A tap on the content area posts a Message with what=1 and the entry as obj to the Handler
 * supplied at construction; the adapter itself takes no further action.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StFeedBack;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class StFeedBackAdapter extends BaseQuickAdapter<StFeedBack> {

    private int[] iconArray = new int[]{R.id.ivCenterImg1,R.id.ivCenterImg2,R.id.ivCenterImg3};
    Handler handler;
    boolean isShowCommentCount = true;//是否显示评论数,默认为true

    public StFeedBackAdapter(int layoutResId,Handler handler,boolean isShowCommentCount) {
        super(layoutResId, null);
        this.handler = handler;
        this.isShowCommentCount = isShowCommentCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StFeedBack item) {
        ImageView headImg = helper.getView(R.id.imageView_user);
        TextView userNameView = helper.getView(R.id.textView_userName);
        TextView createTimeView = helper.getView(R.id.textView_createTime);
        TextView contentView = helper.getView(R.id.textView_content);
        LinearLayout imgLayout = helper.getView(R.id.linearLayout_img);
        ImageView centerImg1 = helper.getView(R.id.ivCenterImg1);
        ImageView centerImg2 = helper.getView(R.id.ivCenterImg2);
        ImageView centerImg3 = helper.getView(R.id.ivCenterImg3);
        TextView commentCountView = helper.getView(R.id.textView_commentCount);
        LinearLayout replyLayout = helper.getView(R.id.linearLayout_reply);
        TextView replyView = helper.getView(R.id.textView_reply);

        // An empty reply hides the reply block; the else branch is needed because a reused row may
        // still show the previous entry's reply.
        if(!StringUtils.isEmpty(item.getReplyContent())){
            replyLayout.setVisibility(View.VISIBLE);
            String replyUser = item.getReplyUser();
            String replyName = item.getUsername();
            String replyContent = item.getReplyContent();
            // The prefix is the reply author, ":@", then the feedback's user name; for author "ab"
            // and user "cd" it is "ab:@cd", length 6, so the first colour and size spans cover
            // indices 0 to 6.
            String _replyUser = replyUser+":@"+replyName;
            SpannableStringBuilder style=new SpannableStringBuilder(_replyUser);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorValidBlue)),0,_replyUser.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(18, true),0,_replyUser.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The content spans start at the prefix length and end at style.length(), so they must
            // be set after this append; with content "ok" the text becomes "ab:@cd   ok", length
            // 11, and the second spans cover 6 to 11.
            style.append("   "+replyContent);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blackText1)),_replyUser.length(),style.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(18, true), _replyUser.length(),style.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            replyView.setText(style);
        }else{
            replyLayout.setVisibility(View.GONE);
        }

        ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(),R.mipmap.teacher,headImg);
        userNameView.setText(item.getUsername());
        // A null creation time clears the date text.
        if (item.getCreateTime() != null) {
            createTimeView.setText(DateUtil.date2yyyyMMdd(item.getCreateTime()));
        } else {
            createTimeView.setText("");
        }
        contentView.setText(item.getContent());

        // Only the content area is clickable, and the handler must be non-null by the time it is
        // tapped. Each bind replaces the listener, so the message carries the entry now shown.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("linearLayout_content be clicked....");
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }

}
