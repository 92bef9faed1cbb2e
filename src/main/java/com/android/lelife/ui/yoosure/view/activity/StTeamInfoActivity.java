/*
 * Shows one team's icon, name and invite code in a header, with a paged list of the team's
 * enrolled activities below it. The team id comes from the StTeamInfo passed under "objkey".
 * initData clears the list and asks TeamInfoPresenter for page 1, and the scroll listener asks for
 * later pages. The presenter answers through addDataList, initTeamInfo, cancelLoading and
 * showError. pageIndex, isLoading and isGoEnd are shared by these callbacks and the scroll
 * listener, so only one request is pending and paging stops after an empty page. Taps in the list
 * reach the activity as Handler messages; tapping the header opens the signup screen, and an OK
 * result from it reloads everything.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.contract.TeamInfoContract;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.ui.yoosure.presenter.TeamInfoPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StTeamActivityAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class StTeamInfoActivity extends BaseActivity implements TeamInfoContract.View {

    /**
     * Built with this activity as its view when the activity is constructed, so the presenter can
     * call any View method back once a request is sent.
     */
    TeamInfoPresenter presenter = new TeamInfoPresenter(this);
    /**
     * One-based number of the last page requested; raised before a next-page request and lowered
     * again by cancelLoading when that request ends without data.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;//是否已经加载完毕
    /**
     * True from the moment a request is sent until addDataList or cancelLoading runs; the scroll
     * listener sends nothing while it is set.
     */
    private boolean isLoading = false;

    SwipeRefreshLayout swipeLayout;
    ImageView imageView_team;
    TextView textView_teamName;
    TextView textView_inviteCode;
    LinearLayout linearLayout_teamInfo;
    RecyclerView mRecyclerView;

    ImageView imageView_back;
    TextView textView_title;
    /**
     * Stays 0 when the intent carries no extras or no StTeamInfo, and that 0 is then sent to the
     * presenter as the team id.
     */
    private Long _teamId = 0l;

    StTeamActivityAdapter adapter = null;
    /**
     * Set only from the first page's response in initTeamInfo; handed to the signup screen when
     * the header is tapped.
     */
    StTeamInfo _teamInfo=null;

    @Override
    public int getContentView() {
        return R.layout.activity_st_teaminfo;
    }

    @Override
    public void initView() {
        textView_title.setText("团队信息");
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            // Read under the lowercase key "objkey", the same key StTeamListActivity uses when it
            // opens this screen.
            StTeamInfo teamInfo = (StTeamInfo) mBundle.getSerializable("objkey");
            if (teamInfo != null)
                _teamId = teamInfo.getTeamId();
        }

        // The handler field is already set here, because field initializers run when the activity
        // is constructed, so the adapter receives a non-null Handler.
        adapter = new StTeamActivityAdapter(R.layout.item_team_enrolled_activity,handler);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(StTeamInfoActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts at page 1 through initData and discards the rows
                // already loaded.
                initData();
            }
        });

        linearLayout_teamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // The signup screen gets model -1 and the current team; request code 10086 is the
                // one onActivityResult answers with a reload.
                mBundle.putInt("model", -1);
                mBundle.putSerializable("teamInfo", _teamInfo);
                startActivityForResult(StTeamSignupActivity.class, mBundle,10086);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom when visible height plus scrolled distance reaches the total
                // content height, e.g. extent 800 + offset 1200 >= range 2000. Every scroll event
                // at the bottom passes this test, so the flags below limit it to one request.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadDataList(_teamId, pageIndex, pageSize);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Rows are cleared before the request so that page 1 replaces the old list instead of
        // being appended to it; isGoEnd keeps its last value.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the call so that a scroll during the first load can't also request page 2.
        isLoading = true;
        presenter.loadDataList(_teamId, pageIndex, pageSize);
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Rolls back only while isLoading is still true, which means addDataList did not run
            // for this request. Example: page 3 fails, pageIndex returns to 2, and the next bottom
            // scroll asks for 3 again. Page 1 is never lowered.
            pageIndex--;
        }
        isLoading = false;
        // The footer is rebuilt on each call: a loading row while load-more is open (a non-empty
        // page in addDataList opens it), otherwise a loaded row.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View footv = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(footv);
        } else {
            View footv = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(footv);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String msg) {

    }

    @Override
    public void addDataList(List<StEnrollEntity> list) {
        isLoading = false;
        // A null or empty page marks the end; isGoEnd then blocks scroll requests until a later
        // non-empty page clears it.
        if (list != null && list.size() != 0) {
            adapter.addData(list);
            // Opens load-more with pageSize as the page size, which decides the footer that
            // cancelLoading shows.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initTeamInfo(StTeamInfo teamInfo) {
        // Only the response to page 1 may fill the header; responses to later pages leave it
        // untouched.
        if (teamInfo == null || pageIndex != 1)
            return;
        _teamInfo=teamInfo;
        ImageUtils.loadImgByPicassoPerson(this,teamInfo.getIconUrl(), R.mipmap.view_icon_data_emtry,imageView_team);
        textView_teamName.setText(teamInfo.getTeamName());
        textView_inviteCode.setText("邀请码："+teamInfo.getInviteCode());
    }

    public static final int VIEW_DETIAL = 1;//详情
    public static final int VIEW_MEMBERS = 2;//申请参团

    /**
     * Bound to the looper of the thread that constructs the activity, so the adapter's messages
     * are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_DETIAL) {
                StEnrollEntity yoosureInfo = (StEnrollEntity) msg.obj;

            }
            if(msg.what==VIEW_MEMBERS)
            {
                StEnrollEntity yoosureInfo = (StEnrollEntity) msg.obj;

                // Builds the record the member list opens with: the entry's enrollment and team
                // ids and status 1.
                StEnrollRecord enrollRecord=new StEnrollRecord();
                enrollRecord.setEnrollId(yoosureInfo.getEnrollId());
                enrollRecord.setTeamId(yoosureInfo.getTeamId());
                enrollRecord.setStatus(1);

                Bundle mBundle = new Bundle();
                // The key here is "objKey" with a capital K, unlike the "objkey" this screen reads
                // itself.
                mBundle.putSerializable("objKey", enrollRecord);
                startActivityForResult(StMemberListActivity.class, mBundle, 10087);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the signup screen (request 10086) reloads; the member
        // list's 10087 result is not acted on here.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
