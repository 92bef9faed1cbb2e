/*
 * Shows a course's chapter list, marks which child item is playing and hands the chosen item to
 * the hosting CourseActivity to play. Setup arrives through the arguments in initView, which also
 * builds a ChapterAdapter around the handler, the price and the pay status. initData then fills
 * the adapter and asks the activity to play its default video. Selections come back through the
 * handler as PLAY messages, which check login first. The chapters list, the checked flags on its
 * children and childCount are shared by the handler and playDefualtVideo, so initView must run
 * before either.
 */
package com.android.lelife.ui.edu.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.edu.model.bean.EduChapter;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.adapter.ChapterAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

//课程课程目录页面
public class CourseCatalogueFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)RecyclerView recyclerView;
    @BindView(R.id.progress)ProgressActivity progress;

    List<EduChapter> chapters;
    ChapterAdapter adapter;

    /**
     * These three fields are filled in initView only when the arguments carry a non-empty chapters
     * string; isLogin can also come from setLogin, and price and payStatus reach the adapter as
     * they are, null included.
     */
    private Long price;//课程收费金额
    private Integer payStatus;//课程支付状态
    private Boolean isLogin;//用户是否登录

    /**
     * Message code the handler reacts to; any other what value is ignored.
     */
    public static int PLAY = 1;

    public void setLogin(Boolean login) {
        isLogin = login;
    }



    /**
     * Returns 0 until a PLAY message has been handled, then the number of child items counted
     * across all chapters at that time, e.g. chapters with 3, 2 and null children give 5.
     */
    public Integer getChildCount(){
        return this.childCount==null?0:this.childCount;
    }

    private Integer childCount;
    /**
     * Marks the given child as the only checked item by id, refreshes the list and asks
     * CourseActivity to play it; when chapter is null it uses the first child of the first chapter
     * in the adapter. It does nothing before initView has created the adapter, and unlike the PLAY
     * path it neither checks login nor updates childCount.
     */
    public void playDefualtVideo(EduChapter chapter){
        if(adapter!=null){
            EduChapter c = chapter;
            if(c==null){
                // This fallback needs at least one chapter with at least one child, or get(0)
                // throws.
                EduChapter e = adapter.getData().get(0);
                List<EduChapter> children = e.getChildren();
                c = children.get(0);
            }

            //初始化点击事件
            for (EduChapter eduChapter : chapters) {
                List<EduChapter> childeren = eduChapter.getChildren();

                for (EduChapter child : childeren) {
                    // Matching is by id rather than by reference, so a chapter object from
                    // elsewhere still finds its copy here; every other child is unchecked, so only
                    // that id stays highlighted.
                    if(child.getId().equals(c.getId())){
                        child.setChecked(true);
                    }else {
                        child.setChecked(false);
                    }
                }
            }

            //刷新列表(为了实现被点击item颜色状态的改变)
            adapter.notifyDataSetChanged();
            ((CourseActivity)getActivity()).playVideo(c);
        }
    }

    /**
     * Receives PLAY messages whose obj must be an EduChapter; this is the handler given to
     * ChapterAdapter in initView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==PLAY){
                // Without login nothing is checked or played; the user is only offered the login
                // screen, which opens if the dialog was confirmed when it is dismissed.
                if(!isLogin){
                    //当用户没有登录或登录过期直接返回登录
                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(getActivity(), "请登陆后观看？");
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(centerConfirmDialog.isConfirmed()){
                                toLogin();
                            }
                        }
                    });
                    centerConfirmDialog.show();
                    return;
                }

                EduChapter c = (EduChapter)msg.obj;

                Integer count = 0;//计算拥有视频数据的个数

                // Counts the children of every chapter while updating checked flags; a chapter
                // whose children list is null adds 0 and is skipped.
                for (EduChapter chapter : chapters) {
                    List<EduChapter> children = chapter.getChildren();
                    count += children==null?0:children.size();
                    if(children==null) continue;
                    for (EduChapter child : children) {
                        if(child.getId().equals(c.getId())){
                            child.setChecked(true);
                        }else {
                            child.setChecked(false);
                        }
                    }
                }
                childCount = count;
                adapter.notifyDataSetChanged();
                ((CourseActivity)getActivity()).playVideo(c);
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
        // Every argument value is ignored unless a non-empty chapters string is present.
        if(arguments!=null&&!StringUtils.isEmpty(arguments.getString("chapters"))){
            chapters = JSONObject.parseArray(arguments.getString("chapters"),EduChapter.class);
            isLogin = arguments.getBoolean("isLogin");
            payStatus = arguments.getInt("payStatus");
            price = arguments.getLong("price");
        }
        // Pull-to-refresh is switched off; the list comes only from the arguments.
        swipeLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChapterAdapter(handler,payStatus,price);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        //不需要下拉刷新
    }

    @Override
    public void initData() {
        // Only when chapters were parsed from the arguments; otherwise the list stays empty and no
        // default video is requested.
        if(chapters!=null){
            LogUtils.e("初始化数据....");
            adapter.setNewData(chapters);
            adapter.notifyDataSetChanged();


            ((CourseActivity)getActivity()).playDefaultVideo();
        }
    }


}
