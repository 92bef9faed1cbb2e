/*
 * Shows one invoice, loaded by the id passed in the launching intent, and lets the user edit its
 * header and, for unit headers, its tax and bank details before submitting them. initView stores
 * the id, initData uses it to fetch the record, and initForm fills the form and saves the header
 * type. The submit handler reads that header type to decide which fields to check and send. On a
 * code 0 reply, the activity reports RESULT_OK and closes after the message dialog is dismissed. A
 * 401 reply leads to the login screen instead.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.ui.university.model.InvoiceModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceInfoActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.edit_invoiceHeader)
    EditText edit_invoiceHeader;//发票抬头
    @BindView(R.id.edit_invoiceNo)
    EditText edit_invoiceNo;//发票税号
    @BindView(R.id.edit_unitAddress)
    EditText edit_unitAddress;//单位地址
    @BindView(R.id.edit_unitPhone)
    EditText edit_unitPhone;//单位电话
    @BindView(R.id.edit_bank)
    EditText edit_bank;//银行
    @BindView(R.id.edit_bankAccount)
    EditText edit_bankAccount;//银行账号
    @BindView(R.id.textView_invoiceContent)
    TextView textView_invoiceContent;//发票内容
    @BindView(R.id.textView_invoiceDetail)
    TextView textView_invoiceDetail;//发票明细
    @BindView(R.id.textView_invoiceFee)
    TextView textView_invoiceFee;//发票费用

    @BindView(R.id.linearLayout_qiYe)
    LinearLayout linearLayout_qiYe;
    @BindView(R.id.linearLayout_invoiceNo)
    LinearLayout linearLayout_invoiceNo;
    @BindView(R.id.relativeLayout_submit)
    RelativeLayout relativeLayout_submit;//提交按钮

    @BindView(R.id.textView_headerType)
    TextView textView_headerType;//发票类型
    @BindView(R.id.textView_status)
    TextView textView_status;//发票状态

    /**
     * Invoice id shared by the load and submit requests; it stays 0 when the intent carries no
     * extras.
     */
    private Long mInvoiceId = 0l;
    /**
     * Header type from the loaded record: 0 is shown as a unit header and 1 as a personal one. It
     * starts at 0, so a submit before the data arrives still asks for a tax number.
     */
    private int headerType = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_invoice_info;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("发票信息");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the "invoiceId" key is absent.
            mInvoiceId = bundle.getLong("invoiceId");
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relativeLayout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交发票信息
                JSONObject jsonObject = new JSONObject();
                // The header is required for both header types, and it is checked before anything
                // is put into the request body.
                if (StringUtils.isEmpty(edit_invoiceHeader.getText().toString())) {
                    showAlert("请填写[发票抬头]");
                    return;
                }
                // Every request carries the id and header; the keys here must match what the
                // invoiceEdit endpoint reads.
                jsonObject.put("invoiceId", mInvoiceId);
                jsonObject.put("header", edit_invoiceHeader.getText().toString());
                // Only a unit header (type 0) needs a tax number and sends the address, phone,
                // bank and account fields, which may be empty strings. A personal header sends
                // just the id and the header.
                if (headerType == 0) {
                    //单位抬头：需填写税号，并提交单位信息
                    if (StringUtils.isEmpty(edit_invoiceNo.getText().toString())) {
                        showAlert("请填写[税号]");
                        return;
                    }
                    jsonObject.put("taxNo", edit_invoiceNo.getText().toString());
                    jsonObject.put("unitAddress", edit_unitAddress.getText().toString());
                    jsonObject.put("unitPhone", edit_unitPhone.getText().toString());
                    jsonObject.put("bank", edit_bank.getText().toString());
                    jsonObject.put("bankAccount", edit_bankAccount.getText().toString());
                }
                // The progress dialog stays up until onCompleted or onError cancels it.
                showProgress("正在提交发票信息，请稍后...");
                // The request is made off the main thread, and results come back on the main
                // thread because the last observeOn wins, so the callbacks may touch views.
                InvoiceModel.getInstance().invoiceEdit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                        .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(e.getMessage());
                                cancelProgress();
                                // A transport failure gets a generic retry message, while
                                // server-side failures show the server's own msg in onNext.
                                showAlert("提交失败，请检查网络后重试");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // getInteger returns null when "code" is missing, and unboxing
                                    // it throws. The catch below then only logs, so no dialog
                                    // appears.
                                    int code = jsonObject.getInteger("code");
                                    if (code == 0) {
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // The result is set and the screen closed only once
                                                // the user dismisses the success dialog, so the
                                                // caller sees RESULT_OK after the message was read.
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    } else if (code == 401) {
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // An unauthorised reply sends the user to login once
                                                // the dialog is dismissed.
                                                toLogin();
                                            }
                                        });
                                    } else {
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在初始化开票信息，请稍后...");
        // Fetches the invoice by mInvoiceId and shows a progress dialog until the stream ends.
        InvoiceModel.getInstance().invoiceInfo(ApiUtils.getAuthorization(), mInvoiceId)
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // A failed load only cancels the progress dialog, with no alert, and
                        // leaves the form empty.
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // The "data" field is parsed on its own into an InvoiceBean and
                                // passed straight to initForm.
                                InvoiceBean formBean = JSONObject.parseObject(jsonObject.getString("data"), InvoiceBean.class);
                                initForm(formBean);
                            } else if (code == 401) {
                                String msg = jsonObject.getString("msg");
                                // Unlike submit, this passes a click listener, so toLogin runs
                                // from the dialog's click callback rather than on dismiss.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                String msg = jsonObject.getString("msg");
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Copies the record into the form and stores its header type for the submit handler. The
     * visibility of the unit sections and the submit button follows the type and status values.
     */
    private void initForm(InvoiceBean invoiceBean) {
        this.headerType = invoiceBean.getHeaderType();
        edit_invoiceHeader.setText(invoiceBean.getHeader());
        edit_invoiceNo.setText(invoiceBean.getTaxNo());
        edit_unitAddress.setText(invoiceBean.getUnitAddress());
        edit_unitPhone.setText(invoiceBean.getUnitPhone());
        edit_bank.setText(invoiceBean.getBank());
        edit_bankAccount.setText(invoiceBean.getBankAccount());
        textView_invoiceContent.setText(invoiceBean.getInvoiceContent());
        textView_invoiceDetail.setText(invoiceBean.getInvoiceDetail());
        // The fee is in cents and shown in yuan: 12345 shows as "123.45".
        textView_invoiceFee.setText(NumberUtil.getPrice(invoiceBean.getInvoiceFee()));

        // Type 0 shows the unit and tax-number sections, and type 1 hides them. Any other value
        // leaves the label and sections as the layout defines them, while headerType still takes
        // the value.
        if (invoiceBean.getHeaderType() == 0) {
            textView_headerType.setText("单位");
            linearLayout_qiYe.setVisibility(View.VISIBLE);
            linearLayout_invoiceNo.setVisibility(View.VISIBLE);
        }
        if (invoiceBean.getHeaderType() == 1) {
            textView_headerType.setText("个人");
            linearLayout_qiYe.setVisibility(View.GONE);
            linearLayout_invoiceNo.setVisibility(View.GONE);
        }
        edit_invoiceNo.setText(invoiceBean.getTaxNo());

        // Only status 0 keeps the submit button visible, so the record can be edited only while in
        // that state. Statuses 1 and -1 hide the button, and other values leave it as it was.
        switch (invoiceBean.getStatus()) {
            case 0:
                relativeLayout_submit.setVisibility(View.VISIBLE);
                textView_status.setText("申请中");
                break;
            case 1:
                textView_status.setText("已开票");
                relativeLayout_submit.setVisibility(View.GONE);
                break;
            case -1:
                textView_status.setText("已取消");
                relativeLayout_submit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only delegates to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
