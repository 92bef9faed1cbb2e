/*
 * Shows the invite screen. It sets the title and two fixed texts, and reads an optional PosterBean
 * passed under the "poster" extra. The user then picks one of two routes. Tapping the poster row
 * hands that same bean, which may be null, to PosterActivity under the same key. Tapping the code
 * row opens InviteByCodeActivity, and the back icon closes the screen. posterBean is set only in
 * initView and read only by the poster click handler.
 */
package com.android.lelife.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.PosterBean;
import com.android.lelife.ui.common.view.activity.PosterActivity;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.linearLayout_poster)
    LinearLayout linearLayout_poster;
    @BindView(R.id.linearLayout_code)
    LinearLayout linearLayout_code;
    @BindView(R.id.textView_codeInfo)
    TextView textView_codeInfo;
    @BindView(R.id.textView_inviteInfo)
    TextView textView_inviteInfo;

    /**
     * Text for the poster route; initView places it in textView_codeInfo.
     */
    private String postInfo = "◆ 小程序码，将生成带有小程序码的图片通过微信分享给好友\n" +
            "◆ 好友通过微信接收图片后长按或扫描识别图中小程序码完成邀请的接收。\n";
    /**
     * Text for the invite-code route, placed in textView_inviteInfo by initView; its bullets say
     * the code is the inviter's registered mobile number.
     */
    private String codeInfo = "◆ 邀请码，用户通过输入对方邀请码的方式，主动接收对方的邀请。\n" +
            "◆ 邀请码即小程序注册手机号，也就是当前登陆账号\n" +
            "◆ 对方的邀请码(手机号)必须是已注册过的";

    PosterBean posterBean;

    @Override
    public int getContentView() {
        return R.layout.activity_invite;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        textView_title.setText("邀请好友");
        Bundle b = getIntent().getExtras();
        // With no extras posterBean stays null, and the poster click then passes on a null value.
        if (b != null) {
            posterBean = (PosterBean)b.getSerializable("poster");
        }
        textView_codeInfo.setText(postInfo);
        textView_inviteInfo.setText(codeInfo);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteActivity.this.finish();
            }
        });

        linearLayout_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Uses the same key this screen read in initView, so the bean travels on
                // unchanged.
                b.putSerializable("poster",posterBean);
                startActivity(PosterActivity.class,b);
            }
        });

        linearLayout_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              startActivity(InviteByCodeActivity.class);
            }
        });
    }
}
