/*
 * Lists a course's comments page by page and lets the user reply to a comment or open it in a
 * reply screen. Loading goes through CommentPresenter, which calls back into the
 * BaseListContract.View methods here: showLoading, addDataList, cancelLoading, showError and
 * showLogin. pageIndex, isLoading and isGoEnd are shared by the scroll listener, loadData and
 * these callbacks. Together they keep one page request in flight at a time and stop paging once an
 * empty page arrives. initData starts over from page 1 and is reused after a reply is posted or
 * the reply screen returns.
 */
package com.android.lelife.ui.edu.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.android.lelife.ui.edu.presenter.CommentPresenter;
import com.android.lelife.ui.edu.view.activity.ReplyActivity;
import com.android.lelife.ui.edu.view.adapter.CommentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CommentDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//课程评论页面
public class CourseCommentFragment extends BaseFragment implements BaseListContract.View {

    @BindView(R.id.swipeLayout)SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)RecyclerView recyclerView;
    @BindView(R.id.progress)ProgressActivity progress;

    /**
     * Read from the arguments in initView; Bundle.getLong yields 0 when the key is missing, and
     * that value is then sent with every page request and reply.
     */
    private  Long courseId;

    /**
     * 1-based page number sent as pageNo; the scroll listener raises it, initData resets it and
     * cancelLoading steps it back.
     */
    private int pageIndex =1;
    private int pageSize =  10;
    private boolean isGoEnd = false;//标记是否已经滑动到最底部，如果是的话停止加载更多操作
    private boolean isLoading = false;//标记是否正在加载数据

    CommentAdapter adapter;
    CommentPresenter presenter = new CommentPresenter(this);

    /**
     * REPLY and DETAIL are the message codes handled below; messages with either code carry an
     * EduComment in obj.
     */
    public static  final int REPLY = 1;
    public static int DETAIL = 2;

    /**
     * Receives the messages given to CommentAdapter; the two what values differ, so at most one
     * branch runs per message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==DETAIL){
                EduComment comment = (EduComment)msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment",comment);
                // Request code 10086 is matched in onActivityResult to refresh the list when the
                // reply screen finishes with RESULT_OK.
                startActivityForResult(ReplyActivity.class,bundle,10086);
            }
            if(msg.what==REPLY){
                final EduComment comment = (EduComment)msg.obj;
                final CommentDialog dialog = new CommentDialog(getActivity(), comment.getUsername());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A reply is posted only when the dialog was confirmed; otherwise
                        // dismissing just closes it.
                        if(dialog.getConfirm()){
                            //提交评论事件
                            String content = dialog.getCommentContent();

                            // The reply targets the tapped comment: its author becomes toUser and
                            // its id becomes parentId.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("courseId",courseId);
                            jsonObject.put("toUser",comment.getUserId());
                            jsonObject.put("parentId",comment.getId());
                            jsonObject.put("content",content);

                            // The last observeOn decides where the Subscriber runs, so onNext and
                            // onError reach it on the Android main thread, where the alerts can be
                            // shown.
                            EduHomeModel.getInstance().addComment(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JSONObject>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils.e(e.getMessage());
                                            showAlert("评论失败");
                                        }

                                        @Override
                                        public void onNext(JSONObject jsonObject) {
                                            try {
                                                // Any exception while reading code or msg is caught
                                                // below and only logged, so the user then sees no
                                                // alert.
                                                int code = jsonObject.getInteger("code");
                                                String msg = jsonObject.getString("msg");
                                                //评论成功
                                                if(code==0){
                                                    // The list is reloaded only after the success alert
                                                    // is dismissed.
                                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            //刷新页面
                                                            initData();
                                                        }
                                                    });
                                                //token过期
                                               }else if(code==401){
                                                    toLogin();
                                                }else {
                                                    showAlert(msg );
                                                }
                                            }catch (Exception e){
                                                LogUtils.e(e.getMessage());
                                            }

                                        }
                                    });

                        }
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            courseId = arguments.getLong("courseId");
        }
        adapter = new CommentAdapter(handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    //加载更多的数据
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the visible extent plus the scroll offset reaches the total range,
                // e.g. an extent of 800 and an offset of 1200 against a range of 2000 trigger a
                // load.
                if (recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset()>= recyclerView.computeVerticalScrollRange()) {

                    // Skipped while a page is in flight or after an empty page, so repeated scroll
                    // events at the bottom do not request the same page or further pages.
                    if(isGoEnd || isLoading) return;

                    //加载更多
                    pageIndex++;
                    loadData();

                }
            }
        });

    }

    @Override
    public void initData() {
        // Rows are cleared first so the reload starts from an empty list instead of appending page
        // 1 again.
        if(adapter!=null&&adapter.getData()!=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // isGoEnd is not reset here; it turns false again when the reloaded page brings rows.
        pageIndex = 1;
        if(presenter!=null){
            loadData();
        }
    }


    /**
     * Sends courseId, pageNo and pageSize to the presenter and marks a request as in flight;
     * callers set pageIndex beforehand.
     */
    private void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("courseId",courseId);
        map.put("pageNo",pageIndex);
        map.put("pageSize",pageSize);

        isLoading = true;
        presenter.loadData(map);
    }

    //---------------回调----------------------
    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // Cleared only after the check above: addDataList already sets it false, so the step-back
        // applies only to a request that delivered no list, e.g. page 3 fails, pageIndex returns
        // to 2 and the next bottom scroll asks for page 3 again.
        isLoading = false;
        if(adapter!=null){
            // One footer is kept: the old one is removed, then a loading footer is added while the
            // adapter still allows load-more, or a loaded footer once addDataList has turned
            // load-more off.
            adapter.removeAllFooterView();
            if(adapter.isLoadMore()){
                //设置加载更多状态
                View loadingView = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup)recyclerView.getParent(), false);
                adapter.addFooterView(loadingView);
            }else {
                //设置加载完成状态
                View loadedView = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup)recyclerView.getParent(), false);
                adapter.addFooterView(loadedView);
            }
        }
        if(swipeLayout!=null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }


    @Override
    public void addDataList(JSONArray dataList) {
        isLoading = false;
        // A null list stays null instead of being parsed.
        List<EduComment> data = dataList==null ? null : JSONObject.parseArray(dataList.toJSONString(),EduComment.class);

        progress.showContent();

        // An empty or null page ends paging: isGoEnd blocks the scroll listener and load-more is
        // switched off, so cancelLoading then shows the loaded footer.
        if(dataList==null||dataList.size()==0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(data);
        // Load-more stays on after every non-empty page, even a short one, and only a later empty
        // page ends paging, e.g. 23 comments come as pages of 10, 10 and 3, followed by a fourth
        // request that returns nothing.
        adapter.openLoadMore(pageSize,true);

        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }


    @Override
    public void showLogin(String msg) {
        // Replaces the list with an error view whose button opens login, instead of showing an
        // alert.
        progress.showError(ContextCompat.getDrawable(getActivity(),R.mipmap.view_icon_data_emtry)
                ,"请重新登录",msg,"点击登录",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        toLogin();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for the reply screen's request code combined with a RESULT_OK result.
        if(requestCode==10086&&resultCode==Activity.RESULT_OK){
            //刷新页面
            initData();
        }
    }
}
