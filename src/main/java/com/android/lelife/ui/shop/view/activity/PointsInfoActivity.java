/*
 * Shows the points usage rules passed in by the caller under a fixed title, with a back button
 * that closes the screen.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.StringUtils;

public class PointsInfoActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_pointsInfo)
    TextView textView_pointsInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_pointsinfo;
    }

    @Override
    public void initView() {

        textView_title.setText("积分使用规则");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String info = bundle.getString("info");
            // A missing bundle, a missing "info" key or empty text leaves the layout's own text in
            // textView_pointsInfo.
            if (!StringUtils.isEmpty(info)) {
                textView_pointsInfo.setText(info);
            }
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Nothing is loaded here; all content comes from the starting intent.
     */
    @Override
    public void initData() {

    }

}
