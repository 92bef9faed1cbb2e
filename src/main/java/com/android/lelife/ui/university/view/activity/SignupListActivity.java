/*
 * Shows a paged, searchable list of classes open for sign-up in one department and runs the
 * sign-up flow for a tapped class. Pages are requested through SignupPresenter, which reports back
 * through addSignClassList, showLoading, cancelLoading, showError and showLogin. pageIndex,
 * isLoading and isGoEnd are the paging state shared by those callbacks, initData and the scroll
 * listener. The adapter is handed the handler: a SIGNUP message runs validateSignup, which either
 * submits at once through signup and then accountPay, or opens a confirm screen when a fee or
 * insurance is due; a DETAIL message opens course info.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SignupRecordBean;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.university.contract.SignupContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.DeptBean;
import com.android.lelife.ui.university.model.bean.SignupClassBean;
import com.android.lelife.ui.university.model.bean.SignupValidateResult;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.ui.university.presenter.SignupPresenter;
import com.android.lelife.ui.university.view.adapter.SignupAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报名列表
 */
public class SignupListActivity extends BaseActivity implements SignupContract.View{

    /**
     * Message codes the handler branches on; the handler is passed to SignupAdapter when the
     * adapter is built.
     */
    public static final int SIGNUP = 0;
    public static final int DETAIL = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.editText_query)
    EditText editText_query;
    @BindView(R.id.linearLayout_query)
    LinearLayout linearLayout_query;

    /**
     * Given to the adapter at construction; after that the list is cleared and extended only
     * through adapter calls.
     */
    List<SignupClassBean> classList = new ArrayList<>();

    SignupAdapter adapter;

    /**
     * 1-based number of the last page requested: initData resets it to 1, the scroll listener
     * raises it by one, and cancelLoading can step it back.
     */
    private int pageIndex = 1;

    private int pageSize = 10;
    /**
     * isGoEnd is set when an empty page arrives and stops further scroll loads; isLoading stops a
     * second request from going out while one is pending.
     */
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    private final int NO_BLANK = 10103;
    private final int CONFLICT = 409;

    /**
     * Read from editText_query only on a search action or a tap on the query bar, so typing alone
     * does not filter; null until then and passed unchanged with every page request.
     */
    String mKeyWord;//查询条件

    /**
     * Department passed in under "objkey"; read through getObjVal so that a missing extra gives an
     * empty DeptBean instead of null.
     */
    DeptBean objVal;

    private long signupId = 0;

    /**
     * Created during field setup, so it handles messages on the thread that builds the activity,
     * and turns adapter taps into actions.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SIGNUP) {
                SignupClassBean bean = (SignupClassBean)msg.obj;
                // A class with no places left stops here with an alert; validateSignup runs only
                // when getRemainingCount is non-zero.
                if(bean.getRemainingCount() == 0){
                    showAlert("人数已满");
                }else{
                    validateSignup(bean);
                }
            }
            if(msg.what == DETAIL){
                SignupClassBean bean = (SignupClassBean)msg.obj;
                // CourseInfoActivity gets the class id and name; the list itself is left as it is.
                Bundle bundle = new Bundle();
                bundle.putLong("signupId",bean.getSignupId());
                bundle.putString("className",bean.getClassName());
                startActivity(CourseInfoActivity.class,bundle);
            }
        }
    };

    /**
     * Built with this activity as its view, so every presenter result comes back through the
     * overridden callbacks below.
     */
    SignupPresenter presenter = new SignupPresenter(this);

    public DeptBean getObjVal() {
        if(objVal == null){
            objVal = new DeptBean();
        }
        return objVal;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_un_signup_list;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("班级课程");
        textView_right.setText("报名记录");
        textView_right.setVisibility(View.VISIBLE);

        // Without extras, or without a department in them, the fixed title set above stays and
        // getObjVal later supplies an empty department.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            objVal = (DeptBean)extras.getSerializable("objkey");
            if(objVal != null){
                textView_title.setText(objVal.getCdeptName());
            }
        }


        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The handler given here is the only route from item taps back into this activity.
        adapter = new SignupAdapter(R.layout.item_college_signup, classList,handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top edge of the first visible child; a negative value means the first row is
                // partly scrolled off, so pull-to-refresh is disabled and the swipe scrolls the
                // list instead. An empty list counts as 0 and keeps refresh enabled.
                int topRowVerticalPosition =
                        (recyclerView == null
                                || recyclerView.getChildCount() == 0 ? 0
                                : recyclerView.getChildAt(0).getTop());
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // Extent plus offset reaching the range means the bottom is on screen, e.g. extent
                // 800 plus offset 1200 against range 2000 asks for the next page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        // isLoading is set before the request so that the many onScrolled calls
                        // made while resting at the bottom send only one request for pageIndex +
                        // 1.
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadSignupClassList(getObjVal().getCdeptId(), pageIndex, pageSize,mKeyWord);
                    }
                }
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the same throttled reload as a search.
                initData();
            }
        });

        textView_right.setOnClickListener(v -> {
            startActivity(RecordListActivity.class);
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editText_query.clearFocus();
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    // The field text is copied at the time of the search; later edits have no
                    // effect until the next search.
                    mKeyWord = editText_query.getText().toString();
                    initData();//刷新列表
                    // Returning true consumes the search key; other editor actions are left to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        linearLayout_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_query.clearFocus();
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                mKeyWord = editText_query.getText().toString();
                initData();//刷新列表
            }
        });
    }

    @Override
    public void initData() {
        // The reload runs only when isFastInvoke(1000) returns true; otherwise the list is
        // untouched and only a toast is shown.
        if (InvokeIntervalUtils.isFastInvoke(1000)) {
            if(adapter.getData() != null){
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            // Paging restarts at 1, and isLoading blocks scroll loads until the first page
            // answers. isGoEnd is not reset here; it clears when a non-empty page arrives.
            pageIndex = 1;
            isLoading = true;
            presenter.loadSignupClassList(getObjVal().getCdeptId(), pageIndex, pageSize,mKeyWord);
        } else {
            ToastUtils.showShort("您操作太频繁了，请稍后再试");
        }

    }

    @Override
    public void addDataList(List<DeptBean> list) {

    }

    @Override
    public void addSignClassList(List<SignupClassBean> list) {
        // Clearing isLoading first also tells cancelLoading that this page arrived, so its page is
        // not stepped back.
        isLoading = false;
        progress.showContent();
        // A null or empty page marks the end: scroll loading stops and load-more is turned off. A
        // non-empty page is appended and load-more is reopened with pageSize.
        if(list == null || list.size() == 0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }else{
            adapter.addData(list);
            adapter.openLoadMore(pageSize,true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // e.g. scrolling raises pageIndex to 3, the request ends without a page, so pageIndex
            // goes back to 2 and the next scroll asks for 3 again; page 1 is never stepped below.
            pageIndex--;
        }
        isLoading = false;
        adapter.removeAllFooterView();
        View loadview;
        // Old footers are removed first so only one shows: a loading row while load-more is open,
        // a loaded row once addSignClassList has turned it off.
        if(adapter.isLoadMore()){
            loadview = getLayoutInflater().inflate(
                    R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadview);
        }else{
            loadview = getLayoutInflater().inflate(
                    R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadview);
        }

        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        // Stops the pull-to-refresh spinner before the alert so the list does not look busy behind
        // it.
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void showLogin(String message) {
        // Replaces the list content with an error view whose button leads to login.
        progress.showError(ContextCompat.getDrawable(SignupListActivity.this, R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK reloads the list from page 1; any other result
        // leaves it unchanged.
        if(requestCode == 10086){
            if(resultCode == RESULT_OK){
                initData();
            }
        }
    }


    //报名验证
    private void validateSignup(SignupClassBean bean){
        // The progress dialog opened here is closed by onCompleted or onError of the subscriber
        // below.
        showProgress("正在验证您的报名信息,请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("signupId",bean.getSignupId());
        // The chain subscribes on a new thread, and the last observeOn decides where the
        // Subscriber runs, so its callbacks touch views on the main thread.
        UniversityModel.getInstance().signupValidate(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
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
                        showAlert("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // Code 0 carries data whose enroll and clauses fields are JSON
                            // strings, parsed into SignupValidateResult and UnAgreement.
                            int code = response.getInteger("code");
                            if(code == 0){
                                JSONObject data = response.getJSONObject("data");
                                SignupValidateResult signupValidateResult = JSONObject.parseObject(data.getString("enroll"),SignupValidateResult.class);
                                UnAgreement protocol = JSONObject.parseObject(data.getString("clauses"),UnAgreement.class);

                                //无保险和报名费，直接报名
                                if(signupValidateResult.getInsurance() == 0 && signupValidateResult.getSignupFee() == 0){
                                    signup(bean.getSignupId());
                                }
                                //需缴费，进入确认页
                                else{
                                    // The confirm screen gets the validation result under
                                    // "objkey", the clauses under "agreement" and the class id
                                    // under "signupId".
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("objkey",signupValidateResult);
                                    bundle.putSerializable("agreement",protocol);
                                    bundle.putLong("signupId",bean.getSignupId());
                                    startActivity(SignupConfirmAcitvity.class,bundle);
                                }
                            }else{
                                String msg = response.getString("msg");
                                // The server message is shown first, and the follow-up screen
                                // opens only after the alert is dismissed: 401 login, 402
                                // authentication, NO_BLANK student info, any other code nothing.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(code == 401){
                                            toLogin();
                                        }else if(code == 402){
                                            startActivity(AuthenticationActivity.class);
                                        }else if(code == NO_BLANK){
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A missing code, data or field, or a failed parse, ends here and is
                            // only logged, with no alert to the user.
                            LogUtils.e(ex.getMessage());
                        }

                    }
                });
    }

    /**
     * 报名
     */
    private void signup(Long classId){
        // The parameter is sent as signupId. On code 0 the order number from the returned record
        // is paid through accountPay, on 401 the user goes to login, and any other code shows the
        // server message.
        JSONObject param = new JSONObject();
        param.put("signupId",classId);
        UniversityModel.getInstance().signupSubmit(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(param))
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
                        showAlert("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if(code == 0){
                                JSONObject object = jsonObject.getJSONObject("data");
                                SignupRecordBean bean = JSONObject.parseObject(object.getString("record"),SignupRecordBean.class);
                                // Wallet payment follows straight after a successful submission,
                                // with no further confirmation from the user.
                                accountPay(bean.getOrderNo());
                            }else if(code == 401){
                                toLogin();
                            }else{
                                showAlert(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 钱包支付
     * @param orderNo
     */
    private void accountPay(String orderNo) {
        // On code 0 the server message is toasted, then an alert whose dismissal opens
        // RecordListActivity; any other code only toasts the message.
        showProgress("钱包支付中，请稍后...");
        JSONObject object = new JSONObject();
        object.put("orderNo",orderNo);
        HomeModel.getInstance().accountPay(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(object))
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        showAlert("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            int code = response.getInteger("code");
                            String msg = response.getString("msg");
                            if (code == 0) {
                                ToastUtils.showShort(msg);
                                showAlert("报名成功", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        startActivity(RecordListActivity.class);
                                    }
                                });

                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }

                    }
                });
    }
}
