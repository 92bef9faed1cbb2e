/*
 * Shows the show items for one activity and team and lets the user add, edit or delete them.
 * initView reads activityId and teamId, then gives the adapter both the list and the handler, so
 * row actions come back as DEL or EDIT messages. DEL sends a delete request and reloads. EDIT and
 * the add button both open ShowItemAddActivity with request code 10086, and any return with that
 * code reloads the list. Each load also reads isLeader, which toggles the add button and is passed
 * to the adapter.
 */
package com.android.lelife.ui.veteran.view.activity;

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
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollRecords;
import com.android.lelife.ui.veteran.view.adapter.ShowItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowItemsActivity extends BaseActivity {


    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.recyclerView_items)
    RecyclerView recyclerView_items;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    ShowItemAdapter showItemAdapter;
    List<ActivityEnrollRecords> showItemList=new ArrayList<>();
    /**
     * Message what codes handled by the handler, which expects obj to be the ActivityEnrollRecords
     * row the action applies to.
     */
    public static final int DEL = 1;
    public static final int EDIT = 2;

    Long activityId;
    Long teamId;
    /**
     * Created during construction, so it runs on the main thread's looper. EDIT passes only the
     * record, which ShowItemAddActivity treats as edit mode because its teamId then reads 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DEL){
                ActivityEnrollRecords itemsBean = (ActivityEnrollRecords) msg.obj;
                Long recordId=itemsBean.getRecordsId();
                delShowItem(recordId);
            }
            if (msg.what == EDIT){
                ActivityEnrollRecords showItem= (ActivityEnrollRecords) msg.obj;
                Bundle bundle=new Bundle();
                bundle.putSerializable("item",showItem);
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
        Bundle bundle=getIntent().getExtras();
        activityId=bundle.getLong("activityId");
        teamId=bundle.getLong("teamId");
        relativeLayout_title.setVisibility(View.VISIBLE);
        textView_title.setText("参演节目");

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_items.setLayoutManager(lm);


        // The adapter receives showItemList and the handler. Later loads replace its data through
        // setNewData rather than through this list.
        showItemAdapter = new ShowItemAdapter( R.layout.item_showitems, showItemList,handler);
        recyclerView_items.setAdapter(showItemAdapter);



    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_addItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Bundle bundle=new Bundle();
               bundle.putLong("activityId",activityId);
               // Passing a teamId makes ShowItemAddActivity open in add mode with the type picker
               // shown.
               bundle.putLong("teamId",teamId);
               startActivityForResult(ShowItemAddActivity.class,bundle,10086);
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
        loadEnrollItems();
    }

    private void loadEnrollItems() {
        ActivityEnrollModel.getInstance().showItemList(ApiUtils.getAuthorization(),activityId,teamId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                int code=jsonObject.getInteger("code");
                try {
                    if(code==0){
                        // On code 0, "data" is an object holding the items array and the isLeader
                        // flag.
                        String data=jsonObject.getJSONObject("data").getString("items");
                        Integer isLeader=jsonObject.getJSONObject("data").getInteger("isLeader");
                        List<ActivityEnrollRecords> itemList=JSONObject.parseArray(data,ActivityEnrollRecords.class);

                        // isLeader 0 hides the add button and 1 shows it. Any other value leaves
                        // the button as it was.
                        if(isLeader==0){
                            findViewById(R.id.btn_addItem).setVisibility(View.GONE);
                        }
                        if(isLeader==1){
                            findViewById(R.id.btn_addItem).setVisibility(View.VISIBLE);
                        }

                        showItemAdapter.setIsLeader(isLeader);
                        showItemAdapter.setNewData(itemList);
                        showItemAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showShort(jsonObject.getString("data"));
                    }
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    private void delShowItem(Long recordId) {

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("recordsId",recordId);
        ActivityEnrollModel.getInstance().delShowItem(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // The response's "data" text is shown whatever the code, and the list is
                    // reloaded in every case through initData.
                    ToastUtils.showShort(jsonObject.getString("data"));
                    initData();
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every result code, so backing out of the form without saving also triggers a
        // reload.
        if(requestCode==10086){//添加|修改节目回调刷新列表
            loadEnrollItems();
        }
    }
}
