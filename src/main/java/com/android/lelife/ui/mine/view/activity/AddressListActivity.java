/*
 * Lists the user's shipping addresses and lets them add, edit, delete or, in choose mode, pick
 * one. initData fetches the list with the authorization value and hands it to the AddressAdapter.
 * The adapter reports row actions back through the handler as messages whose what is EDIT, DELETE
 * or SELECTED and whose obj is the AddressBean. Adding and editing open AddAddressActivity under
 * request code 10086, and a RESULT_OK return reloads the list. Deletion goes through a confirm
 * dialog and deleteAddress, which also reloads on success.
 */
package com.android.lelife.ui.mine.view.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.AddressModel;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.adapter.AddressAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.VibrateHelp;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收货地址列表
 */

public class AddressListActivity extends BaseActivity {

    ImageView imageView_back;
    SwipeRefreshLayout swipeLayout;
    TextView textView_title;
    TextView textView_right;
    RecyclerView recyclerView_data;
    ProgressActivity progress;
    AddressAdapter adapter;

    LinearLayout linearLayout_bottom;
    TextView textView_bottom;

    /**
     * Set from the "chooseAble" extra and passed to the adapter; it stays false when the activity
     * is opened without extras.
     */
    boolean chooseAble = false;

    /**
     * Message codes for handler. The adapter must post these same values, so changing one means
     * changing both sides.
     */
    public static final int EDIT = 0;
    public static final int DELETE = 1;
    public static final int SELECTED = 2;

    /**
     * Created during field initialization of the activity, so it is bound to the main looper and
     * its branches may touch views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EDIT) {
                AddressBean address = (AddressBean) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("objKey", address);
                // Edit passes the address under "objKey" and shares request code 10086 with
                // adding, so both paths end in the same reload in onActivityResult.
                startActivityForResult(AddAddressActivity.class, bundle, 10086);
            }
            if (msg.what == DELETE) {
                VibrateHelp.vSimple(AddressListActivity.this, 60);
                final AddressBean address = (AddressBean) msg.obj;
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(AddressListActivity.this, "您是否需要删除此收货地址？");
                // The dismiss listener fires however the dialog closes, so isConfirmed decides
                // whether the delete request is sent. Cancelling leaves the list unchanged.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            deleteAddress(address.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
            if (msg.what == SELECTED) {
                AddressBean address = (AddressBean) msg.obj;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen address goes back to the caller as a Serializable under "address"
                // with RESULT_OK, and the screen closes.
                bundle.putSerializable("address", address);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_mall_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chooseAble = extras.getBoolean("chooseAble");
        }
        textView_title.setText("收货地址");
        textView_right.setText("新增地址");
        // The title-bar action is hidden. The bottom bar made visible below serves as the
        // add-address entry point.
        textView_right.setVisibility(View.GONE);

        linearLayout_bottom.setVisibility(View.VISIBLE);

        // The adapter receives the handler so its rows can post EDIT, DELETE and SELECTED messages
        // back here.
        adapter = new AddressAdapter(R.layout.item_address, handler, chooseAble);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(layoutManager);
        recyclerView_data.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(AddAddressActivity.class, 10086);
            }
        });
        linearLayout_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(AddAddressActivity.class, 10086);
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back also ends with RESULT_OK but puts null under "address", so a caller must
                // treat a null extra as no selection.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the full load.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // The spinner is turned on explicitly because initData is also called outside a pull
        // gesture: at start, after a delete, after a returning edit, and from retry buttons.
        swipeLayout.setRefreshing(true);
        // Only the last observeOn decides where callbacks are delivered, so onNext, onError and
        // onCompleted all run on the main thread and may update views.
        AddressModel.getInstance().addressList(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped here or in onError, whichever ends the stream.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        swipeLayout.setRefreshing(false);
                        // A failed request replaces the list with the error state, whose retry
                        // button calls initData again.
                        progress.showError(ContextCompat.getDrawable(AddressListActivity.this, R.mipmap.view_icon_data_emtry),
                                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, "重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData();
                                    }
                                });
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger yields null when "code" is missing. Unboxing it into int
                            // then throws, which lands in the catch below and shows the error
                            // state.
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");

                            if (code == 0) {
                                // The "data" array is parsed into AddressBean objects and given to
                                // the adapter with setNewData, then notifyDataSetChanged redraws
                                // the rows.
                                List<AddressBean> list = JSONObject.parseArray(jsonObject.getString("data"), AddressBean.class);
                                progress.showContent();
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                showAlert(message, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                // Any other non-zero code shows the server's msg text, and the
                                // current list stays on screen.
                                showAlert(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            progress.showError(ContextCompat.getDrawable(AddressListActivity.this, R.mipmap.view_icon_data_emtry),
                                    Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, "重试", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initData();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Sends a delete for one address id while a progress message is shown. On code 0 the list is
     * fetched again instead of removing the row locally, so the screen reflects what the server
     * returns.
     */
    public void deleteAddress(long addressId) {
        showProgress("正在提交请求，请稍后...");
        AddressModel.getInstance().addressDelete(ApiUtils.getAuthorization(), addressId)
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
                        // A failed delete request only closes the progress message. The address
                        // stays in the list and no message is shown.
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");

                            if (code == 0) {
                                initData();
                            } else if (code == 401) {
                                showAlert(message, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            // A malformed delete response swaps the list for the error state, and
                            // its retry reloads the list rather than repeating the delete.
                            progress.showError(ContextCompat.getDrawable(AddressListActivity.this, R.mipmap.view_icon_data_emtry),
                                    Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, "重试", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initData();
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use 10086. Any other request code, or a return without RESULT_OK,
        // leaves the list as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
