/*
 * Shows one store's details and lets the user call its numbers. initView reads storeId from the
 * Intent, and initData fetches the store through ShopProductModel, filling the views when the
 * reply's code is 0 and otherwise alerting with its msg. Tapping the phone, pre-sales or
 * after-sales row reads the number from that row's text and asks for confirmation in a dialog. It
 * then requests CALL_PHONE through PermissionApplyUtil and dials only if the permission is
 * granted. onRequestPermissionsResult hands the system's answer to the PermissionApplyUtil made by
 * the last confirmed call.
 */
package com.android.lelife.ui.shop.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallStoreInfo;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreInfoActivity extends BaseActivity {


    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.imageView_logo)
    ImageView imageView_logo;

    @BindView(R.id.textView_storeName)
    TextView textView_storeName;

    @BindView(R.id.textView_preSales)
    TextView textView_preSales;

    @BindView(R.id.textView_afterSales)
    TextView textView_afterSales;

    @BindView(R.id.textView_area)
    TextView textView_area;

    @BindView(R.id.textView_address)
    TextView textView_address;

    @BindView(R.id.textView_createTime)
    TextView textView_createTime;

    @BindView(R.id.linearLayout_afterSales)
    LinearLayout linearLayout_afterSales;

    @BindView(R.id.linearLayout_preSales)
    LinearLayout linearLayout_preSales;

    @BindView(R.id.imageView_Banner)
    ImageView imageView_Banner;

    @BindView(R.id.imageView_preSales)
    ImageView imageView_preSales;

    @BindView(R.id.imageView_afterSales)
    ImageView imageView_afterSales;

    @BindView(R.id.textView_workingTime)
    TextView textView_workingTime;

    @BindView(R.id.linearLayout_phone)
    LinearLayout linearLayout_phone;

    @BindView(R.id.textView_phone)
    TextView textView_phone;

    /**
     * Kept in a field rather than a local so onRequestPermissionsResult can pass the answer to it;
     * each confirmed call replaces it.
     */
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Stays null when the Intent has no extras; when extras exist without storeId, Bundle.getLong
     * gives 0.
     */
    private Long mStoreId;

    @Override
    public int getContentView() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mStoreId = bundle.getLong("storeId");
        }
        textView_title.setText("店铺详情");
    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout_afterSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the row's text, so it is whatever onNext last wrote there.
                String customerPhone = textView_afterSales.getText().toString();
                callCustomerPhone(customerPhone);
            }
        });

        linearLayout_preSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customerPhone = textView_preSales.getText().toString();
                callCustomerPhone(customerPhone);
            }
        });

        linearLayout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customerPhone = textView_phone.getText().toString();
                callCustomerPhone(customerPhone);
            }
        });
    }


    /**
     * 转换电话号码
     */
    private String formartPhoneNo(String phone) {
        // Example: " 12-34 " becomes "1234". Only hyphens and the two-character dash sequence are
        // removed; inner spaces and other characters stay.
        if (phone.contains("-")) {
            phone = phone.replace("-", "");
        }
        if (phone.contains("——")) {
            phone = phone.replace("——", "");
        }
        phone = phone.trim();
        return phone;
    }

    private void callCustomerPhone(String customerPhone) {
        // Emptiness is judged on the trimmed text, so a blank row does nothing; the untrimmed text
        // is formatted next, and formatting trims it again.
        String phone = customerPhone.trim();
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        phone = formartPhoneNo(customerPhone);
        // Copied into a final local so the listener classes below can capture it.
        final String phoneNo = phone;

        CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(this, "您确定要拨打客服电话吗？");
        // The choice is read when the dialog closes, so only a confirmed dialog goes on to the
        // permission request.
        centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (centerConfirmDialog.isConfirmed()) {
                    List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<PermissionApplyUtil.PermissionData>();
                    permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CALL_PHONE, "拨打电话", "为了能让您及时联系客服，我们将申请‘拨打电话’权限"));
                    permissionApplyUtil = new PermissionApplyUtil(StoreInfoActivity.this, permissionDataList);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean isGranted) {
                            if (isGranted) {
                                // ACTION_CALL places the call directly, which is why CALL_PHONE
                                // has to be granted first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                                StoreInfoActivity.this.startActivity(intent);
                            }
                        }
                    });
                    permissionApplyUtil.apply();
                }
            }
        });
        centerConfirmDialog.show();
    }


    @Override
    public void initData() {
        getStoreInfo();
    }

    private void getStoreInfo() {
        // The last observeOn decides where callbacks run, so onNext and onError run on the main
        // thread and may touch views.
        ShopProductModel.getInstance()
                .storeDetail(mStoreId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs and alerts, leaving the views at their layout
                        // defaults.
                        LogUtils.e(e.getMessage());
                        showAlert("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns a boxed value, so a reply without code throws on
                            // unboxing and lands in the catch below.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                MallStoreInfo info = JSONObject.parseObject(jsonObject.getString("data"), MallStoreInfo.class);
                                // When data parses to nothing, no view is changed.
                                if (info != null) {
                                    //店铺logo
                                    ImageUtils.loadImgByPicassoPerson(StoreInfoActivity.this, info.getLogoUrl(), R.mipmap.view_icon_data_emtry, imageView_logo);
                                    textView_storeName.setText(info.getStoreName());
                                    textView_address.setText(info.getAddress());
                                    //售前售后可能为空
                                    if (StringUtils.isEmpty(info.getPreSales())) {
                                        linearLayout_preSales.setVisibility(View.GONE);
                                    }
                                    if (StringUtils.isEmpty(info.getAfterSales())) {
                                        linearLayout_afterSales.setVisibility(View.GONE);
                                    }
                                    textView_phone.setText(info.getPhone());
                                    textView_preSales.setText(info.getPreSales());
                                    textView_afterSales.setText(info.getAfterSales());

                                    textView_createTime.setText(info.getCreateTime());
                                    // Commas in the area text become middle dots, e.g. "A,B" shows
                                    // as "A·B"; a null areaInfo throws here, so the working time
                                    // below stays unset.
                                    textView_area.setText(info.getAreaInfo().replace(",", "·"));
                                    textView_workingTime.setText(info.getWorkingTime());
                                }
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until the first confirmed call; until then only the base class sees the result.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
