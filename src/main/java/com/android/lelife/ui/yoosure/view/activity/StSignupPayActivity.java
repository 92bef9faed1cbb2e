/*
 * Shows one study-tour enrollment record, lets the user pay or cancel it, opens the team-member
 * list or record list, and uploads a health-certificate image. initView takes the record passed in
 * under "objKey", and initData reloads its detail from the server by record id. initForm then
 * copies the fresh amounts, limits and audit state into fields and sets which blocks are visible
 * from the enrollment type, the missing student items, the order status and the audit status. The
 * pay, cancel and view clicks read those fields. Image results come back through onActivityResult,
 * which posts to a Handler; the Handler Base64-encodes the image in getUploadData, posts it, and
 * reloads on success.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.OrderPayDialog;

import io.tornerio.picker.Picker;
import io.tornerio.picker.engine.GlideEngine;
import io.tornerio.picker.utils.PicturePickerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click handlers read fields that initForm fills on each load, so they act on whatever record
 * detail was loaded last.
 */
@SuppressWarnings("ALL")
/**
 * 游学报名核对信息页面
 */
public class StSignupPayActivity extends BaseActivity {

    TextView textView_title;

    /**
     * Pulling down calls initData. loadRecordDetail turns the spinner on and both of its end
     * callbacks turn it off.
     */
    SwipeRefreshLayout swipeLayout;
    LinearLayout linearLayout_price;//支付价格
    LinearLayout linearLayout_userInfo;
    LinearLayout linearLayout_teamInfo;
    /**
     * Shown for status 0 (pending payment) and hidden for status 1 (paid).
     */
    LinearLayout linearLayout_payHandler;
    LinearLayout linearLayout_stuInfo;//学员信息补充
    LinearLayout linearLayout_remark;//备注说明
    LinearLayout linearLayout_pay;
    /**
     * The pay button. It is hidden for member-type enrollments unless the record is payable, and
     * its background is grey while the review is pending or rejected and orange once the review is
     * approved.
     */
    LinearLayout linearLayout_payFee;
    /**
     * Visible only when the loaded record's isNeedHealthReport() returns false. Tapping it
     * requests permissions and then opens the image picker.
     */
    LinearLayout linearLayout_healthCertificate;
    LinearLayout linearLayout_viewTeam;//查看团队信息
    LinearLayout linearLayout_viewRecords;//查看报名记录

    TextView textView_orderNo;
    TextView textView_memberCount;
    TextView textView_teamName;
    TextView textView_totalAmount;
    TextView textView_insuranceFee;//保险
    TextView textView_signupFee;//课程费用
    TextView textView_collegeName;
    TextView textView_packageName;
    TextView textView_orderDate;
    TextView textView_baseName;
    TextView textView_orderStatus;
    /**
     * Set to "已审核" in grey when the student-info screen returns RESULT_OK, before the reload.
     */
    TextView textView_memberStatus;
    /**
     * Shows the record's own getTotalAmount(), not the totalAmount field computed in initForm.
     */
    TextView textView_totalprice;
    TextView textView_payNotify;//提示

    LinearLayout linearLayout_cancel;

    ImageView imageView_back;//返回

    /**
     * Assigned only from the intent extra in initView. initForm receives the freshly loaded record
     * as a parameter and never replaces this field, so reload, cancel and upload all use this
     * copy's record id. The member-list result writes memberCount into it.
     */
    StEnrollRecord yoosureInfo;
    /**
     * Set to true when the student-info screen returns RESULT_OK.
     */
    boolean payAble = false;
    /**
     * This holds hundredths (fen), as the record's fees and OrderPayDialog do.
     */
    private long totalAmount = 0;//总金额
    /**
     * Order number of the last loaded record. It is handed to OrderPayDialog along with
     * totalAmount.
     */
    private String orderNo = "";
    private String remark = "";
    /**
     * A value of 0 means no recruit limit is set, and the leader's under-limit prompt is then
     * skipped.
     */
    private int _upperLimit = 0;
    private int _memberCount = 0;
    /**
     * Copied from the record only when the order status is 0. Until such a record loads it stays
     * 0, and an audit status of 0 or -1 makes the pay click show the pending-review dialog instead
     * of opening payment.
     */
    private int _auditStatus = 0;

    /**
     * Request codes for the health-certificate and disclaimer screens. They must differ from
     * 10086, 10087, 0, 1 and REQUEST_CODE_CHOOSE_BG, because onActivityResult tells results apart
     * only by code.
     */
    private final int requestCode_healthCertificate = 10088;
    private final int requestCode_holdHarmless = 10089;
    /**
     * Result codes for a gallery pick and a camera capture. Their results upload
     * _healthCertificatePath with flag 0.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Holds either a file path (the temp.jpg default or a resolved gallery path) or a picker URI
     * string. getUploadData passes it to Uri.parse whatever form it is in.
     */
    String _healthCertificatePath = "";
    /**
     * A file path. getUploadData turns it into a content URI before reading it, and the upload
     * response deletes the file whenever this path is non-empty.
     */
    String _holdHarmlessPath = "";
    /**
     * Handler message type that starts an upload. msg.obj carries 0 for the health report or 1 for
     * the disclaimer.
     */
    public static final int UPLOAD = 1;
    private Uri sourceImageUri;
    /**
     * Kept in a field so that onRequestPermissionsResult can forward the system's answer to the
     * instance made on the most recent tap.
     */
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Result code for the image picker opened from the health-certificate row.
     */
    private static final int REQUEST_CODE_CHOOSE_BG = 0x3e9;
    /**
     * Replaced with the record's disclaimer-agreement value on every load.
     */
    private String template_disclaimerAgreement = "";

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_signup_pay;
    }

    private long recordId;
    /**
     * Taken from each loaded record. Only a leader sees the "team not full" confirmation before
     * paying.
     */
    private boolean isLeader = false;
    /**
     * Starts each load at true and is cleared by any missing student item. When it stays true the
     * supplement block is hidden.
     */
    boolean _isDataIntegrity = true;
    @Override
    public void initView() {
        textView_title.setText("报名详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            yoosureInfo = (StEnrollRecord) bundle.getSerializable("objKey");
        }

        // Default target for the camera image. The capture branch in onActivityResult uploads
        // whatever this path holds, provided it is non-empty.
        _healthCertificatePath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout_payFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audit status 0 (reviewing) and -1 (rejected) clear the flag and show the same
                // dialog, which stops payment. Status 1 and any other value fall through to the
                // payment steps.
                boolean _flag = true;
                switch (_auditStatus){
                    case 0:
                        _flag = false;
                        showConfirmAlert("您的相关报名信息正在后台审核中,请耐心等待...",
                                "回到游学首页",
                                "查看报名记录",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //关闭报名页面
                                        AppManager.getAppManager().finishActivity(StSignupActivity.class);
                                        AppManager.getAppManager().finishActivity(StRecordListActivity.class);
                                        finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The "view records" choice opens the record list and
                                        // closes this screen.
                                        startActivity(StRecordListActivity.class);
                                        AppManager.getAppManager().finishActivity(StRecordListActivity.class);
                                        finish();
                                    }
                                }
                        );
                        break;
                    case 1:
                        break;
                    case -1:
                        _flag = false;
                        // Same dialog and actions as the reviewing case. A rejected review shows
                        // the same "under review" text.
                        showConfirmAlert("您的相关报名信息正在后台审核中,请耐心等待...",
                                "回到游学首页",
                                "查看报名记录",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //关闭报名页面
                                        AppManager.getAppManager().finishActivity(StSignupActivity.class);
                                        AppManager.getAppManager().finishActivity(StRecordListActivity.class);
                                        finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(StRecordListActivity.class);
                                        AppManager.getAppManager().finishActivity(StRecordListActivity.class);
                                        finish();
                                    }
                                }
                        );
                        break;
                }
                if(!_flag)
                {
                    return;
                }

                // Extra confirmation only for a leader whose team has a set limit that the
                // sign-ups haven't met. For example, limit 10 and 7 members shows
                // "预计招收人数为10人,目前已报名人数为7人"; "稍后再缴" just reloads. With a limit of 0, a full team or
                // a non-leader, payment opens directly.
                if(_upperLimit != 0 && _upperLimit != _memberCount && isLeader)
                {
                    showConfirmAlert("您的团队预计招收人数为" + _upperLimit + "人,目前已报名人数为"+_memberCount+"人,是否确定现在去缴费？", "现在缴费", "稍后再缴", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳入支付
                            int _payMode = 0;
                            // A zero total selects pay mode 3 in OrderPayDialog; any other amount
                            // uses mode 0.
                            if(totalAmount == 0)
                                _payMode = 3;

                            final OrderPayDialog orderPayDialog = new OrderPayDialog(StSignupPayActivity.this, totalAmount, orderNo, _payMode);
                            // Pay-back type 1 marks the payment as a study-tour order.
                            orderPayDialog.setPayBackType(1);//游学
                            orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Only a completed payment goes to the success screen and
                                    // closes the confirm screen and this one. Dismissing without
                                    // paying leaves this screen as it is.
                                    if (orderPayDialog.isPayed()) {
                                        startActivity(StSignUpSuccessActivity.class);
                                        AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                                        finish();
                                    }
                                }
                            });
                            orderPayDialog.show();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initData();
                        }
                    });
                }else{
                    //跳入支付
                    int _payMode = 0;
                    // Same payment path as the leader's "现在缴费" choice, with the same zero-total
                    // rule.
                    if(totalAmount == 0)
                       _payMode = 3;

                    final OrderPayDialog orderPayDialog = new OrderPayDialog(StSignupPayActivity.this, totalAmount, orderNo, _payMode);
                    orderPayDialog.setPayBackType(1);//游学
                    orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (orderPayDialog.isPayed()) {
                                startActivity(StSignUpSuccessActivity.class);
                                AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                                finish();
                            }
                        }
                    });
                    orderPayDialog.show();
                }
            }
        });
        //取消报名
        linearLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent only if the dialog was dismissed through its confirm
                // action and a record is present.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(StSignupPayActivity.this, "您确定要取消报名吗？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            if (yoosureInfo == null) return;
                            cancelSignup(yoosureInfo.getRecordId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        //查看团队信息
        linearLayout_viewTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the member list in model 1 with the current record. Its RESULT_OK under
                // code 10087 writes the returned member count and reloads.
                bundle.putInt("model", 1);
                bundle.putSerializable("objKey", StSignupPayActivity.this.yoosureInfo);
                StSignupPayActivity.this.startActivityForResult(StMemberListActivity.class, bundle, 10087);
            }
        });
        //查看报名记录
        linearLayout_viewRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list and closes this screen, so back navigation doesn't return
                // here.
                startActivity(StRecordListActivity.class);
                finish();
            }
        });
        //健康证明

        linearLayout_healthCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage and camera must be granted before the picker opens. If either is
                // refused, nothing further happens.
                List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
                permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));
                permissionApplyUtil = new PermissionApplyUtil(StSignupPayActivity.this, permissionDataList);
                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                    @Override
                    public void permissionRequestResult(boolean hasAllGranted) {
                        if (hasAllGranted) {
                            // Picker limited to one image, with the camera allowed. Its result
                            // returns under REQUEST_CODE_CHOOSE_BG and becomes the
                            // health-certificate upload.
                            Picker
                                    .from(StSignupPayActivity.this)
                                    .count(1)
                                    .enableCamera(true)
                                    .setEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_CHOOSE_BG);
                        }
                    }
                });
                permissionApplyUtil.apply();
            }
        });
    }

    @Override
    public void initData() {
        loadRecordDetail();
    }

    /**
     * Does nothing without a record. The response body's "data" is parsed into a new
     * StEnrollRecord and passed to initForm; the yoosureInfo field is left unchanged.
     */
    private void loadRecordDetail() {
        if (yoosureInfo == null) return;
        swipeLayout.setRefreshing(true);
        YoosureModel.getInstance().recordDetail(ApiUtils.getAuthorization(), yoosureInfo.getRecordId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // Code 0 fills the form. Any other code shows the server message, and code
                        // 401 sends the user to login after the alert closes.
                        final int code = response.getInteger("code");
                        if (code == 0) {
                            StEnrollRecord _yoosureInfo = JSONObject.parseObject(response.getString("data"), StEnrollRecord.class);

                            initForm(_yoosureInfo);
                        } else {
                            showAlert(response.getString("msg"), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (code == 401) {
                                        toLogin();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The parameter shadows the yoosureInfo field. Steps run in a fixed order (totals, enrollment
     * type, remark, missing items, status, then the remark check again), and later steps override
     * visibility set by earlier ones.
     */
    private void initForm(StEnrollRecord yoosureInfo) {
        if (yoosureInfo == null) return;
        isLeader = yoosureInfo.isLeader();
        this.template_disclaimerAgreement = yoosureInfo.getDisclaimerAgreement();

        // Stored for the pay click's under-limit check.
        _upperLimit = yoosureInfo.getUpperLimit();
        _memberCount = yoosureInfo.getMemberCount();
        textView_orderNo.setText(yoosureInfo.getOrderNo());
        textView_orderDate.setText(DateUtil.date2yyyyMMddHHmmss(yoosureInfo.getEnrollTime()));//报名时间
        textView_collegeName.setText(yoosureInfo.getCollegeName());
        textView_baseName.setText(yoosureInfo.getBaseName());
        textView_packageName.setText(yoosureInfo.getPackageName());
        // Amounts arrive in hundredths and the total stays in them. For example, enrollFee 12345 and
        // insurance 500 with payCount 2 give 12345*2 + 500*2 = 25690, shown as ¥256.90. OrderPayDialog
        // takes it as it is, in fen.
        totalAmount = yoosureInfo.getEnrollFee() * yoosureInfo.getPayCount() + yoosureInfo.getInsurance() * yoosureInfo.getPayCount();
        orderNo = yoosureInfo.getOrderNo();
        // Hidden by default. Only a non-payable member-type enrollment leaves the record-list link
        // visible.
        linearLayout_viewRecords.setVisibility(View.GONE);
        textView_totalAmount.setText("¥" + NumberUtil.getPrice(totalAmount));

        // Team enrollment shows unit prices times payCount. For example, enrollFee 12345 and
        // payCount 2 are shown as "¥123.45 x 2", matching the total computed above.
        if (yoosureInfo.getEnrollType().intValue() == StEnrollRecord.ENROLL_TYPE_TEAM) {//小组报名
            linearLayout_teamInfo.setVisibility(View.VISIBLE);
            textView_teamName.setText(yoosureInfo.getTeamName());
            textView_signupFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getEnrollFee()) + " x " + (yoosureInfo.getPayCount()));
            textView_insuranceFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getInsurance()) + " x " + (yoosureInfo.getPayCount()));
            textView_memberCount.setText("" + yoosureInfo.getMemberCount());
            linearLayout_viewRecords.setVisibility(View.GONE);
        }
        // Member enrollment shows one person's prices and hides the pay button unless getPayable()
        // is 1.
        if (yoosureInfo.getEnrollType().intValue() == StEnrollRecord.ENROLL_TYPE_MEMBER) {//团队报名
            linearLayout_teamInfo.setVisibility(View.VISIBLE);
            textView_signupFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getEnrollFee()));
            textView_insuranceFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getInsurance()));
            textView_teamName.setText(yoosureInfo.getTeamName());
            textView_memberCount.setText("" + yoosureInfo.getMemberCount());
            linearLayout_payFee.setVisibility(View.GONE);
            linearLayout_viewRecords.setVisibility(View.VISIBLE);
            if (yoosureInfo.getPayable() == 1) {
                // For a payable team record this overwrites the total above with one member's fee
                // plus insurance, not multiplied by payCount. For example, enrollFee 80000 and
                // insurance 2000 give 80000 + 2000 = 82000, that is ¥820.00.
                totalAmount = yoosureInfo.getEnrollFee() + yoosureInfo.getInsurance();
                textView_totalAmount.setText("¥" + NumberUtil.getPrice(totalAmount));
                linearLayout_payFee.setVisibility(View.VISIBLE);
                linearLayout_viewRecords.setVisibility(View.GONE);
            }
        }
        // Single enrollment only fills the two fee lines. The team block keeps its layout
        // visibility.
        if (yoosureInfo.getEnrollType().intValue() == StEnrollRecord.ENROLL_TYPE_SINGLE) {
            textView_signupFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getEnrollFee()));
            textView_insuranceFee.setText("¥" + NumberUtil.getPrice(yoosureInfo.getInsurance()));
        }

        //备注
        remark = yoosureInfo.getRemark();
        // An empty remark hides the remark block; otherwise the remark appears in the notice text.
        if (StringUtils.isEmpty(remark)) {
            linearLayout_remark.setVisibility(View.GONE);
        } else {
            textView_payNotify.setText(remark);
            linearLayout_remark.setVisibility(View.VISIBLE);
        }

        _isDataIntegrity = true;
        //是否补充学员信息
        if (!yoosureInfo.isStudentInfo()) {
            // _isDataIntegrity is reset to true on each load and cleared here and below when an
            // item is missing.
            _isDataIntegrity = false;
            linearLayout_stuInfo.setVisibility(View.VISIBLE);
            linearLayout_userInfo.setVisibility(View.VISIBLE);
            // Shown on every load while student info is missing. Closing the alert opens the
            // student-info screen with code 10086, whose OK result triggers another load.
            showAlert("您需要先完善学员信息才能进行后续操作。", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //学员信息
                    startActivityForResult(StudentInfoActivity.class, 10086);
                }
            });
        } else {
            linearLayout_userInfo.setVisibility(View.GONE);
        }
        //健康证
        if (!yoosureInfo.isNeedHealthReport()) {
            _isDataIntegrity = false;
            linearLayout_stuInfo.setVisibility(View.VISIBLE);
            linearLayout_healthCertificate.setVisibility(View.VISIBLE);
        } else {
            linearLayout_healthCertificate.setVisibility(View.GONE);
        }
        //免责协议
        if (!yoosureInfo.isNeedDisclaimerAgreement()) {
            _isDataIntegrity = false;
            linearLayout_stuInfo.setVisibility(View.VISIBLE);
        }
        //判断3个信息是否都都补全了
        if (_isDataIntegrity) {
            linearLayout_stuInfo.setVisibility(View.GONE);
        }

        // Order status -3 refunded, -2 refunding, -1 cancelled, 0 pending payment (further split
        // by audit status) and 1 paid. Any other value leaves the views as the earlier steps set
        // them.
        switch (yoosureInfo.getStatus()) {
            case -3:
                textView_orderStatus.setText("已退款");  //退款
                linearLayout_remark.setVisibility(View.GONE);
                linearLayout_pay.setVisibility(View.GONE);
                textView_memberStatus.setVisibility(View.GONE);
                break;
            case -2:
                textView_orderStatus.setText("退款中");   //退款中
                linearLayout_remark.setVisibility(View.GONE);
                linearLayout_pay.setVisibility(View.GONE);
                textView_memberStatus.setVisibility(View.GONE);
                break;
            case -1:
                textView_orderStatus.setText("已取消");
                linearLayout_remark.setVisibility(View.GONE);
                linearLayout_pay.setVisibility(View.GONE);
                textView_memberStatus.setVisibility(View.GONE);
                linearLayout_price.setVisibility(View.GONE);

                // A cancelled record whose review was rejected shows "审核未通过". The pay block is
                // made visible and then hidden again, so it ends up hidden.
                if (yoosureInfo.getAuditStatus() == -1) {
                    linearLayout_teamInfo.setVisibility(View.GONE);
                    textView_orderStatus.setText("审核未通过");
                    linearLayout_remark.setVisibility(View.VISIBLE);
                    linearLayout_pay.setVisibility(View.VISIBLE);
                    linearLayout_payFee.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCommentGray));
                    linearLayout_pay.setVisibility(View.GONE);
                }
                break;
            case 0:
                textView_orderStatus.setText("待支付");
                linearLayout_remark.setVisibility(View.VISIBLE);
                linearLayout_pay.setVisibility(View.VISIBLE);
                textView_memberStatus.setVisibility(View.VISIBLE);
                linearLayout_price.setVisibility(View.GONE);
                linearLayout_payHandler.setVisibility(View.VISIBLE);
                // The only place _auditStatus is updated, which is why the pay click's review
                // checks follow the last status-0 record.
                _auditStatus = yoosureInfo.getAuditStatus();
                //审核状态
                switch (yoosureInfo.getAuditStatus()) {
                    case -1:
                        linearLayout_teamInfo.setVisibility(View.GONE);
                        textView_orderStatus.setText("审核未通过");
                        linearLayout_remark.setVisibility(View.VISIBLE);
                        linearLayout_pay.setVisibility(View.VISIBLE);
                        linearLayout_payFee.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCommentGray));
                        linearLayout_pay.setVisibility(View.GONE);
                        break;
                    case 0:
                        textView_orderStatus.setText("审核中");
                        linearLayout_remark.setVisibility(View.VISIBLE);
                        linearLayout_pay.setVisibility(View.VISIBLE);
                        linearLayout_payFee.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCommentGray));
                        break;

                    case 1:
                        textView_orderStatus.setText("审核通过");
                        linearLayout_remark.setVisibility(View.GONE);
                        linearLayout_pay.setVisibility(View.VISIBLE);
                        textView_memberStatus.setVisibility(View.GONE);
                        linearLayout_price.setVisibility(View.GONE);
                        textView_totalprice.setText("¥" + NumberUtil.getPrice(yoosureInfo.getTotalAmount()));
                        linearLayout_payHandler.setVisibility(View.VISIBLE);
                        linearLayout_payFee.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDeDaoOrange));
                        break;
                }
                break;
            case 1:
                textView_orderStatus.setText("已支付");
                linearLayout_remark.setVisibility(View.GONE);
                linearLayout_pay.setVisibility(View.VISIBLE);
                textView_memberStatus.setVisibility(View.GONE);
                linearLayout_price.setVisibility(View.VISIBLE);
                textView_totalprice.setText("¥" + NumberUtil.getPrice(yoosureInfo.getTotalAmount()));
                linearLayout_payHandler.setVisibility(View.GONE);
                break;
        }
        // Runs last so that an empty remark stays hidden even where a status case made the remark
        // block visible.
        if (StringUtils.isEmpty(remark)) {
            linearLayout_remark.setVisibility(View.GONE);
        }
    }

    /**
     * Posts {"recordId": id}. The server message is shown whatever the code; after it closes, code
     * 0 reloads the record and 401 goes to login.
     */
    private void cancelSignup(long recordId) {
        showProgress("正在提交请求，请稍后...");
        JSONObject requestData = new JSONObject();
        requestData.put("recordId", recordId);
        YoosureModel.getInstance().yoosureSignupCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestData))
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
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        // A network or parse failure shows a generic retry message and leaves the
                        // form unchanged.
                        showAlert("取消报名失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        final int code = response.getInteger("code");
                        String msg = response.getString("msg");
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                switch (code) {
                                    case 0:
                                        initData();
                                        break;
                                    case 401:
                                        toLogin();
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //学员信息回调
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            payAble = true;
            textView_memberStatus.setText("已审核");  //未通过|未审核|已审核
            textView_memberStatus.setTextColor(ContextCompat.getColor(this, R.color.colorDeepGrayFont));
            initData();
        }
        // A missing intent gives a member count of 0. The reload that follows replaces
        // _memberCount with the server's value.
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            LogUtils.e("resultCode:" + resultCode);
            int memberCount = 0;
            if (data != null) {
                memberCount = data.getIntExtra("memberCount", 0);
            }

            if (yoosureInfo != null) {
                yoosureInfo.setMemberCount(memberCount);
            }
            initData();
        }
        //健康证明回调
        if (requestCode == requestCode_healthCertificate && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            _healthCertificatePath = bundle == null ? "" : bundle.getString("path");
            LogUtils.e("_healthCertificatePath:" + _healthCertificatePath);
            if (!StringUtils.isEmpty(_healthCertificatePath)) {

            }
        }
        //免责协议回调
        if (requestCode == requestCode_holdHarmless && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            _holdHarmlessPath = bundle == null ? "" : bundle.getString("path");
            LogUtils.e("_holdHarmlessPath:" + _holdHarmlessPath);
            if (!StringUtils.isEmpty(_holdHarmlessPath)) {
                Message msg = new Message();
                msg.what = UPLOAD;
                msg.obj = 1;
                handler.sendMessage(msg);
            }
        }

        // The gallery image is rotated first. Its content URI is then resolved to a file path and
        // uploaded with flag 0.
        if (requestCode == REQUEST_IMAGE_GET && resultCode == RESULT_OK) {
            if (null != data && null != data.getData()) {
                ImgRotateUtil.rotateImg(this, data.getData());
                String filePath = ImgRotateUtil.getFilePathFromContentUri(data.getData(), this);
                _healthCertificatePath = filePath;
                if (!StringUtils.isEmpty(_healthCertificatePath)) {
                    //调用服务器图片上传接口
                    Message msg = new Message();
                    msg.what = UPLOAD;
                    msg.obj = 0;
                    handler.sendMessage(msg);
                }

            }

        }

        // 拍照返回
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            //图片旋转
            ImgRotateUtil.rotateImg(StSignupPayActivity.this, sourceImageUri);
            // The capture result itself isn't read; the upload uses _healthCertificatePath as it
            // stands, which starts as the temp.jpg path set in initView.
            if (!StringUtils.isEmpty(_healthCertificatePath)) {
                //调用服务器图片上传接口
                Message msg = new Message();
                msg.what = UPLOAD;
                msg.obj = 0;
                handler.sendMessage(msg);
            }
        }
        // Only the first picked URI is used, stored as its string form. getUploadData parses it
        // back with Uri.parse.
        if (requestCode == REQUEST_CODE_CHOOSE_BG && resultCode == RESULT_OK) {
            Uri uri = PicturePickerUtils.obtainResult(data).get(0);
            _healthCertificatePath = uri.toString();
            if (!StringUtils.isEmpty(_healthCertificatePath)) {
                //调用服务器图片上传接口
                Message msg = new Message();
                msg.what = UPLOAD;
                msg.obj = 0;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage and the image encoding in
     * getUploadData run on that thread before the request goes out.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries 0 or 1 as an Integer; parsing its string form gives the flag for
            // getUploadData.
            int _flag = Integer.parseInt(msg.obj.toString());
            switch (msg.what) {
                case UPLOAD:
                    showProgress("正在上传文件,请稍后...");

                    JSONObject requestParam = new JSONObject();
                    // The record id comes from the yoosureInfo field, that is, the record passed
                    // in at launch.
                    requestParam.put("recordId", yoosureInfo.getRecordId());
                    try {
                        // If reading the image fails, the error is logged and no request is sent.
                        getUploadData(requestParam, _flag);
                    } catch (IOException e) {
                        LogUtils.e(e.getMessage());
                        e.printStackTrace();
                        cancelProgress();
                        return;
                    }
                    //请求接口
                    YoosureModel.getInstance().protocolUpload(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(requestParam))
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
                                    cancelProgress();
                                    LogUtils.e(e.getMessage());
                                    showAlert("上传失败，请稍后重试");
                                }

                                // Code 0 reloads the record. Otherwise the server message is
                                // shown, and 401 goes to login after the alert closes.
                                @Override
                                public void onNext(JSONObject response) {
                                    try {
                                        final int code = response.getInteger("code");
                                        if (code == 0) {
                                            initData();
                                        } else {
                                            String msg = response.getString("msg");
                                            showAlert(msg, new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (code == 401) {
                                                        toLogin();
                                                    }
                                                }
                                            });
                                        }
                                    }catch (Exception e){
                                        LogUtils.e(e.getMessage());
                                    }finally {
                                        // Runs after any response. It deletes the disclaimer file
                                        // whenever that path is non-empty, including after a
                                        // health-report upload.
                                        if (!StringUtils.isEmpty(_holdHarmlessPath))
                                            new File(_holdHarmlessPath).delete();
                                    }
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Flag 0 adds the health image as "healthReport" and flag 1 adds the disclaimer image as
     * "disclaimerAgreement". When the matching path is empty, nothing is added and the request
     * carries only recordId.
     */
    private void getUploadData(JSONObject requestParam,int flag) throws IOException {
        if (!StringUtils.isEmpty(_healthCertificatePath) && flag == 0) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Uri ur =  Uri.parse(_healthCertificatePath);
            Bitmap bitmap = AppUtil.getBitmapFormUri(this, ur);
            // Re-encodes the decoded bitmap as JPEG at quality 100 whatever the source format,
            // then Base64-encodes the bytes into the JSON body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            byte[] result = output.toByteArray();
            String encoded = Base64.encode(result);
            requestParam.put("healthReport", encoded);
        }

        if (!StringUtils.isEmpty(_holdHarmlessPath) && flag == 1) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The disclaimer path is a file path, so it is converted to a content URI before the
            // bitmap is read.
            Uri ur =  AppUtil.getImageContentUri(this,new File(_holdHarmlessPath));
            Bitmap bitmap = AppUtil.getBitmapFormUri(this, ur);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            byte[] result = output.toByteArray();
            String encoded = Base64.encode(result);
            requestParam.put("disclaimerAgreement", encoded);
        }
    }
}
