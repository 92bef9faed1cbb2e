/*
 * Shows a pull-to-refresh list of authors fetched from the circle model, and lets the user open an
 * author's page or follow and unfollow an author from the list. The adapter reports row actions by
 * posting messages to the handler. The handler either opens AuthorMainPageActivity or sends a
 * subscribe or unsubscribe request, then reloads the whole list when the server answers with code
 * 0. The list is loaded in onResume, not in initData, so it is fetched again each time the screen
 * comes back to the front, including after returning from an author page. A response with code 401
 * leads to the login screen.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.view.adapter.TopAuthorAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodAuthorListActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    TopAuthorAdapter adapter;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        // The light status bar flag draws dark status bar icons that stay readable on the white
        // bar set just above; Android honours this flag only from API level 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
        textView_title.setText("优质作者");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the handler, so row taps come back as messages handled below rather
        // than through listener interfaces.
        adapter = new TopAuthorAdapter(handler);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * creates it. This field is initialized while the activity is constructed on the main thread,
     * so handleMessage can touch views and start activities directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 carries the chosen CmsCircleAuthor in msg.obj; it is put in the bundle as
                // a Serializable under the key "obj".
                case 1:
                    CmsCircleAuthor bean = (CmsCircleAuthor) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", bean);
                    startActivity(AuthorMainPageActivity.class, bundle);
                    break;
                // what 20 carries the author's user id as a Long. The progress dialog opened here
                // is closed in onCompleted or onError, whichever ends the stream.
                case 20:
                    showProgress("正在发送请求，请稍后...");
                    Long uid = (Long) msg.obj;
                    // The request is subscribed on a new thread. The last observeOn decides where
                    // the subscriber runs, so these callbacks run on the main thread and can show
                    // toasts and reload the list.
                    StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), uid)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<JSONObject>() {
                                @Override
                                public void onCompleted() {
                                    cancelProgress();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    cancelProgress();
                                    LogUtils.e(e.getMessage());
                                }

                                @Override
                                public void onNext(JSONObject object) {
                                    int code = object.getInteger("code");
                                    String msg = object.getString("msg");
                                    // Code 0 means the follow state changed on the server, so the
                                    // list is reloaded to show the new state in each row. Code 401
                                    // shows the message and goes to login; any other code only
                                    // shows the message.
                                    if (code == 0) {
                                        loadData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;
                // what 21 mirrors what 20 but calls unsubscribe. The same response codes lead to
                // the same reload, login or toast.
                case 21:
                    showProgress("正在发送请求，请稍后...");
                    Long userId = (Long) msg.obj;
                    StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), userId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<JSONObject>() {
                                @Override
                                public void onCompleted() {

                                    cancelProgress();

                                }

                                @Override
                                public void onError(Throwable e) {

                                    cancelProgress();

                                    LogUtils.e(e.getMessage());
                                }

                                @Override
                                public void onNext(JSONObject object) {
                                    int code = object.getInteger("code");
                                    String msg = object.getString("msg");
                                    if (code == 0) {
                                        loadData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;


            }
        }
    };

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pulling down reloads the full list; there is no paging, and each load replaces all rows.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void initData() {
    }


    /**
     * Fetches the full author list and replaces the adapter contents. The spinner is switched on
     * first so reloads from onResume and from the follow handlers show it too. onCompleted or
     * onError switches it off.
     */
    private void loadData() {
        swipeLayout.setRefreshing(true);
        CmsCircleModel.getInstance().circleAutorTopList(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        // The try keeps a malformed response, such as a missing code or data that
                        // cannot be parsed, from crashing the screen; the error is only logged.
                        try {
                            int code = object.getInteger("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                String data = object.getString("data");
                                // "data" is read back as a JSON string and parsed into
                                // CmsCircleAuthor beans; setNewData replaces the previous rows
                                // rather than appending to them.
                                List<CmsCircleAuthor> list = JSONObject.parseArray(data, CmsCircleAuthor.class);
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                // For 401 the alert is shown first, and login starts only when the
                                // user dismisses it. The follow handlers instead go straight to
                                // login after a toast.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * This call also covers the first load, since initData is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_recyclerview;
    }


}
