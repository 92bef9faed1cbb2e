/*
 * Shows a read-only preview of an article from the editor. initView takes the EditorResultBean and
 * the category id from the launching extras and sets the title. It then appends one view per
 * content item to the vertical container, in list order: an image view for each "img" item with a
 * non-empty url, and a text view for each "txt" item. The left button closes the preview; the
 * right button passes the same bean and category id on to PrePublishActivity.
 */
package com.android.lelife.ui.circle.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.huangdali.base.EditorResultBean;
import com.huangdali.bean.EContent;

import butterknife.BindView;

/**
 * 文章预览：按编辑顺序显示标题、文字和插图，下一步进入发布页（带上 "data" 和 "categoryId"）
 */
public class ArticlePreviewActivity extends BaseActivity {

    @BindView(R.id.textView_left)
    TextView textView_left;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.linearLayout_content)
    LinearLayout linearLayout_content;

    /**
     * Stays null when the extras lack "data"; the right button then forwards null.
     */
    EditorResultBean editorResult;
    /**
     * Bundle.getLong returns 0 when "categoryId" is absent, so 0 is then forwarded.
     */
    private long mCategoryId;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_article_preview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            editorResult = (EditorResultBean) bundle.getSerializable("data");
            mCategoryId = bundle.getLong("categoryId");
        }
        // With no bean, nothing is drawn, not even the title.
        if (editorResult == null) {
            return;
        }
        textView_title.setText(editorResult.getTitle());
        if (editorResult.getContents() == null) {
            return;
        }
        // Converts 10 dp to pixels for the top and bottom padding of every item: at density 3.0
        // this is 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (EContent item : editorResult.getContents()) {
            // Items of any other type, and "img" items with an empty url, add no view.
            if ("img".equals(item.getType())) {
                if (StringUtils.isEmpty(item.getUrl())) {
                    continue;
                }
                ImageView imageView = new ImageView(this);
                // Adjusting view bounds with a full width and wrap-content height lets the image
                // keep its aspect ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setPadding(0, padding, 0, padding);
                String url = item.getUrl();
                if (!url.contains("http")) url = "file://" + url;
                Glide.with(this).load(url).into(imageView);
                linearLayout_content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if ("txt".equals(item.getType())) {
                TextView textView = new TextView(this);
                textView.setText(item.getContent());
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView.setLineSpacing(0, 1.3f);
                textView.setPadding(0, padding, 0, padding);
                // Added with the container's default layout params, unlike the images, which get
                // an explicit full width.
                linearLayout_content.addView(textView);
            }
        }
    }

    @Override
    public void initListener() {
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", editorResult);
                bundle.putLong("categoryId", mCategoryId);
                // The preview is not finished, so back from the publish screen returns here.
                startActivity(PrePublishActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {

    }
}
