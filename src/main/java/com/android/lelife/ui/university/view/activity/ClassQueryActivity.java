/*
 * Shows a screen with a back button and a query button. initListener wires both buttons, while
 * initView and initData do nothing.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

import butterknife.BindView;

public class ClassQueryActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_query)
    TextView textView_query;

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textView_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the signup list and then finishes this screen, so it is gone from the
                // stack and back from the list does not return here.
                startActivity(SignupListActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        // The layout returned here must hold both ids bound by the view binding.
        return R.layout.activity_class_query;
    }
}
