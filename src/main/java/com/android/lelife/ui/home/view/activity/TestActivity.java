/*
 * Screen built on BaseActivity that inflates activity_test and finishes itself when the back image
 * is tapped.
 */
package com.android.lelife.ui.home.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

public class TestActivity extends BaseActivity {
    ImageView imageView_back;

    @Override
    public int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        // getExtras returns null when the starting intent carried no extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("desc");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // imageView_back must already be filled by TestActivity_ViewBinding before this runs, or
        // the call throws NullPointerException.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
