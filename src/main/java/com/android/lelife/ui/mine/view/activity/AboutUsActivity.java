/*
 * Shows the about-us screen: a fixed title, the installed app's version name, and a list of
 * articles fetched for help category 1. initData's callback writes into the adapter that initView
 * creates, so initView must have run first. The back arrow closes the screen. A failed request or
 * a non-zero code leaves the list empty, and errors are only logged.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.view.adapter.HelpCenterAdapter;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关于我们：应用名称、版本号和"关于我们"分类下的文章
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * 帮助分类：1=关于我们
     */
    private static final Long ABOUT_US_CATEGORY = 1L;

    ImageView imageView_back;
    TextView textView_title;
    TextView textView_version;
    RecyclerView recyclerView_data;
    HelpCenterAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_title = (TextView) findViewById(R.id.textView_title);
        textView_version = (TextView) findViewById(R.id.textView_version);
        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerView_data);
        textView_title.setText("关于我们");
        try {
            // Reads this package's own versionName and prefixes it, so a version name v shows as
            // "版本 v".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textView_version.setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // 点击文章打开 HelpContentActivity
        adapter = new HelpCenterAdapter(R.layout.item_helpcenter, null);
        recyclerView_data.setAdapter(adapter);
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
        // Requests the article list with the current authorization value for the about-us
        // category.
        MineModel.getInstance().helpList(ApiUtils.getAuthorization(), ABOUT_US_CATEGORY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that reach here are only logged. The list stays as it was and
                        // the user sees no message.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns a boxed Integer, so a missing code makes unboxing
                            // throw, and the catch below handles it.
                            int intCode = jsonObject.getInteger("code");
                            if (intCode == 0) {
                                // Takes data.rows as raw JSON text and parses it into ArticleBean
                                // items. A missing data object throws and is caught below.
                                String arrayStr = jsonObject.getJSONObject("data").getString("rows");
                                List<ArticleBean> dataList = JSONObject.parseArray(arrayStr, ArticleBean.class);
                                adapter.setNewData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any parse failure is only logged, leaving the list unchanged.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
