/*
 * Shows and edits a student's profile form. On start it fetches the record from StudentModel and
 * shows either the read-only identity block or a not-authenticated prompt, depending on whether an
 * ID number came back; it then fills the editable fields. Choice fields are filled from fixed
 * Chinese option lists through ListSelectDialog, while the address is edited in
 * EditUserInfoActivity and comes back through onActivityResult. Submitting is gated first by the
 * privacy checkbox flag isAgree and then by checkStudentInfo; the form is then sent as JSON and
 * the record the server returns is written back into the form. Returning with RESULT_OK from the
 * face-image or authentication screens repeats the whole load.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UnStudentInfo;
import com.android.lelife.ui.mine.view.activity.EditUserInfoActivity;
import com.android.lelife.ui.mine.view.activity.ModifyMoblieActivity;
import com.android.lelife.ui.university.model.StudentModel;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ListSelectDialog;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click handling is split. The phone, address and four choice-list rows route through onClick
 * below, while back, submit, head image, the two authentication blocks, the privacy link and the
 * checkbox row each get an anonymous listener in initListener.
 */
public class StudentInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView imageView_back;
    TextView textView_title;

    ImageView imageView_head;
    RelativeLayout relativeLayout_noAuth;
    LinearLayout linearLayout_authed;
    RelativeLayout relativeLayout_submit;
    FontIconView fontIconView_protocol;

    TextView textView_mobileNo;
    TextView textView_address;
    TextView textView_workStatus;
    TextView textView_politicalStatus;
    TextView textView_eduLevel;
    TextView textView_workunitTpye;
    EditText editText_workunit;
    EditText editText_jobDuty;
    EditText editText_workRank;
    EditText editText_professor;
    EditText editText_linker1Name;
    EditText editText_linker1Relation;
    EditText editText_linker1Mobile;
    EditText editText_linker2Name;
    EditText editText_linker2Relation;
    EditText editText_linker2Mobile;

    TextView textView_idcardName;
    TextView textView_idcardNo;
    TextView textView_idcardSex;
    TextView textView_nation;
    TextView textView_birthYear;
    TextView textView_birthMonth;
    TextView textView_birthDay;

    private static final int TAKE_PHOTO_REQUEST = 2;

    /**
     * Privacy-policy agreement flag; it starts false, so the first submit tap only shows the
     * policy alert, and each tap on the checkbox row flips it.
     */
    private boolean isAgree = false;
    /**
     * Path of a temp.jpg at the root of external storage, assigned in initView; clearPhotoCache
     * deletes that file when it exists.
     */
    private String photoPath = "";
    /**
     * Last non-empty face-image value from the server, handed to FaceImgActivity under "faceImg";
     * it stays null until a load returns one.
     */
    private String mFaceImg;


    private Uri sourceImageUri;
    private PermissionApplyUtil permissionApplyUtil;


    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("我的信息");

        photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always reports RESULT_OK to the starting activity, whether or not anything
                // was saved.
                setResult(RESULT_OK);
                StudentInfoActivity.this.finish();
            }
        });
        relativeLayout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit area stays clickable while unchecked; only this flag stops the save,
                // so saveStudentInfo runs only after the checkbox has been ticked.
                if (!isAgree) {
                    showAlert("请在仔细阅读了解页面上方的'隐私政策'后，点击勾选，表示您已了解并同意久久乐享App相关信息收集的政策。");
                } else {
                    saveStudentInfo();
                }
            }
        });
        imageView_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("faceImg", mFaceImg);
                // Uses request code 10086, the same as the authentication screens, so a RESULT_OK
                // from any of them reloads the whole form from the server.
                startActivityForResult(FaceImgActivity.class, bundle, 10086);
            }
        });
        // These rows and text views are handled by onClick. Each choice row is registered together
        // with its text view, so a tap on either opens the same list.
        findViewById(R.id.lv_myphoneno).setOnClickListener(this);
        findViewById(R.id.textView_address).setOnClickListener(this);
        findViewById(R.id.lv_work_status).setOnClickListener(this);
        findViewById(R.id.textView_workStatus).setOnClickListener(this);
        findViewById(R.id.lv_political_status).setOnClickListener(this);
        findViewById(R.id.textView_politicalStatus).setOnClickListener(this);
        findViewById(R.id.lv_education).setOnClickListener(this);
        findViewById(R.id.textView_eduLevel).setOnClickListener(this);
        findViewById(R.id.lv_workunittpye).setOnClickListener(this);
        findViewById(R.id.textView_workunitTpye).setOnClickListener(this);
        relativeLayout_noAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AuthenticationActivity.class, 10086);
            }
        });
        linearLayout_authed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AuthenticationActivity.class, 10086);
            }
        });

        findViewById(R.id.textView_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The page address is Constant.url_root plus a fixed article path, and the page is
                // opened without waiting for a result.
                bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
                bundle.putString("title", "隐私政策");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });
        findViewById(R.id.linearLayout_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isAgree and recolours the check icon orange when agreed and gray when not;
                // the second check then recolours the submit area to match the new state.
                if (isAgree) {
                    fontIconView_protocol.setTextColor(ContextCompat.getColor(StudentInfoActivity.this, R.color.colorUnCheckGray));
                    isAgree = false;
                } else {
                    fontIconView_protocol.setTextColor(ContextCompat.getColor(StudentInfoActivity.this, R.color.colorAttendanceOrange));
                    isAgree = true;
                }
                if (isAgree) {
                    relativeLayout_submit.setBackground(ContextCompat.getDrawable(StudentInfoActivity.this, R.color.colorMainColor));
                } else {
                    relativeLayout_submit.setBackground(ContextCompat.getDrawable(StudentInfoActivity.this, R.color.colorCancelGray));
                }
            }
        });
    }


    @Override
    public void initData() {
        // Each call starts a fresh network load, and onActivityResult relies on this to refresh
        // the form after a RESULT_OK return.
        loadStudentInfo();
    }

    /**
     * Copies the server record into the editable fields, replacing anything typed there, including
     * with empty text where the record has none; null input leaves the form untouched.
     */
    private void initStudentForm(UnStudentInfo studentInfo) {
        if (studentInfo == null) return;
        textView_address.setText(studentInfo.getAddress());
        textView_workStatus.setText(studentInfo.getRetiredStatus());
        textView_politicalStatus.setText(studentInfo.getPoliticalStatus());
        textView_eduLevel.setText(studentInfo.getEduDegree());
        editText_workunit.setText(studentInfo.getWorkUnit());
        editText_jobDuty.setText(studentInfo.getJobDuty());
        textView_workunitTpye.setText(studentInfo.getUnitType());
        editText_workRank.setText(studentInfo.getJobRank());
        editText_professor.setText(studentInfo.getJobTitle());
        editText_linker1Name.setText(studentInfo.getLinker1Name());
        editText_linker1Relation.setText(studentInfo.getLinker1Relation());
        editText_linker1Mobile.setText(studentInfo.getLinker1Mobile());
        editText_linker2Name.setText(studentInfo.getLinker2Name());
        editText_linker2Relation.setText(studentInfo.getLinker2Relation());
        editText_linker2Mobile.setText(studentInfo.getLinker2Mobile());

        // The head image and mFaceImg change only for a non-empty value, so an empty face image
        // keeps the previous picture.
        if (!StringUtils.isEmpty(studentInfo.getFaceImg())) {
            this.mFaceImg = studentInfo.getFaceImg();
            ImageUtils.loadHeadImgByPicasso(this, studentInfo.getFaceImg(), imageView_head);
        }
    }

    private void loadStudentInfo() {
        // The progress dialog is closed in both onCompleted and onError, so it goes away whether
        // the request ends normally or with a failure.
        showProgress("正在获取数据,请稍后...");
        // The last observeOn decides where the subscriber runs, so onNext and all the view updates
        // in it execute on the Android main thread after the earlier io hop.
        StudentModel.getInstance().studentInfo(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(com.alibaba.fastjson.JSONObject jsonObject) {
                        // A missing "code" or "data" entry throws during unboxing or dereference;
                        // the catch turns that into a log line and a toast of
                        // Constant.ERROR_TITLE, and views not yet reached keep their old text.
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                String studentString = jsonObject.getJSONObject("data").getString("student");
                                String mobile = jsonObject.getJSONObject("data").getString("mobile");
                                String idNo = jsonObject.getJSONObject("data").getString("idNo");

                                // The mobile and ID number are set even when empty, so an
                                // unauthenticated user sees a blank ID number, which later makes
                                // checkStudentInfo reject the submission.
                                textView_mobileNo.setText(mobile);
                                textView_idcardNo.setText(idNo);
                                // Without an ID number the user has not completed real-name authentication
                                if (StringUtils.isEmpty(idNo)) {
                                    linearLayout_authed.setVisibility(View.GONE);
                                    relativeLayout_noAuth.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout_authed.setVisibility(View.VISIBLE);
                                    relativeLayout_noAuth.setVisibility(View.GONE);

                                    // Identity details are read only for authenticated users, and
                                    // each is written only when non-empty, so a missing value
                                    // keeps whatever text the view already had.
                                    String idcardName = jsonObject.getJSONObject("data").getString("idcardName");
                                    String sex = jsonObject.getJSONObject("data").getString("sex");
                                    String nation = jsonObject.getJSONObject("data").getString("nation");
                                    String birthYear = jsonObject.getJSONObject("data").getString("birthYear");
                                    String birthMonth = jsonObject.getJSONObject("data").getString("birthMonth");
                                    String birthDay = jsonObject.getJSONObject("data").getString("birthDay");

                                    if (!StringUtils.isEmpty(idcardName)) {
                                        textView_idcardName.setText(idcardName);
                                    }
                                    if (!StringUtils.isEmpty(sex)) {
                                        textView_idcardSex.setText(sex);
                                    }
                                    if (!StringUtils.isEmpty(nation)) {
                                        textView_nation.setText(nation);
                                    }
                                    if (!StringUtils.isEmpty(birthYear)) {
                                        textView_birthYear.setText(birthYear);
                                    }
                                    if (!StringUtils.isEmpty(birthMonth)) {
                                        textView_birthMonth.setText(birthMonth);
                                    }
                                    if (!StringUtils.isEmpty(birthDay)) {
                                        textView_birthDay.setText(birthDay);
                                    }
                                }

                                // The student record arrives as a JSON string under data, parsed
                                // separately from the mobile and ID fields that sit directly in
                                // data, and is then applied by initStudentForm.
                                UnStudentInfo studentInfo = com.alibaba.fastjson.JSONObject.parseObject(studentString, UnStudentInfo.class);
                                initStudentForm(studentInfo);
                            } else if (code == 401) {
                                toLogin();
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception excption) {
                            LogUtils.e(excption.getMessage());
                            ToastUtils.showShort(Constant.ERROR_TITLE);
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_studentinfo;
    }

    @Override
    public void onClick(View v) {
        // Each choice case offers a fixed option list; the picked text replaces the text view's
        // contents, and saveStudentInfo later reads those texts as they are.
        switch (v.getId()) {
            case R.id.lv_myphoneno:
                // Opens the mobile-change screen only when the dialog was dismissed through
                // confirm; any other dismissal does nothing.
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(StudentInfoActivity.this, "您是否需要修改手机号码？", 1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            startActivity(ModifyMoblieActivity.class);
                        }
                    }
                });
                centerConfirmDialog.show();
                break;
            case R.id.linearLayout_idcard:
                // Same request code as the head image, so a successful return here also reloads
                // the form.
                startActivityForResult(AuthenticationActivity.class, 10086);
                break;
            case R.id.textView_address:
                Bundle bundle = new Bundle();
                // Passes getUserInfo() with label "address"; the edited value comes back in the
                // "address" extra under request code 10087.
                bundle.putSerializable("userInfo", getUserInfo());
                bundle.putString("label", "address");
                startActivityForResult(EditUserInfoActivity.class, bundle, 10087);

                break;
            case R.id.textView_workStatus:
            case R.id.lv_work_status:
                String[] stringArray = new String[]{"退休", "离休", "自由职业者", "其他"};
                dialogList(stringArray, (TextView) findViewById(R.id.textView_workStatus));
                break;
            case R.id.textView_politicalStatus:
            case R.id.lv_political_status:
                String[] politicalArrays = new String[]{"中共党员", "群众", "中共预备党员", "共青团员", "民革党员", "民盟盟员", "民建会员",
                        "民进会员", "农工党党员", "致公党党员", "九三学社社员", "台盟盟员", "无党派人士"};
                dialogList(politicalArrays, (TextView) findViewById(R.id.textView_politicalStatus));
                break;
            case R.id.textView_eduLevel:
            case R.id.lv_education:
                String[] eduLevel = new String[]{"博士", "硕士", "本科", "大专", "中专和中技", "技工学校", "高中", "初中", "小学", "文盲", "半文盲"};
                dialogList(eduLevel, (TextView) findViewById(R.id.textView_eduLevel));
                break;
            case R.id.textView_workunitTpye:
            case R.id.lv_workunittpye:
                String[] workUnitType = new String[]{"国有企业 ", "国有控股企业", "外资企业", "合资企业", "私营企业 ", "事业单位", "国家行政机关", "政府"};
                dialogList(workUnitType, (TextView) findViewById(R.id.textView_workunitTpye));
                break;
        }
    }

    /**
     * Shared picker for all four choice fields. A cancel leaves targetEt unchanged; otherwise it
     * shows the chosen item. The text view is passed in so one helper serves every list.
     */
    private void dialogList(String[] sourceStrings, TextView targetEt) {
        ListSelectDialog selectDialog = new ListSelectDialog(StudentInfoActivity.this, sourceStrings);
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectDialog.getIsCancel()) {
                    return;
                }
                targetEt.setText(selectDialog.getSelectedItem());
            }
        });
        selectDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes are checked independently; a non-OK result for either leaves the
        // form as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            // Only the address view is updated here and no reload happens, so other unsaved edits
            // in the form survive.
            String address = data.getExtras().getString("address");
            textView_address.setText(address);
        }

    }

    private void saveStudentInfo() {
        // The ID number is taken from the read-only text view filled by loadStudentInfo, not from
        // user input, so it is empty unless the last load returned one.
        String idNo = textView_idcardNo.getText().toString();
        String address = textView_address.getText().toString();
        String retiredStatus = textView_workStatus.getText().toString();
        String politicalStatus = textView_politicalStatus.getText().toString();
        String eduDegree = textView_eduLevel.getText().toString();
        String workUnit = editText_workunit.getText().toString();
        String jobDuty = editText_jobDuty.getText().toString();
        String unitType = textView_workunitTpye.getText().toString();
        String jobRank = editText_workRank.getText().toString();
        String jobTitle = editText_professor.getText().toString();
        String linker1Name = editText_linker1Name.getText().toString();
        String linker1Relation = editText_linker1Relation.getText().toString();
        String linker1Mobile = editText_linker1Mobile.getText().toString();
        String linker2Name = editText_linker2Name.getText().toString();
        String linker2Relation = editText_linker2Relation.getText().toString();
        String linker2Mobile = editText_linker2Mobile.getText().toString();


        // Only the fields set below are filled; the face image and anything else on UnStudentInfo
        // are left unset before serialization.
        UnStudentInfo studentInfo = new UnStudentInfo();
        studentInfo.setIdNo(idNo);
        studentInfo.setAddress(address);
        studentInfo.setRetiredStatus(retiredStatus);
        studentInfo.setPoliticalStatus(politicalStatus);
        studentInfo.setEduDegree(eduDegree);
        studentInfo.setWorkUnit(workUnit);
        studentInfo.setJobDuty(jobDuty);
        studentInfo.setUnitType(unitType);
        studentInfo.setJobRank(jobRank);
        studentInfo.setJobTitle(jobTitle);
        studentInfo.setLinker1Name(linker1Name);
        studentInfo.setLinker1Relation(linker1Relation);
        studentInfo.setLinker1Mobile(linker1Mobile);
        studentInfo.setLinker2Name(linker2Name);
        studentInfo.setLinker2Relation(linker2Relation);
        studentInfo.setLinker2Mobile(linker2Mobile);

        // Validation happens before any progress dialog or request, so a form that fails
        // validation makes no network call.
        String errorString = checkStudentInfo(studentInfo);
        if (!StringUtils.isEmpty(errorString)) {
            showAlert(errorString);
            return;
        }

        // fastjson's toJSON turns the bean's properties into a JSONObject, which
        // ApiUtils.getRequestBody wraps as the body of the edit call.
        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(studentInfo);
        showProgress("正在提交数据,请稍后...");
        StudentModel.getInstance().editStudent(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        // Transport failures show a modal alert, while error codes from the server
                        // in onNext only show a toast.
                        showAlert("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(com.alibaba.fastjson.JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                String studentString = jsonObject.getJSONObject("data").getString("student");
                                String msg = jsonObject.getString("msg");

                                UnStudentInfo studentInfo = com.alibaba.fastjson.JSONObject.parseObject(studentString, UnStudentInfo.class);
                                // The returned record is applied in the alert's click callback, so
                                // the form is refreshed from the server only after the user
                                // acknowledges the message.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        initStudentForm(studentInfo);
                                    }
                                });
                            } else if (code == 401) {
                                toLogin();
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception excption) {
                            LogUtils.e(excption.getMessage());
                            ToastUtils.showShort(Constant.ERROR_TITLE);
                        }
                    }
                });
    }

    // Returns the first validation message, or an empty string when the form is complete
    private String checkStudentInfo(UnStudentInfo studentInfo) {
        // Checks run in a fixed order and stop at the first empty field. For example, with the ID
        // number and address filled but the work status blank, the work-status message is returned
        // and the later fields are not checked. Job duty, unit type, job rank, job title and all
        // second-contact fields are never checked.
        if (StringUtils.isEmpty(studentInfo.getIdNo())) {
            return "身份信息未填写，请先进行实名认证";
        }
        if (StringUtils.isEmpty(studentInfo.getAddress())) {
            return "[现居地址]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getRetiredStatus())) {
            return "[退休状态]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getPoliticalStatus())) {
            return "[政治面貌]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getEduDegree())) {
            return "[文化程度]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getWorkUnit())) {
            return "[工作单位]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getLinker1Name())) {
            return "[第1联系人-亲属姓名]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getLinker1Relation())) {
            return "[第1联系人-亲属关系]不能为空,请检查";
        }
        if (StringUtils.isEmpty(studentInfo.getLinker1Mobile())) {
            return "[第1联系人-亲属电话]不能为空,请检查";
        }
        // An empty result means the form is valid; saveStudentInfo tests it with
        // StringUtils.isEmpty, so any non-empty message blocks the submit.
        return "";
    }


    /**
     * Removes the temp.jpg built in initView; if the file does not exist, nothing is deleted.
     */
    private void clearPhotoCache() {
        File file = new File(photoPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
