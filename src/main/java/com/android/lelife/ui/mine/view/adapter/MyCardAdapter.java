/*
 * Binds one bank card per row: the logo is loaded through ImageUtils with a circular corner, and
 * bank name, holder name and card number are shown as stored. The defaultStatus field chooses
 * which of two labels shows. Each action hands the same BankCardBean to the screen's handler
 * synchronously, so the activity decides what each action does.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.BankCardBean;
import com.android.lelife.ui.mine.view.activity.MyBankCardActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * Lists bank cards. Messages carry the card in obj: CHOOSE for a row tap, UNBINDING for unbind,
 * DEFAULT for set-as-default.
 */
public class MyCardAdapter extends BaseQuickAdapter<BankCardBean> {

    /**
     * Must be set before any tap, because every listener uses it directly.
     */
    Handler handler;

    public MyCardAdapter(int layoutResId, Handler handler) {
        // Passes null data, so rows appear only after the base adapter is given a list.
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCardBean item) {
        // Keeps rows out of recycling, so a holder's listeners and default label stay tied to one
        // card.
        helper.setIsRecyclable(false);

        ImageView bankLogo = helper.getView(R.id.imageView_bankLogo);
        TextView bankName = helper.getView(R.id.textView_bankName);
        TextView realName = helper.getView(R.id.textView_realName);
        TextView cardNo = helper.getView(R.id.textView_cardNo);
        TextView unbinding = helper.getView(R.id.textView_unbinding);
        TextView defaultCard = helper.getView(R.id.textView_defaultCard);
        TextView defaultStatus = helper.getView(R.id.textView_defaultStatus);

        ImageUtils.loadImgByPicassoWithCircleCorner(mContext, item.getBankLogo(), bankLogo);


        // Exactly one of the two labels is visible per row. Status 0 shows the set-as-default
        // action, and any other value, such as 1, shows the default marker. intValue() requires
        // the bean to carry a non-null status.
        if (item.getDefaultStatus().intValue() == 0) {
            defaultCard.setVisibility(View.VISIBLE);
            defaultStatus.setVisibility(View.GONE);
        } else {
            defaultCard.setVisibility(View.GONE);
            defaultStatus.setVisibility(View.VISIBLE);
        }

        unbinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = MyBankCardActivity.UNBINDING;
                message.obj = item;
                // dispatchMessage runs the handler's handling synchronously inside this click
                // instead of queuing it.
                handler.dispatchMessage(message);
            }
        });

        defaultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = MyBankCardActivity.DEFAULT;
                message.obj = item;
                handler.dispatchMessage(message);
            }
        });

        // A tap on the content area picks the card. The unbind and default labels have their own
        // listeners.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = MyBankCardActivity.CHOOSE;
                message.obj = item;
                handler.dispatchMessage(message);
            }
        });

        bankName.setText(item.getBankName());
        realName.setText(item.getRealname());
        cardNo.setText(item.getBankCardNo());
    }
}
