/*
 * Shows a paged list of teams for an enrollment and lets the user search it, create a team, open a
 * team's details, use or join a team, and then submit an enrollment record. initView reads the
 * mode and StEnrollEntity from the Intent extras and sets up the layout for that mode. initData
 * clears the list and asks the presenter for page 1, and the presenter answers through the
 * TeamListContract.View callbacks. List items post Messages to the shared handler, where the use
 * and join responses chain into the enrollment submission. Photo files named by the entity are
 * deleted when the screen is destroyed.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.contract.TeamListContract;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.ui.yoosure.presenter.TeamListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StTeamAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the view half of TeamListContract: the presenter built in the field below reports
 * pages through addDataList and loading state through showLoading, cancelLoading, showError and
 * showLogin.
 */
public class StSignupValidateActivity extends BaseActivity implements TeamListContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.relativeLayout_buildTeam)
    RelativeLayout relativeLayout_buildTeam;
    @BindView(R.id.linearLayout_search)
    LinearLayout linearLayout_search;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.textView_query)
    TextView textView_query;
    @BindView(R.id.editText_query)
    EditText editText_query;

    /**
     * Built in initView with the handler and mode, so it stays null until initView has run, and
     * initData and every list callback depend on it.
     */
    StTeamAdapter adapter = null;

    //1-用队名称查看 2-入队且用队名称查看 3-成员查看报名
    public static final int VIEW_DETAIL = 0;
    /**
     * Mode values compared against model; only SIGNUP and JOIN_TEAM change the layout and enroll
     * type, while any value is also passed to the adapter and forwarded in bundles to the next
     * screens.
     */
    public static final int USE_TEAM = 1;
    public static final int JOIN_TEAM = 2;
    public static final int SIGNUP = 3;
    /**
     * Stays -1 when the Intent carries no extras; the join response branch checks for -1 to decide
     * whether to submit an enrollment or hand the joined team back to the caller.
     */
    private int model = -1;

    /**
     * Constructed during field initialisation with this activity as its view, so callbacks can
     * arrive as soon as initData issues a request.
     */
    TeamListPresenter presenter = new TeamListPresenter(this);

    /**
     * Enrollment passed under "objKey"; it supplies the enroll id stamped on requests and the two
     * photo locations used for upload and cleanup.
     */
    StEnrollEntity yoosureInfo;

    /**
     * initData resets this to 1 before each request, so each search or reload starts again from
     * the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set to true after a null or empty page and to false after a page with items.
     */
    private boolean isGoEnd = false;

    /**
     * Search text captured when the query button is tapped; it starts empty, so the first load has
     * no search text.
     */
    private String _words = "";
    /**
     * Copied from the entity in initView; JOIN_TEAM mode sets it to null in initData, and it then
     * stays null for later loads.
     */
    private Long _enrollId = 0l;
    /**
     * Team enrollment by default; SIGNUP switches it to member, and the value is copied into every
     * StEnrollRecord built when a message with what 3 arrives.
     */
    private int _enrollType = StEnrollRecord.ENROLL_TYPE_TEAM;


    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_team_signup;
    }

    @Override
    public void initView() {
        // Without extras model stays -1 and yoosureInfo stays null; with extras, the entity under
        // "objKey" is read immediately for its enroll id.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            model = bundle.getInt("model");
            yoosureInfo = (StEnrollEntity) bundle.getSerializable("objKey");
            _enrollId = yoosureInfo.getEnrollId();
        }

        // The adapter gets the handler so that item actions arrive as Messages (what 0, 1 and 2
        // below), plus the mode.
        adapter = new StTeamAdapter(R.layout.item_yoosure_team, handler, model);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);


        // Member signup uses a transparent title bar with a gray back icon and hidden title, shows
        // the search bar and hides team creation.
        if (model == SIGNUP) {
            _enrollType = StEnrollRecord.ENROLL_TYPE_MEMBER;
            textView_title.setText("成员报名");
            textView_title.setVisibility(View.GONE);
            relativeLayout_title.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            imageView_back.setImageResource(R.mipmap.back_gray);
            linearLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_buildTeam.setVisibility(View.GONE);
        }

        // Leader signup uses the main-colour title bar with a white back icon and visible title,
        // hides search and shows the create-team button; any other mode keeps the layout defaults.
        if (model == JOIN_TEAM) {
            _enrollType = StEnrollRecord.ENROLL_TYPE_TEAM;
            textView_title.setText("领队报名");
            textView_title.setVisibility(View.VISIBLE);
            relativeLayout_title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainColor));
            linearLayout_search.setVisibility(View.GONE);
            imageView_back.setImageResource(R.mipmap.ic_back_white);
            relativeLayout_buildTeam.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //创建报名队
        relativeLayout_buildTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current mode and entity to the team creation screen under request
                // code 10088.
                Bundle bundle = new Bundle();
                bundle.putInt("model",model);
                bundle.putSerializable("objKey",yoosureInfo);
                startActivityForResult(StTeamSignupActivity.class,bundle,10088);
            }
        });
        //搜索
        textView_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the current field text, even if empty, and reloads from page 1 with it.
                _words = editText_query.getText().toString();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Clears the old rows first so a new search or reload replaces the list instead of
        // appending to it.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        pageIndex = 1;
        if (model == JOIN_TEAM) {
            _enrollId = null;
        }
        // Page 1 with page size 10 and the current search text; the enroll id is null in JOIN_TEAM
        // mode.
        presenter.loadDataList(_enrollId, _words, pageIndex, pageSize, 0);
    }

    @Override
    public void addDataList(List<StTeamInfo> dataList) {
        // A null or empty page closes load-more; otherwise the rows are appended and load-more
        // reopens with pageSize, so a first page of 10 teams leaves 10 rows with load-more open.
        if (dataList == null || dataList.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        // The swipe spinner doubles as the list loading indicator; cancelLoading, showError and
        // the refresh gesture stop it.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Each call replaces the footer: a loading footer while load-more is open, otherwise a
        // loaded footer.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view2 = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view2);
        }
        // Stops the spinner only after the footer swap so the new footer is in place when loading
        // ends.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Stops the spinner before the alert so a failed load doesn't leave it running behind the
        // dialog.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error view whose button calls toLogin, used when the
        // presenter reports that login is needed.
        progress.showError(
                ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "请重新登录",
                msg, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toLogin();
                    }
                });
    }

    /**
     * Dispatches adapter and internal messages by what: 0 opens team details under request code
     * 10086, 1 uses a team, 2 joins a team, and 3 submits the enrollment. The use and join
     * responses post what 3 back to this same handler, so the submission runs as a later message
     * on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                StTeamInfo teamInfo = (StTeamInfo) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putInt("model", model);
                bundle.putSerializable("objkey", teamInfo);
                startActivityForResult(StTeamInfoActivity.class, bundle, 10086);
            }

            if (msg.what == 1) {
                final StTeamInfo teamInfo = (StTeamInfo) msg.obj;
                // Stamps the entity's enroll id on the chosen team before it is converted to the
                // JSON request body.
                teamInfo.setEnrollId(yoosureInfo.getEnrollId());
                JSONObject jsonObject = (JSONObject) JSON.toJSON(teamInfo);

                // The request starts on a new thread and results are delivered on the main thread,
                // so the dialogs and handler posts in the callbacks run on the UI thread.
                StTeamInfoModel.getInstance().yoosureTeamUse(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // Both completion and error close the progress dialog; onNext
                                // never closes it itself.
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                                showAlert("提交失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                try {
                                    final int code = object.getInteger("code");
                                    // Code 0 parses data as a StTeamInfo and posts what 3 to
                                    // submit the enrollment; any other code shows the server
                                    // message, and dismissing it sends 401 to login, 402 to
                                    // AuthenticationActivity and 10103 to StudentInfoActivity,
                                    // while other codes only close the dialog.
                                    if (code == 0) {
                                        StTeamInfo teamInfo = JSONObject.parseObject(object.getString("data"), StTeamInfo.class);

                                        Message message = new Message();
                                        message.what = 3;
                                        message.obj = teamInfo;
                                        handler.sendMessage(message);
                                    } else {
                                        String msg = object.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the response, such as a missing
                                    // code field, is only logged, so the user sees no message.
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }

            if (msg.what == 2) {
                final StTeamInfo teamInfo = (StTeamInfo) msg.obj;
                // Same request shape as the use-team branch: the team is tagged with the entity's
                // enroll id and sent as JSON.
                teamInfo.setEnrollId(yoosureInfo.getEnrollId());
                JSONObject jsonObject = (JSONObject) JSON.toJSON(teamInfo);
                StTeamInfoModel.getInstance().yoosureTeamJoin(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                                showAlert("提交失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                try {
                                    final int code = object.getInteger("code");
                                    if (code == 0) {
                                        final StTeamInfo teamInfo = JSONObject.parseObject(object.getString("data"), StTeamInfo.class);
                                        // When a mode was given, the joined team goes on to
                                        // enrollment through what 3; with model -1 it is returned
                                        // to the caller under "objKey" as RESULT_OK and the screen
                                        // closes.
                                        if (model != -1) {
                                            Message message = new Message();
                                            message.what = 3;
                                            message.obj = teamInfo;
                                            handler.sendMessage(message);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("objKey", teamInfo);
                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            // Closes any instance of this screen tracked by
                                            // AppManager and then finishes this one, so that
                                            // setResult reaches the caller.
                                            AppManager.getAppManager().finishActivity(StSignupValidateActivity.class);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    } else {
                                        String msg = object.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }


            if (msg.what == 3) {
                // Shown before the record is built; the submission's onCompleted or onError closes
                // it.
                showProgress("正在提交报名，请稍后");
                StTeamInfo teamInfo = (StTeamInfo) msg.obj;

                // Each submission gets a new record made from the entity's enroll id, the mode's
                // enroll type and the team id and name returned by the server.
                StEnrollRecord enroll = new StEnrollRecord();
                enroll.setEnrollId(yoosureInfo.getEnrollId());
                enroll.setEnrollType(_enrollType);
                enroll.setTeamId(teamInfo.getTeamId());
                enroll.setTeamName(teamInfo.getTeamName());
                try {
                    // On IOException the trace is printed and the record is still submitted,
                    // carrying whichever images were encoded before the failure.
                    getUploadData(enroll);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Final copy so the anonymous subscriber can read the record in its finally block.
                final StEnrollRecord enroll_record = enroll;

                YoosureModel.getInstance().yoosureEnrollSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody((JSONObject) JSON.toJSON(enroll)))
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
                                showAlert("提交失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                try {
                                    final int code = object.getInteger("code");
                                    if (code == 0) {
                                        // On code 0 the created record under data.record is passed
                                        // to the payment screen with model 2, then this screen and
                                        // the confirm screen are closed.
                                        JSONObject json = object.getJSONObject("data");
                                        StEnrollRecord enrollRecord = JSONObject.parseObject(json.getString("record"), StEnrollRecord.class);

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("objKey", enrollRecord);
                                        bundle.putInt("model", 2);
                                        startActivity(StSignupPayActivity.class, bundle);

                                        //关闭该页面
                                        AppManager.getAppManager().finishActivity(StSignupValidateActivity.class);
                                        AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                                        finish();
                                    } else {
                                        String msg = object.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);
                                                }
                                            }
                                        });

                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                } finally {
                                    String disclaimerAgreement = enroll_record.getDisclaimerAgreement();
                                    if (!StringUtils.isEmpty(disclaimerAgreement)) {
                                        File file = new File(disclaimerAgreement);
                                        file.delete();
                                    }
                                }
                            }
                        });

            }
        }
    };


    /**
     * Encodes each enrollment photo as a JPEG at quality 100 and stores its Base64 text in the
     * record. The health report string is parsed as a URI, while the disclaimer string is treated
     * as a file path and turned into a content URI first. Empty or null strings are skipped, and a
     * null entity leaves the record unchanged.
     */
    private void getUploadData(StEnrollRecord record) throws IOException {
        if (yoosureInfo != null) {
            String healthReport = yoosureInfo.getHealthReport();
            String disclaimerAgreement = yoosureInfo.getDisclaimerAgreement();
            //图片上传
            if (!StringUtils.isEmpty(healthReport)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                AppUtil.getBitmapFormUri(this, Uri.parse(healthReport)).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                record.setHealthReport(Base64.encode(baos.toByteArray()));
            }
            if (!StringUtils.isEmpty(disclaimerAgreement)) {
                File file = new File(disclaimerAgreement);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                AppUtil.getBitmapFormUri(this, AppUtil.getImageContentUri(this, file)).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                record.setDisclaimerAgreement(Base64.encode(baos.toByteArray()));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Deletes the photo files when the screen is destroyed, whether or not a submission took
        // place.
        super.onDestroy();
        clearPhotoCache();
    }

    /**
     * Deletes each file named by the entity's two photo strings if it exists; empty strings and a
     * null entity are skipped.
     */
    private void clearPhotoCache() {
        if (yoosureInfo != null) {
            String healthReport = yoosureInfo.getHealthReport();
            String disclaimerAgreement = yoosureInfo.getDisclaimerAgreement();
            if (!StringUtils.isEmpty(healthReport)) {
                File file = new File(healthReport);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (!StringUtils.isEmpty(disclaimerAgreement)) {
                File file1 = new File(disclaimerAgreement);
                if (file1.exists()) {
                    file1.delete();
                }
            }
        }

    }
}
