/*
 * Shows the program entries enrolled for one activity and team, and lets the user add, edit or
 * delete them. The two ids come from the fragment arguments and drive the list request. The
 * adapter reports row actions back through the handler as DEL or EDIT messages carrying the
 * record. A delete posts the record id and reloads on success. Add and edit both open
 * ShowItemAddActivity under request code 10086, and any return from it triggers a reload. The
 * server's isLeader flag decides whether the host activity's add button is shown.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollRecords;
import com.android.lelife.ui.veteran.view.activity.ShowItemAddActivity;
import com.android.lelife.ui.veteran.view.adapter.ShowItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowItemsFragment extends BaseFragment {

    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.recyclerView_items)
    RecyclerView recyclerView_items;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    /**
     * Both ids are read from the arguments in initView, sent with every list request and passed to
     * the add screen; Bundle.getLong yields 0 when a key is absent.
     */
    Long activityId;
    Long teamId;
    ShowItemAdapter showItemAdapter;
    /**
     * Empty list the adapter starts with; each successful load passes a freshly parsed list to
     * setNewData.
     */
    List<ActivityEnrollRecords> showItemList = new ArrayList<>();
    /**
     * Message codes the adapter sends to the handler, each with the clicked ActivityEnrollRecords
     * as msg.obj.
     */
    public static final int DEL = 1;
    public static final int EDIT = 2;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment and runs these actions there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DEL) {
                ActivityEnrollRecords item = (ActivityEnrollRecords) msg.obj;
                // Only the record id goes to the server; the list is not touched here and is
                // refetched once the delete succeeds.
                delShowItem(item.getRecordsId());
            }
            if (msg.what == EDIT) {
                ActivityEnrollRecords item = (ActivityEnrollRecords) msg.obj;
                Bundle bundle = new Bundle();
                // The edit screen gets the whole record under "item" instead of the two ids the
                // add button passes.
                bundle.putSerializable("item",item);
                startActivityForResult(ShowItemAddActivity.class,bundle,10086);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_enroll_items;
    }

    @Override
    public void initView() {
        // getArguments must be non-null here, or the next line throws.
        Bundle b = getArguments();
        this.activityId = b.getLong("activityId");
        this.teamId = b.getLong("teamId");

        // The title bar is hidden, so the title text set next stays out of sight while it is gone.
        relativeLayout_title.setVisibility(View.GONE);
        textView_title.setText("添加节目");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_items.setLayoutManager(manager);
        showItemAdapter = new ShowItemAdapter(R.layout.item_showitems, showItemList,handler);
        recyclerView_items.setAdapter(showItemAdapter);
    }

    @Override
    public void initListener() {
        // The add button is looked up in the host activity's view tree, not this fragment's, so
        // the host layout must contain btn_addItem.
        getActivity().findViewById(R.id.btn_addItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("activityId",activityId);
                bundle.putLong("teamId",teamId);
                // Same request code as edit, so onActivityResult reloads after either screen
                // closes.
                startActivityForResult(ShowItemAddActivity.class,bundle,10086);
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        loadEnrollItems();
    }

    /**
     * 加载数据
     */
    private void loadEnrollItems() {
        // The request starts on a new thread and its callbacks run on the Android main thread, so
        // onNext may touch views; errors are only logged.
        ActivityEnrollModel.getInstance()
                .showItemList(ApiUtils.getAuthorization(), activityId , teamId)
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
                    }
                    @Override
                    public void onNext(JSONObject object) {
                        int code = object.getInteger("code");
                        try {
                            if (code == 0) {
                                // The items field is read as a JSON string and parsed into
                                // records; if data is absent, getJSONObject returns null and the
                                // exception that follows is logged by the catch.
                                String items = object.getJSONObject("data").getString("items");
                                Integer isLeader = object.getJSONObject("data").getInteger("isLeader");
                                List<ActivityEnrollRecords> list = JSONObject.parseArray(items, ActivityEnrollRecords.class);
                                // isLeader 0 hides the add button and 1 shows it; any other value,
                                // say 2, leaves its visibility as it was, though the adapter still
                                // receives it.
                                if(isLeader == 0){
                                    getActivity().findViewById(R.id.btn_addItem).setVisibility(View.GONE);
                                }
                                if(isLeader == 1){
                                    getActivity().findViewById(R.id.btn_addItem).setVisibility(View.VISIBLE);
                                }
                                // Setting the flag first means the rows bound by setNewData and
                                // the notify after it already see the current leader state.
                                showItemAdapter.setIsLeader(isLeader);
                                showItemAdapter.setNewData(list);
                                showItemAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-zero code the data field carries the message shown to
                                // the user.
                                ToastUtils.showShort(object.getString("data"));
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除节目
     */
    private void delShowItem(Long recordsId) {
        // The request body is a JSON object with the single key recordsId.
        JSONObject object = new JSONObject();
        object.put("recordsId", recordsId);
        ActivityEnrollModel.getInstance()
                .delShowItem(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                    }
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // The server's "data" message is toasted, and only code 0 reloads
                            // the list.
                            ToastUtils.showShort(object.getString("data"));
                            if (object.getInteger("code") == 0) {
                                // initData only calls loadEnrollItems, so a successful delete
                                // refetches the whole list.
                                initData();
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reloads the list when the request was 10086.
        if(requestCode == 10086){
            loadEnrollItems();
        }
    }
}
