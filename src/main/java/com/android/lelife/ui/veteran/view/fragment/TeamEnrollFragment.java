/*
 * One step of EnrollStepsActivity, where the user picks one of their teams to enter with or
 * chooses to create a new one. As MyTeamListContract.View, the fragment receives
 * MyTeamListPresenter's paged results through the overridden methods below. Those methods append
 * rows or switch the ProgressActivity between loading, content, error and empty states. pageIndex,
 * isLoading and isGoEnd are shared by the scroll listener and those callbacks so that one page is
 * requested at a time and loading stops after an empty page. Row checks arrive through the
 * handler, and the chosen team id goes to the host's stepBuildTeam.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class TeamEnrollFragment extends BaseFragment implements MyTeamListContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_createTeam)
    TextView textView_createTeam;
    @BindView(R.id.textView_next)
    TextView textView_next;
    @BindView(R.id.progress)
    ProgressActivity progress;

    TeamAdapter adapter;

    /**
     * 1-based number of the last requested page; each bottom scroll raises it before requesting,
     * and a failed next page lowers it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    /**
     * isLoading blocks new scroll requests until addTeamList, cancelLoading or showError clears
     * it.
     */
    private boolean isLoading = false;
    /**
     * Message codes sent by TeamAdapter when a row is checked or unchecked. A row's join button
     * sends TeamSelectorFragment.JOIN_TEAM with its TeamBean, which enters with that team as the
     * next button does.
     */
    public static final int SELECTED = 0;
    public static final int UNSELECTED = 1;

    /**
     * Built with this fragment as its view during field initialization, so it exists before
     * initView and initData run.
     */
    MyTeamListPresenter presenter = new MyTeamListPresenter(this);

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SELECTED){
                // Here msg.obj holds the row position as a boxed int, unlike JOIN_TEAM, which
                // carries a TeamBean.
                int position = (int) msg.obj;
                // The checked position goes to setOtherItemsChecked with false before redrawing,
                // and the next button takes the main color only if the adapter then reports a
                // selection.
                adapter.setOtherItemsChecked(position , false);
                adapter.notifyDataSetChanged();
                if(!(adapter.getSelectedItems() == null || adapter.getSelectedItems().size() == 0)){
                    textView_next.setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorMainColor));
                }
            }
            // Unchecking greys the next button only when no selection is left.
            if(msg.what == UNSELECTED){
                //没有选中
                if(adapter.getSelectedItems() == null || adapter.getSelectedItems().size() == 0){
                    textView_next.setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.colorCommentGray));
                }
            }
            if(msg.what == TeamSelectorFragment.JOIN_TEAM){
                ((EnrollStepsActivity)getActivity()).stepBuildTeam(((TeamBean) msg.obj).getTeamId());
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_teamenroll;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with null data, which is why initData checks getData for null before
        // clearing.
        adapter = new TeamAdapter(R.layout.item_team_selector, null ,handler);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(recyclerView != null && recyclerView.getChildCount() != 0){
                    int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                }
                // Bottom test example: with range 2000, extent 800 and offset 1200 the sum reaches
                // 2000, so pageIndex goes from 1 to 2 and page 2 of size 10 is requested.
                if(recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()){
                    //滑动到底部
                    if (!isGoEnd && !isLoading) {
                        // isGoEnd changes only in addTeamList, so further pages keep being
                        // requested, one at a time, until an empty page arrives.
                        isLoading = true;
                        pageIndex++;
                        presenter.loadLeaderTeamList(pageIndex , pageSize);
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
        textView_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first of the selected items is sent on; with none selected an alert is
                // shown instead.
                if(!(adapter.getSelectedItems() == null || adapter.getSelectedItems().size() == 0)){
                    ((EnrollStepsActivity)getActivity()).stepBuildTeam(adapter.getSelectedItems().get(0).getTeamId());
                }else{
                    showAlert("请选中一条记录,再点击‘用原有团队参赛’");
                }
            }
        });

        // Like the other navigation calls, this casts the host to EnrollStepsActivity, so the
        // fragment works only inside that activity.
        textView_createTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnrollStepsActivity)getActivity()).changePage(4);
            }
        });
    }

    /**
     * Makes the root view take focus and consumes a back-key press as changePage(1); other keys
     * and key-up events return false, so they pass on.
     */
    private void getFocus(){
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        //这里还要设置焦点监听 所以要先设置getView().setFocusable(true);
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            ((EnrollStepsActivity)getActivity()).changePage(1);
                            return true;
                        default:return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Rows already shown are cleared before restarting at page 1, so a retry does not append
        // page 1 twice.
        if(adapter.getData() != null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        // Marking a load in progress keeps the scroll listener from requesting page 2 before page
        // 1 has arrived.
        isLoading = true;
        loadTeams();
    }

    private void loadTeams() {
        presenter.loadLeaderTeamList(pageIndex , pageSize);
    }

    @Override
    public void addTeamList(List<TeamBean> data) {
        isLoading = false;
        // A null or empty page marks the end and switches load-more off.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            // Inflated against the RecyclerView's parent for layout params but not attached, since
            // the adapter adds it as a footer.
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView.getParent(),
                    false);
            // Removing all footers first means repeated empty pages leave one footer, not several.
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
        } else {
            // Non-empty pages are appended, and isGoEnd is reset so scrolling can load more.
            adapter.addData(data);
            adapter.openLoadMore(pageSize , true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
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
        progress.showContent();
    }

    @Override
    public void showError() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 2 fails while loading, so pageIndex drops from 2 to 1 and the next
            // bottom scroll asks for page 2 again; a page-1 failure leaves it at 1.
            pageIndex--;
        }
        isLoading = false;
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, "重试", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Retry restarts from page 1 through initData rather than repeating only
                        // the failed page.
                        initData();
                    }
                });
    }

    @Override
    public void showNoData() {
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry),
                "没有数据", "您还未加入任何团队", "去报名", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Both placeholder buttons start their activity under request code 10086.
                        startActivityForResult(EnrollListActivity.class , 10086);
                    }
                });
    }

    @Override
    public void showNoRegister() {
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry),
                "信息未填写", "您还未填写成员信息", "去填写", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivityForResult(MemberRegisterActivity.class , 10086);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
