/*
 * Hosts IndexFragment in the content container, under a title bar whose look is switched by
 * messages sent to the public handler. SHOW paints the bar and the status-bar strip in the main
 * color, applies the given alpha and sets the title. HIDDEN makes both transparent and clears the
 * title. For either code, msg.obj must be a Float, because the cast unboxes it. initView sets up
 * the status-bar strip and places the fragment; initData does nothing.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.view.fragment.IndexFragment;
import com.android.lelife.utils.AppUtil;

public class SCACHomeActivity extends BaseActivity{

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.relativeLayout_mine)
    RelativeLayout relativeLayout_mine;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    public static final int SHOW = 1;
    public static final int HIDDEN = 2;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SHOW) {
                // The cast unboxes msg.obj, so a missing object or one that is not a Float throws
                // here.
                float alpha = (float) msg.obj;
                relativeLayout_title.setBackgroundColor(ContextCompat.getColor(SCACHomeActivity.this,R.color.colorMainColor));
                relativeLayout_title.setAlpha(alpha);
                textView_title.setText("老干中心");
                // Looks up the same view that the view_titleBar field is bound to.
                findViewById(R.id.view_titleBar).setBackgroundColor(ContextCompat.getColor(SCACHomeActivity.this,R.color.colorMainColor));
            }
            if(msg.what == HIDDEN) {
                float alpha = (float) msg.obj;
                // An alpha of 0 is raised to 1.0, so in the hidden state the bar's own contents
                // are never faded out; only its background turns transparent.
                if(alpha==0)
                    alpha=1.0f;
                relativeLayout_title.setBackgroundColor(ContextCompat.getColor(SCACHomeActivity.this,R.color.transparent));
                relativeLayout_title.setAlpha(alpha);
                textView_title.setText("");
                findViewById(R.id.view_titleBar).setBackgroundColor(ContextCompat.getColor(SCACHomeActivity.this,R.color.transparent));
            }
        }
    };
    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    private IndexFragment indexFragment;

    @Override
    public void initView() {
        initState();
        // The status-bar height is passed with the main color to setImmersiveStatusBar for the
        // title-bar strip.
        int mStateHeight = AppUtil.getStatusBarHeight(this);
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this,R.color.colorMainColor),mStateHeight);
        textView_title.setText("老年活动");
        fragmentManager = getSupportFragmentManager();
        indexFragment = new IndexFragment();
        currentFragment = indexFragment;
        // replace drops any fragment already in linearLayout_content; currentFragment is only
        // assigned here.
        fragmentManager.beginTransaction().replace(R.id.linearLayout_content, indexFragment).commit();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_veteranhome;
    }
}
