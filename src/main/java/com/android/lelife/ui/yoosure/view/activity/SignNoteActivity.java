/*
 * Shows the static enrollment-notes screen. getContentView names the layout, initView sets the
 * title text, and the back arrow finishes the activity. initData loads nothing, so all the content
 * comes from the layout.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

/**
 * 报名须知
 */
public class SignNoteActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @Override
    public void initView() {
        textView_title.setText("报名须知");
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
        return R.layout.activity_sign_note;
    }
}
