/*
 * Form for creating or editing a shipping address. If the extras carry an AddressBean under
 * "objKey", initData fetches that address and fills the form. Picking the area opens
 * DistrictSelectorActivity with request code 10086, and onActivityResult stores the returned
 * DistrictBean and its zipcode. Saving checks four fields, builds a new AddressBean and posts it
 * through AddressModel.addressSave. Code 0 finishes with RESULT_OK once the alert is dismissed,
 * code 401 leads to login, and any other code shows the server message.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.AddressModel;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.model.bean.DistrictBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.SwitchButton;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.textView_title)
    TextView textView_title;
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.address_select_area)
    LinearLayout address_select_area;

    @BindView(R.id.address_detail)
    EditText address_detail;
    @BindView(R.id.tv_address_area)
    TextView tv_address_area;

    @BindView(R.id.address_mobile)
    EditText address_mobile;
    @BindView(R.id.address_name)
    EditText address_name;
    @BindView(R.id.switchButton_defaultAddress)
    SwitchButton switchButton_defaultAddress;
    @BindView(R.id.rv_save_enroll)
    RelativeLayout rv_save_enroll;

    /**
     * Null means a new address. When it is set, its id and stored region are carried into the save
     * request.
     */
    AddressBean addressBean;//上个页面传递过来的
    /**
     * Set only by onActivityResult. When present, its province, city, region and districtId
     * override those of the edited address.
     */
    DistrictBean districtBean;//区县对象

    /**
     * Empty until a district is picked, then that district's zipcode. It is put into every save
     * request.
     */
    private String postCode = "";

    @Override
    public int getContentView() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        textView_title.setText("收货地址");
        //编辑已有地址
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without an "objKey" extra, addressBean stays null, initData loads nothing and the
            // screen acts as a new-address form.
            addressBean = (AddressBean) b.getSerializable("objKey");
        }

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        address_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10086 is the one onActivityResult checks before reading the
                // "district" extra.
                startActivityForResult(DistrictSelectorActivity.class, 10086);
            }
        });
        /**
         * 保存
         */
        rv_save_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, mobile, area, detail. The first empty one
                // shows an alert and stops the save. The area value is the text shown in
                // tv_address_area, which is filled either by the detail load or by a district
                // pick.
                final String name = address_name.getText().toString();
                final String area = tv_address_area.getText().toString();
                final String detailAddress = address_detail.getText().toString();
                final String mobile = address_mobile.getText().toString();
                if(StringUtils.isEmpty(name)){
                    showAlert("请填写收货人");
                    return;
                }
                if(StringUtils.isEmpty(mobile)){
                    showAlert("请填写联系电话");
                    return;
                }
                if(StringUtils.isEmpty(area)){
                    showAlert("选择所在地区");
                    return;
                }
                if(StringUtils.isEmpty(detailAddress)){
                    showAlert("请填写收货地址");
                    return;
                }
                AddressBean bean = new AddressBean();
                bean.setName(name);
                bean.setPhoneNumber(mobile);
                bean.setDetailAddress(detailAddress);
                // For an edit, the id and the stored province, city and region are copied so the
                // request refers to the same address.
                if (addressBean!=null){//编辑
                    bean.setId(addressBean.getId());
                    bean.setProvince(addressBean.getProvince());
                    bean.setCity(addressBean.getCity());
                    bean.setRegion(addressBean.getRegion());

                }
                // Runs after the edit copy, so a fresh pick wins. For example, editing an address
                // in region A and then picking region B saves B together with B's districtId.
                if (districtBean!=null){//选择了新的区域信息
                    bean.setProvince(districtBean.getProvince());
                    bean.setCity(districtBean.getCity());
                    bean.setRegion(districtBean.getRegion());
                    bean.setDistrictId(districtBean.getDistrictId());
                }
                bean.setPostCode(postCode);
                // The switch state becomes defaultStatus 1 when on and 0 when off.
                if (switchButton_defaultAddress.getOpenState()) {//默认地址
                    bean.setDefaultStatus(1);
                } else {
                    bean.setDefaultStatus(0);
                }

                //提交数据
                showProgress("正在提交数据，请稍后...");
                // fastjson turns the bean's properties into a JSONObject, which ApiUtils wraps as
                // the request body.
                JSONObject json = (JSONObject) JSON.toJSON(bean);
                // The request is subscribed on a new thread. The last observeOn moves the
                // callbacks to the main thread, so the alerts and finish below touch the UI there.
                AddressModel.getInstance()
                        .addressSave(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(json))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                cancelProgress();
                            }

                            // On a failed request the progress dialog is closed and a generic
                            // failure alert is shown.
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(e.getMessage());
                                cancelProgress();
                                showAlert("保存失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // A missing "code" unboxes null into an exception that the
                                    // catch below logs and reports with an alert.
                                    int code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if(code==0){
                                        // finish runs only after the alert is dismissed, and
                                        // RESULT_OK tells the caller that a save succeeded.
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    }else if(code==401){
                                        // For code 401, login starts when the alert's button is
                                        // clicked.
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                toLogin();
                                            }
                                        });
                                    }else{
                                        showAlert(msg);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                    showAlert("保存失败，请稍后重试");
                                }

                            }
                        });

            }
        });
    }

    @Override
    public void initData() {
        if (addressBean!=null) {//编辑
            // The detail request is made only when editing an existing address.
            AddressModel.getInstance()
                    .addressDetail(ApiUtils.getAuthorization(), addressBean.getId())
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
                            cancelProgress();
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            try {
                                int code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    // The address is read from the "data" field of the response. A
                                    // missing or unparsable value leaves the form untouched.
                                    String data = jsonObject.getString("data");
                                    AddressBean bean = JSONObject.parseObject(data, AddressBean.class);
                                    if (bean != null) {
                                        address_name.setText(bean.getName());
                                        address_mobile.setText(bean.getPhoneNumber());
                                        // Province, city and region are joined with no separator.
                                        // This filled text also passes the area check on save
                                        // without a new district pick.
                                        tv_address_area.setText(bean.getProvince() + bean.getCity() + bean.getRegion());
                                        address_detail.setText(bean.getDetailAddress());

                                        // defaultStatus 1 turns the default switch on, and any
                                        // other value turns it off.
                                        if (bean.getDefaultStatus() == 1) {
                                            switchButton_defaultAddress.setState(true);
                                        } else {
                                            switchButton_defaultAddress.setState(false);
                                        }
                                    }
                                } else if (code == 401) {
                                    // Unlike in save, login here starts when the alert is
                                    // dismissed.
                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            toLogin();
                                        }
                                    });
                                } else {
                                    showAlert(msg);
                                }
                            } catch (Exception e) {
                                // Parse or unboxing failures are only logged, and the form keeps
                                // whatever it showed before.
                                LogUtils.e(e.getMessage());
                            }

                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 10086 is used. A cancelled pick keeps the previous
        // district and postcode.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            districtBean = (DistrictBean) data.getSerializableExtra("district");
            if (districtBean!=null){
                // The picked district supplies both the postcode for the next save and the area
                // label shown to the user.
                postCode = districtBean.getZipcode();
                tv_address_area.setText(districtBean.getDistrictName());
            }
        }
    }
}
