/*
 * Lists teams for one activity page by page so the user can pick one to join, or go on to build a
 * new team. initView reads the activity id and attaches a scroll listener. initData clears the
 * list, resets to page 1 and asks the presenter for teams. The presenter answers through
 * addTeamList, showError, cancelLoading, showNoData or showNoRegister. pageIndex, isLoading and
 * isGoEnd are shared between the scroll listener and these callbacks, which decide whether another
 * page may be requested. Joining is started by a handler message carrying a TeamBean; a response
 * with code 0 returns RESULT_OK and closes the screen.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.MyTeamListContract;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.presenter.MyTeamListPresenter;
import com.android.lelife.ui.veteran.view.adapter.TeamAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 团队选择列表
 */

public class TeamSelectorActivity extends BaseActivity implements MyTeamListContract.View {
    /**
     * The handler below treats any message whose what equals this value as a join request whose
     * obj is a TeamBean.
     */
    public static int JOIN_TEAM;
    @BindView(R.id.editText_searchContent)
    EditText editText_searchContent;
    @BindView(R.id.textView_cancel)
    TextView textView_cancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    @BindView(R.id.relativeLayout_buildTeam)
    RelativeLayout relativeLayout_buildTeam;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Read from the "activityId" extra; a missing key gives 0 through Bundle.getLong. It is sent
     * with every team query and handed on to BuildTeamActivity.
     */
    private Long activityBaseId;
    /**
     * 1-based page counter; initData resets it to 1 and each bottom-of-list scroll advances it,
     * stepped back when that page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set once a page comes back empty; the scroll listener stops paging until a non-empty page
     * clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a request is sent until a callback arrives; it also marks a page whose
     * request is still pending so the error callbacks can undo the page step.
     */
    private boolean isLoading = false;
    MyTeamListPresenter presenter = new MyTeamListPresenter(this);

    @Override
    public void initView() {
        textView_title.setText("团队选择");
        // getExtras() is used without a check, so this screen must be started with an extras
        // bundle.
        activityBaseId = getIntent().getExtras().getLong("activityId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is given the handler field, the path by which a join
        // message reaches joinTeam; field initializers run at construction, so the handler already
        // exists here.
        adapter = new TeamAdapter(R.layout.item_team_selector, null,handler);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyclerView.getChildAt(0).getTop();
                }
                // True when the visible extent reaches the end of the scroll range, e.g. range
                // 2000, extent 800, offset 1200 gives 2000 >= 2000; a list shorter than the view
                // also meets it, because then offset is 0 and extent equals range.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // After an empty page, or while a page is loading, the list stays as it is
                    // instead of asking for more.
                    if(isGoEnd==false && !isLoading){
                        pageIndex++;
                        loadTeams();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Empties the search box and reloads from page 1, so the list goes back to the unfiltered
        // query.
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_searchContent.setText("");
                initData();
            }
        });
        relativeLayout_buildTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TeamSelectorActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("“创建团队”操作主要由“领队成员”完成，“普通队员”只需申请加入团队即可");
                // The leader choice opens the team builder with the activity id, then closes this
                // screen so back does not return here.
                builder.setPositiveButton("我是领队", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("activityBaseId",activityBaseId);
                        startActivityForResult(BuildTeamActivity.class,bundle,10086);
                        finish();
                    }
                });
                // The member choice only dismisses the dialog and leaves the list as it is.
                builder.setNegativeButton("我是队员", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        editText_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action triggers a query; loadTeams reads the box
                    // again, so the query uses whatever text is there now.
                    case EditorInfo.IME_ACTION_SEARCH:
                        // 自定义的查询操作
                        String searchContent = editText_searchContent.getText().toString();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        initData();
                        break;
                    default:
                        break;
                }
                // Returning false lets the default editor handling run after the query has
                // started.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // The adapter's list is cleared in place so later pages are appended from empty instead of
        // after stale rows.
        if(adapter.getData()!=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // isGoEnd is not reset here; the next non-empty page resets it, and this call loads page 1
        // regardless of its value.
        pageIndex = 1;
        loadTeams();
    }

    /**
     * Sends the current pageIndex with the current search text, so a page requested by scrolling
     * after the text was edited uses the new text.
     */
    private void loadTeams() {
        String searchContent= editText_searchContent.getText().toString();
        isLoading = true;
        presenter.loadTeamList(pageIndex, pageSize,"all",activityBaseId,searchContent);
    }

    @Override
    public void addTeamList(List<TeamBean> teamList) {
        // Clearing isLoading first means a later showError or cancelLoading will not step back a
        // page that has already arrived.
        isLoading = false;
        // A null or empty page ends paging: e.g. if page 3 returns nothing, further bottom scrolls
        // do nothing until initData runs again.
        if(teamList==null||teamList.size()==0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView.getParent(), false);
            // Footers are removed first so repeated empty pages leave a single end footer.
            adapter.removeAllFooterView();
            adapter.addFooterView(loadingView);
        }else {
            adapter.addData(teamList);
            // Adds the page to the end of the list and reopens load-more using the page size of
            // 10.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == JOIN_TEAM) {
                    // The cast assumes the sender put a TeamBean in obj; any other type throws
                    // here.
                    TeamBean teamBean = (TeamBean) msg.obj;
                    joinTeam(teamBean.getTeamId());
                }
            }
        }
    };

    /**
     * Posts {"teamId": id} with the user's authorization; the last observeOn moves the callbacks
     * onto the main thread, where the toasts and finish() must run.
     */
    private void joinTeam(Long teamId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teamId", teamId);
        ActivityEnrollModel.getInstance().joinTeam(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and shown to the user; the screen stays open.
                LogUtils.e(e.getMessage());
                ToastUtils.showShort("加入团队失败，请稍后重试");
            }

            // Any response shows data as a toast; only code 0 returns RESULT_OK and closes the
            // screen.
            @Override
            public void onNext(JSONObject jsonObject) {

                int code = jsonObject.getInteger("code");
                String data = jsonObject.getString("data");
                ToastUtils.showShort(data);
                if (code != 0) {
                    return;
                }

                // The empty intent only carries RESULT_OK, telling the caller that a team was
                // joined.
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void showError() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Retry reloads from page 1 with the current search text instead of repeating only the
        // failed page.
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE,Constant.ERROR_CONTEXT, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Swaps the progress view back to the list once loading ends.
        progress.showContent();
    }

    @Override
    public void showNoData() {
        // Shown when the user has no teams; its button opens the enrollment list with the same
        // request code 10086 used elsewhere.
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry), "没有数据","您还未加入任何团队", "去报名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(EnrollListActivity.class,10086);
            }
        });
    }

    @Override
    public void showNoRegister() {
        // Shown when member details are missing; its button opens the member registration screen.
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry), "信息未填写","您还未填写成员信息", "去填写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(MemberRegisterActivity.class,10086);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_teamselector;
    }
}
