/*
 * Lists the teams of one activity so the user can pick one to join during enrollment. initData
 * clears the list and asks MyTeamListPresenter for page 1, passing the search box text and the
 * activity id taken from the hosting EnrollStepsActivity. Reaching the list bottom asks for the
 * next page with the text then in the box. The presenter reports back through addTeamList and the
 * loading, error, no-data and not-registered callbacks. Row selection and join taps arrive from
 * TeamAdapter through the handler, which recolours the join bar or passes a team id to the host's
 * stepBuildTeam; the host must be an EnrollStepsActivity, since getActivity() is cast to it.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.contract.MyTeamListContract;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.presenter.MyTeamListPresenter;
import com.android.lelife.ui.veteran.view.activity.EnrollListActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.MemberRegisterActivity;
import com.android.lelife.ui.veteran.view.adapter.TeamAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

public class PersonEnrollFragment extends BaseFragment implements MyTeamListContract.View {

    @BindView(R.id.editText_searchContent)
    EditText editText_searchContent;
    @BindView(R.id.textView_cancel)
    TextView textView_cancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.relativeLayout_buildTeam)
    RelativeLayout relativeLayout_buildTeam;
    @BindView(R.id.progress)
    ProgressActivity progress;


    /**
     * These are the message codes from TeamAdapter, and SELECTED carries the item position as an
     * Integer in msg.obj. A row's join button sends
     * TeamSelectorFragment.JOIN_TEAM with its TeamBean, which asks to join that team as the bar does.
     */
    public static final int SELECTED=0;
    public static final int UNSELECTED=1;
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Set when a page comes back empty and blocks further bottom-reached loads until a non-empty
     * page clears it.
     */
    private boolean isGoEnd=false;
    private boolean isLoading=false;
    /**
     * setActivityId can set this, but loadTeams replaces it with the host's id before each page-1
     * request, and scroll loads reuse the latest value.
     */
    private Long activityBaseId;
    MyTeamListPresenter presenter=new MyTeamListPresenter(this);
    TeamAdapter adapter;
    public void setActivityId(long activityBaseId) {
        this.activityBaseId=activityBaseId;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==SELECTED){
                // msg.obj must hold an Integer here; a null would throw when unboxed.
                int postion = (int) msg.obj;
                adapter.setOtherItemsChecked(postion, false);
                adapter.notifyDataSetChanged();
                // After the adapter updates its selection, the bar turns the main colour only if
                // at least one item is selected.
                if(adapter.getSelectedItems()!=null&&adapter.getSelectedItems().size()>0){
                    relativeLayout_buildTeam.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainColor));
                }
            }
            if (msg.what==UNSELECTED){
                // The bar goes grey only when no item is left selected, so unchecking one of
                // several keeps it coloured.
                if(adapter.getSelectedItems()==null||adapter.getSelectedItems().size()==0) {
                    relativeLayout_buildTeam.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCommentGray));
                }
            }
            // For a join tap msg.obj is the row's TeamBean, and its team id goes straight to the
            // host without needing a selection.
            if (msg.what==TeamSelectorFragment.JOIN_TEAM){
                ((EnrollStepsActivity)getActivity()).stepBuildTeam(((TeamBean) msg.obj).getTeamId());
            }
        }
    };

    @Override
    public void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with no data list, which is why initData checks getData() for null.
        adapter=new TeamAdapter(R.layout.item_team_selector,null,handler);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Bottom test: visible extent plus scroll offset reaches the full range, e.g.
                // extent 700 plus offset 1300 meets range 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {//滑动到底部
                    if (!isGoEnd&&!isLoading){
                        isLoading=true;
                        pageIndex=pageIndex+1;
                        // The text is read again for each page, so text typed without pressing
                        // search also filters the next page.
                        String searchStr = editText_searchContent.getText().toString();
                        presenter.loadTeamList(pageIndex,pageSize,activityBaseId,searchStr);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        editText_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The GO action does nothing. SEARCH hides the keyboard and reloads from page 1
                // with the current text. Returning false leaves the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchStr = editText_searchContent.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    initData();
                }
                return false;
            }
        });

        relativeLayout_buildTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first selected team is sent to the host; with none selected an alert
                // asks the user to pick one.
                if (adapter.getSelectedItems()!=null&&adapter.getSelectedItems().size()>0){
                    ((EnrollStepsActivity)getActivity()).stepBuildTeam(adapter.getSelectedItems().get(0).getTeamId());
                }else {
                    showAlert("请选中一条记录,再点击'申请加入'");
                }

            }
        });

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is emptied before reloading, so page 1 comes back without a search
                // filter.
                editText_searchContent.setText("");
                initData();
            }
        });
    }

    @Override
    public void initData() {
        if (adapter.getData()!=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        // Marked loading so a scroll to the bottom during the first request does not also ask for
        // page 2.
        isLoading=true;
        loadTeams();
    }

    private void loadTeams() {
        String searchStr = editText_searchContent.getText().toString();
        // Re-reads the activity id from the host on every page-1 load.
        activityBaseId= ((EnrollStepsActivity)getActivity()).getActivityId();
        presenter.loadTeamList(pageIndex,pageSize,activityBaseId,searchStr);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_teamselector;
    }

    @Override
    public void addTeamList(List<TeamBean> list) {
        isLoading=false;
        // A null or empty page ends paging: load-more is turned off and a single loading footer
        // replaces any earlier footer.
        if (list == null||list.size()==0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            //这个view视自己的需求而论，
            View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView.getParent(), false);
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
        } else {
            adapter.addData(list);
            // Load-more is reopened with the page size of 10 after each non-empty page.
            adapter.openLoadMore(pageSize,true);
            adapter.notifyDataSetChanged();
            isGoEnd=false;
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown in the progress view, which covers the list until cancelLoading calls
        // showContent.
        progress.showLoading();
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading&&pageIndex>1){
            pageIndex--;
        }
        isLoading=false;
        progress.showContent();
    }


    @Override
    public void showError() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading&&pageIndex>1){
            pageIndex--;
        }
        isLoading=false;
        // The retry button calls initData, which restarts from page 1 with the current search
        // text.
        progress.showError(ContextCompat.getDrawable(getActivity(),R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE,
                Constant.ERROR_CONTEXT,
                "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }


    @Override
    public void showNoData() {
        // Shown when the user has no teams; its button opens the enrollment list with request code
        // 10086.
        progress.showError(ContextCompat.getDrawable(getActivity(),R.mipmap.view_icon_data_emtry),
                "没有数据",
                "您还未加入任何团队",
                "去报名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(EnrollListActivity.class,10086);
                    }
                });
    }

    @Override
    public void showNoRegister() {
        // Shown when member information is missing; its button opens the registration screen with
        // request code 10086.
        progress.showError(ContextCompat.getDrawable(getActivity(),R.mipmap.view_icon_data_emtry),
                "信息未填写",
                "您还未填写成员信息",
                "去填写", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(MemberRegisterActivity.class,10086);
                    }
                });
    }

    /**
     * The view takes focus so that key events reach its listener. Back on key down asks the host
     * to change to page 1 and is consumed, while key up and other keys pass through.
     */
    private void getFocus(){
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( event.getAction() == KeyEvent.ACTION_DOWN ){
                    if( keyCode == KeyEvent.KEYCODE_BACK ){
                        ((EnrollStepsActivity)getActivity()).changePage(1);
                        return true;
                    }else{
                        return false;
                    }
                }
                return false;
            }
        });

    }
}
