/*
 * Edits one profile field of a UserInfo passed in the launching intent: the name, the email or the
 * address, chosen by the intent's "label" extra. initView shows only the matching input and fills
 * it in. Saving copies the edited value into userInfo and posts username, districtId, email and
 * address through MineModel.editUser. The area row opens DistrictSelectorActivity, and its result
 * updates the area label and the district id before the next save. On success the activity returns
 * RESULT_OK with an "address" extra built from the area and street text.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.DistrictBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.editText_userName)
    ClearEditText editText_userName;
    @BindView(R.id.editText_email)
    ClearEditText editText_email;
    @BindView(R.id.linearLayout_address)
    LinearLayout linearLayout_address;
    @BindView(R.id.linearLayout_selectArea)
    LinearLayout linearLayout_selectArea;

    @BindView(R.id.textView_area)
    TextView textView_area;
    @BindView(R.id.editText_address)
    EditText editText_address;

    @BindView(R.id.relativeLayout_save)
    RelativeLayout relativeLayout_save;

    /**
     * Shared by initView, saveUserInfo and onActivityResult. Edits are written into this object,
     * and it supplies every field of the request.
     */
    UserInfo userInfo;
    /**
     * initView overwrites this with the intent's "label" extra, so the default holds only before
     * then.
     */
    String label="userName";//修改字段名称（昵称:userName, 地址:address、邮箱:email）

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        userInfo=(UserInfo)getIntent().getSerializableExtra("userInfo");
        label=getIntent().getStringExtra("label");
        textView_title.setText("编辑用户");
        textView_right.setText("保存");
        // The save text in the title bar is hidden, so saving goes through relativeLayout_save;
        // both call saveUserInfo.
        textView_right.setVisibility(View.GONE);
        // A label other than the three cases leaves every input at its layout visibility, and
        // saveUserInfo then sends userInfo unchanged.
        switch (this.label) {
            case "userName":
                editText_userName.setVisibility(View.VISIBLE);
                editText_userName.setText(userInfo.getUsername());
                editText_email.setVisibility(View.GONE);
                linearLayout_address.setVisibility(View.GONE);
                break;
            case "address":
                editText_userName.setVisibility(View.GONE);
                editText_userName.setText(userInfo.getUsername());
                editText_email.setVisibility(View.GONE);

                // Address mode shows both the area picked so far and the street text.
                linearLayout_address.setVisibility(View.VISIBLE);
                editText_address.setText(userInfo.getAddress());
                textView_area.setText(userInfo.getDistrictName());
                break;
            case "email":
                editText_userName.setVisibility(View.GONE);
                editText_email.setVisibility(View.VISIBLE);
                editText_email.setText(userInfo.getEmail());
                linearLayout_address.setVisibility(View.GONE);
                break;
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

        relativeLayout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });

        // This finds the view by id directly instead of using linearLayout_selectArea; both refer
        // to the same id. Request code 10086 is matched in onActivityResult.
        findViewById(R.id.linearLayout_selectArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(DistrictSelectorActivity.class,10086);
            }
        });
    }

    private void saveUserInfo() {
        final String userName=editText_userName.getText().toString();
        final String email=editText_email.getText().toString();
        final String address=editText_address.getText().toString();
        JSONObject jsonObj = new JSONObject();
        // Only the field for the current label is copied from its input into userInfo. The other
        // fields keep the values userInfo arrived with.
        switch (this.label) {
            case "userName":
                LogUtils.e("userName:"+userName);
                userInfo.setUsername(userName);
                // A name made only of spaces, such as "   ", trims to empty and stops the save
                // with an alert before any request is sent. Email and address are sent as typed,
                // even when empty.
                if(userName==null||StringUtils.isEmpty(userName.trim())){
                    showAlert("请输入'用户名'");
                    return;
                }
                break;
            case "address":

                userInfo.setAddress(address);
                break;
            case "email":

                userInfo.setEmail(email);
                break;
        }
        // All four fields go out on every save, so the server gets the whole profile, not only the
        // edited field.
        jsonObj.put("username",userInfo.getUsername());
        jsonObj.put("districtId",userInfo.getDistrictId());
        jsonObj.put("email",userInfo.getEmail());
        jsonObj.put("address",userInfo.getAddress());
        LogUtils.e(JSON.toJSONString(jsonObj));
        MineModel.getInstance().editUser(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObj)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                showAlert("保存失败，请稍后重试");
            }
            @Override
            public void onNext(JSONObject responseBody) {
                try {
                    int code=responseBody.getInteger("code");
                    String msg=responseBody.getString("msg");
                    if(code==0){
                        // The result is set when the alert is dismissed, not when a button is
                        // tapped, so closing the alert by any means returns the result.
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent=new Intent();
                                Bundle bundle=new Bundle();
                                // The extra joins area and street with no separator: area "East"
                                // and street "No.5" give "EastNo.5". The street part is the text
                                // read when saving began.
                                bundle.putString("address",(textView_area.getText().toString())+address);
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }else{

                        // A nonzero code shows the server message in an alert and keeps the screen
                        // open, so the edit can be retried.
                        showAlert(msg);
                    }

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_set_baseinfo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the district selector counts. A cancelled selector leaves the
        // area label and the district id unchanged.
        if(requestCode==10086&&resultCode==RESULT_OK){
            DistrictBean districtBean=(DistrictBean)data.getSerializableExtra("district");
            if(districtBean!=null){
                textView_area.setText(districtBean.getDistrictName());
                // The id goes into userInfo at once, but it reaches the server only on the next
                // save.
                userInfo.setDistrictId(districtBean.getDistrictId());
            }
        }
    }
}
