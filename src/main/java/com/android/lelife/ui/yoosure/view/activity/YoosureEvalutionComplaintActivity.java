/*
 * Screen with two entries, course evaluations and complaints, that each open their own list
 * activity. A back control closes the screen. The four view fields are assigned by
 * YoosureEvalutionComplaintActivity_ViewBinding. They must be bound before initView and
 * initListener run, because both dereference them without null checks.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

public class YoosureEvalutionComplaintActivity extends BaseActivity {


    ImageView imageView_back;
    TextView textView_title;
    LinearLayout linearLayout_courseEvalution;
    LinearLayout linearLayout_complaint;


    @Override
    public void initView() {
        textView_title.setText("评价投诉");
    }

    @Override
    public void initListener() {
        // Closing this activity returns to whichever screen started it.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Evaluation entry opens the rating list, whose tabs and pager are bound in
        // StYoosureRatingListActivity_ViewBinding.
        linearLayout_courseEvalution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StYoosureRatingListActivity.class);
            }
        });
        linearLayout_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StFeedBackListActivity.class);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_evalution_complaint;
    }
}
