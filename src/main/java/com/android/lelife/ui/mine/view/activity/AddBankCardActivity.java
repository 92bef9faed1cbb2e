/*
 * Form for adding a bank card. The user enters a name and a card number, picks a bank from
 * SupportBanksActivity (opened with status 1 and request code 10086), and sets the default-card
 * switch, which starts on. submitAddCard checks these inputs, builds a JSON body with realname,
 * bankCardNo, bankNameEn, bankName and defaultStatus, and posts it through MineModel.addBankCard.
 * Code 0 finishes with RESULT_OK once the alert is dismissed, code 401 leads to login, and any
 * other code shows the server message.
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

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.BankBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.SwitchButton;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.editText_realname)
    EditText editText_realname;
    @BindView(R.id.editText_cardNo)
    EditText editText_cardNo;
    @BindView(R.id.textView_bankName)
    TextView textView_bankName;
    @BindView(R.id.linearLayout_bank)
    LinearLayout linearLayout_bank;
    @BindView(R.id.switchButton_defaultCard)
    SwitchButton switchButton_defaultCard;
    @BindView(R.id.relativeLayout_add)
    RelativeLayout relativeLayout_add;

    /**
     * Set only when a bank comes back in onActivityResult. Submitting is refused while it is null.
     */
    private BankBean seletedBank;

    @Override
    public int getContentView() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public void initView() {
        textView_title.setText("添加银行卡");

        // New cards start as the default card unless the user turns the switch off.
        switchButton_defaultCard.setState(true);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("status", 1);
                // Request code 10086 is matched in onActivityResult to read the chosen bank.
                startActivityForResult(SupportBanksActivity.class, b, 10086);
            }
        });
        relativeLayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddCard();
            }
        });
    }

    /**
     * Nothing is loaded up front. Every value comes from user input or the bank picker.
     */
    @Override
    public void initData() {

    }

    private void submitAddCard() {
        JSONObject json = new JSONObject();
        String realname = editText_realname.getText().toString();
        String cardNo = editText_cardNo.getText().toString();

        // Checks run in the order name, card number, bank. The first one that fails shows an alert
        // and sends nothing.
        if (StringUtils.isEmpty(realname)) {
            showAlert("请填写[姓名]");
            return;
        }
        if (StringUtils.isEmpty(cardNo)) {
            showAlert("请填写[卡号]");
            return;
        }
        if (seletedBank == null) {
            showAlert("请选择[所属银行]");
            return;
        }
        // Both the display name and the English bank name come from the picked BankBean, not from
        // the label text.
        String bankName = seletedBank.getBankName();
        String bankNameEn = seletedBank.getBankNameEn();

        json.put("realname", realname);
        json.put("bankCardNo", cardNo);
        json.put("bankNameEn", bankNameEn);
        json.put("bankName", bankName);
        // The switch state becomes defaultStatus 1 when on and 0 when off.
        if (switchButton_defaultCard.getOpenState()) {//默认卡
            json.put("defaultStatus", 1);
        } else {
            json.put("defaultStatus", 0);
        }

        // The request is subscribed on a new thread. The final observeOn moves the callbacks to
        // the main thread for the alerts and finish.
        MineModel.getInstance()
                .addBankCard(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json))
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
                        showAlert("添加银行卡失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                // finish with RESULT_OK waits until the success alert is
                                // dismissed.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else if (code == 401) {
                                // For code 401, login starts when the alert's button is clicked.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            // A response without a readable code is only logged here. No alert is
                            // shown.
                            LogUtils.e(e.getMessage());
                        }

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            if (b != null) {
                // A non-null bank replaces both the label and seletedBank. A cancel or an empty
                // result keeps the earlier choice.
                BankBean bank = (BankBean) b.get("bank");
                if (bank != null) {
                    textView_bankName.setText(bank.getBankName());
                    seletedBank = bank;
                }
            }
        }

    }
}
