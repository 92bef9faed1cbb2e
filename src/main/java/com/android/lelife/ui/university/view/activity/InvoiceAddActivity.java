/*
 * Invoice application screen: it takes a list of paid orders from the launching intent, asks the
 * server for the user's saved invoice details, fills the form and totals the orders' amounts, then
 * posts the completed form back. initView reads the orders, initData loads the saved details and
 * passes them to initForm, and initListener wires the company/personal toggle and the submit
 * button. The toggle and submit share headerType and the cached strings realName, organize,
 * unitAddress, unitPhone, bank, bankAccount and taxNo, which initForm seeds from the server reply.
 * Both network calls run off the main thread and deliver replies on it, where code 0, code 401 and
 * any other code are handled separately.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.android.lelife.bean.InvoiceOrder;
import com.android.lelife.ui.university.model.InvoiceModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开票申请
 */

public class InvoiceAddActivity extends BaseActivity {
    @BindView(R.id.linearLayout_invoiceNo)
    LinearLayout linearLayout_invoiceNo;
    @BindView(R.id.linearLayout_qiYe)
    LinearLayout linearLayout_qiYe;
    @BindView(R.id.fontIconView_checkGeRen)
    FontIconView fontIconView_checkGeRen;
    @BindView(R.id.linearLayout_checkGeRen)
    LinearLayout linearLayout_checkGeRen;
    @BindView(R.id.fontIconView_checkQiYe)
    FontIconView fontIconView_checkQiYe;
    @BindView(R.id.linearLayout_checkQiYe)
    LinearLayout linearLayout_checkQiYe;
    @BindView(R.id.textView_invoiceFee)
    TextView textView_invoiceFee;
    @BindView(R.id.textView_invoiceDetail)
    TextView textView_invoiceDetail;
    @BindView(R.id.textView_invoiceContent)
    TextView textView_invoiceContent;
    @BindView(R.id.edit_bankAccount)
    EditText edit_bankAccount;
    @BindView(R.id.edit_bank)
    EditText edit_bank;
    @BindView(R.id.edit_unitPhone)
    EditText edit_unitPhone;
    @BindView(R.id.edit_unitAddress)
    EditText edit_unitAddress;
    @BindView(R.id.edit_invoiceNo)
    EditText edit_invoiceNo;
    @BindView(R.id.edit_invoiceHeader)
    EditText edit_invoiceHeader;
    @BindView(R.id.relativeLayout_submit)
    RelativeLayout relativeLayout_submit;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    /**
     * Selected header type, sent as a string in the submit body; it starts at 0, the company
     * layout, which is the only type that requires a tax number on submit.
     */
    private int headerType = 0;//0:公司 1：个人

    /**
     * Values remembered between toggles: realName, organize and taxNo are set only by initForm,
     * while the four company contact fields are also overwritten with what the user typed when
     * switching to the personal header, so switching back restores them.
     */
    String realName = "";
    String organize = "";
    String unitAddress = "";
    String unitPhone = "";
    String bank = "";
    String bankAccount = "";
    String taxNo = "";
    /**
     * Orders passed in the intent extra "items"; their ids are joined for submission and their
     * amounts summed for the displayed fee.
     */
    private List<InvoiceOrder> items;

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("开票申请");
        // Unchecked cast: the extra is assumed to hold a serialized List of InvoiceOrder, and
        // getSerializableExtra returns null when the extra is absent.
        items = (List<InvoiceOrder>) getIntent().getSerializableExtra("items");
    }


    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Company header: highlights the company icon, shows the company and tax-number sections,
        // and refills the fields from the cached values; the tax number comes from taxNo as loaded
        // by initForm, not from anything typed before switching away.
        linearLayout_checkQiYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerType = 0;
                fontIconView_checkQiYe.setTextColor(ContextCompat.getColor(InvoiceAddActivity.this, R.color.colorAttendanceOrange));
                fontIconView_checkGeRen.setTextColor(ContextCompat.getColor(InvoiceAddActivity.this, R.color.colorUnCheckGray));
                linearLayout_qiYe.setVisibility(View.VISIBLE);
                linearLayout_invoiceNo.setVisibility(View.VISIBLE);
                edit_invoiceHeader.setText(organize);
                edit_invoiceHeader.setHint("请输入您的工作单位名称");
                edit_unitAddress.setText(unitAddress);//地址
                edit_unitPhone.setText(unitPhone);//电话
                edit_bank.setText(bank);//开户银行
                edit_bankAccount.setText(bankAccount);//银行账号
                edit_invoiceNo.setText(taxNo);//纳税人识别号
            }
        });
        // Personal header: hides the company sections and blanks their fields, first storing the
        // four company contact fields so a later company click can put them back; the header field
        // gets realName.
        linearLayout_checkGeRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerType = 1;
                fontIconView_checkQiYe.setTextColor(ContextCompat.getColor(InvoiceAddActivity.this, R.color.colorUnCheckGray));
                fontIconView_checkGeRen.setTextColor(ContextCompat.getColor(InvoiceAddActivity.this, R.color.colorAttendanceOrange));
                linearLayout_qiYe.setVisibility(View.GONE);
                linearLayout_invoiceNo.setVisibility(View.GONE);
                edit_invoiceHeader.setHint("请输入您的姓名");
                //缓存企业类的填写信息
                unitAddress = edit_unitAddress.getText().toString();
                unitPhone = edit_unitPhone.getText().toString();
                bank = edit_bank.getText().toString();
                bankAccount = edit_bankAccount.getText().toString();
                edit_invoiceHeader.setText(realName);
                edit_unitAddress.setText("");//地址
                edit_unitPhone.setText("");//电话
                edit_bank.setText("");//开户银行
                edit_bankAccount.setText("");//银行账号
                edit_invoiceNo.setText("");//纳税人识别号
            }
        });
        relativeLayout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: header, then tax number for
                // the company type only, then a non-empty and non-zero fee.
                if (StringUtils.isEmpty(edit_invoiceHeader.getText().toString())) {
                    showAlert("请填写[发票抬头]");
                    return;
                }
                if (headerType == 0 && StringUtils.isEmpty(edit_invoiceNo.getText().toString())) {
                    showAlert("请填写[税号]");
                    return;
                }
                String strFee = textView_invoiceFee.getText().toString();
                if (StringUtils.isEmpty(strFee)) {
                    showAlert("[发票金额]不能为空");
                    return;
                }
                // The fee text is written by initForm as a whole number, for example "0" when no
                // orders were passed, which this check rejects.
                if(Float.parseFloat(strFee)==0){
                    showAlert("[发票金额]不能为0");
                    return;
                }
                JSONObject body = new JSONObject();
                body.put("orderIds", getOrderIds());
                // Sent as a string, e.g. "0" for the company type.
                body.put("headerType", headerType + "");
                body.put("header", edit_invoiceHeader.getText().toString());
                body.put("taxNo", edit_invoiceNo.getText().toString());
                // The displayed fee is in whole units, so it is scaled by 100 back to the smaller
                // unit: "123" becomes 12300. parseLong accepts only integer text, which is what
                // initForm writes.
                body.put("invoiceFee", Long.parseLong(strFee)*100);
                body.put("invoiceContent", textView_invoiceContent.getText().toString());
                body.put("invoiceDetail", textView_invoiceDetail.getText().toString());
                body.put("unitAddress", edit_unitAddress.getText().toString());
                body.put("unitPhone", edit_unitPhone.getText().toString());
                body.put("bank", edit_bank.getText().toString());
                body.put("bankAccount", edit_bankAccount.getText().toString());

                showProgress("正在提交开票申请，请稍后...");
                // Subscribed on a new thread, with results delivered on the main thread so dialogs
                // and finish() run on the UI thread.
                InvoiceModel.getInstance()
                        .invoiceSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(body))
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
                                showAlert("提交失败，请检查网络后重试");
                            }

                            @Override
                            public void onNext(JSONObject response) {
                                try {
                                    int code = response.getInteger("code");
                                    // Code 0 is success: the server message is shown and, once the
                                    // dialog is dismissed, RESULT_OK is returned to the caller and
                                    // the screen closes; 401 sends the user to login after
                                    // dismissal; any other code only shows the message.
                                    if (code == 0) {
                                        String msg = response.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    } else if (code == 401) {
                                        String msg = response.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                toLogin();
                                            }
                                        });
                                    } else {
                                        String msg = response.getString("msg");
                                        showAlert(msg);
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Joins order ids with commas, e.g. ids 12 and 34 give "12,34"; the separator is skipped
     * before the first id because the string is still empty then, and an empty list yields "".
     */
    private String getOrderIds() {
        String orderIds = "";
        for (InvoiceOrder item : items) {
            long orderId = item.getOrderId();
            if (!StringUtils.isEmpty(orderIds)) {
                orderIds += ",";
            }
            orderIds += orderId;
        }
        return orderIds;
    }


    @Override
    public void initData() {
        showProgress("正在初始化开票信息，请稍后...");
        // Loads the user's saved invoice details, with the same threading as submit.
        InvoiceModel.getInstance()
                .invoiceInit(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    // On a network error the progress dialog is closed but no alert is shown and
                    // initForm is not called, so the fee text is never set by this class.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // The "data" field is parsed into InvoiceBean; initForm tolerates
                                // a null bean and still fills the fee from items.
                                InvoiceBean bean = JSONObject.parseObject(jsonObject.getString("data"), InvoiceBean.class);
                                initForm(bean);
                            } else if (code == 401) {
                                String msg = jsonObject.getString("msg");
                                // Unlike submit, login here starts from a click on the dialog
                                // rather than from its dismissal.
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
     * Fills the form from the saved details and the passed orders. Contact fields and cached
     * strings come from bean when present; the header gets bean.getHeader() for type 0, the real
     * name for type 1, and is left untouched for any other type.
     */
    private void initForm(InvoiceBean bean) {
        if (bean != null) {
            edit_invoiceNo.setText(bean.getTaxNo());//税号
            edit_unitAddress.setText(bean.getUnitAddress());//单位地址
            edit_unitPhone.setText(bean.getUnitPhone());//单位电话
            edit_bank.setText(bean.getBank());//开户银行
            edit_bankAccount.setText(bean.getBankAccount());//开户银行账号
            realName = bean.getRealname();//真实姓名
            organize = bean.getUnitName();//工作单位
            taxNo = bean.getTaxNo();//纳税人识别号
            if (bean.getHeaderType() == 0) {//发票抬头
                edit_invoiceHeader.setText(bean.getHeader());
            }
            if (bean.getHeaderType() == 1) {//发票抬头
                edit_invoiceHeader.setText(bean.getRealname());
            }
        }
        // With no orders the fee becomes "0", which the submit check later rejects.
        if (items == null || items.size() == 0) {
            textView_invoiceFee.setText("0");
            textView_invoiceContent.setText("老年大学费用支付");
            textView_invoiceDetail.setText("老年大学费用支付");
            return;
        }
        long amount = 0;
        String orderContent = "";
        // Order contents are joined with commas into the detail text, e.g. "A" and "B" give "A,B".
        for (InvoiceOrder item : items) {
            String orderContent1 = item.getOrderContent();
            if (!StringUtils.isEmpty(orderContent)) {
                orderContent += ",";
            }
            orderContent += orderContent1;

            // Each amount is divided by 100 in integer arithmetic before summing, so fractions
            // drop per order: 12345 and 5099 give 123 + 50 = 173.
            long amount1 = item.getAmount() / 100;
            amount += amount1;
        }
        textView_invoiceFee.setText(amount + "");
        textView_invoiceContent.setText("学费");
        textView_invoiceDetail.setText(orderContent);
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Layout whose view ids are bound to the annotated fields above.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_invoice_add;
    }

}
