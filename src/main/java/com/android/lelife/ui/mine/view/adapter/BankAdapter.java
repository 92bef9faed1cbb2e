/*
 * Fills each BankBean row with a logo loaded with circular corners, the bank name and its English
 * name.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.BankBean;
import com.android.lelife.ui.mine.view.activity.SupportBanksActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * status 1 is selection mode: the choose icon shows and a row tap hands the bank to the handler as
 * CHOOSE. Any other status shows no icon and sets no click listener.
 */
public class BankAdapter extends BaseQuickAdapter<BankBean> {
    Handler handler;
    //0默认状态，1选择状态
    int status;

    public BankAdapter(int layoutResId, Handler handler, int status) {
        super(layoutResId, null);
        this.handler = handler;
        // Only the value 1 is checked in convert; every other value behaves as the default state.
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // Holders are not recycled, so a row bound without a listener never keeps one from another
        // bank.
        helper.setIsRecyclable(false);
        ImageView imageView_bankLogo = (ImageView) helper.getView(R.id.imageView_bankLogo);
        TextView textView_bankName = (TextView) helper.getView(R.id.textView_bankName);
        TextView textView_bankNameEn = (TextView) helper.getView(R.id.textView_bankNameEn);
        ImageView imageView_choose = (ImageView) helper.getView(R.id.imageView_choose);
        ImageUtils.loadImgByPicassoWithCircleCorner(mContext, item.getBankLogo(), imageView_bankLogo);
        textView_bankName.setText(item.getBankName());
        textView_bankNameEn.setText(item.getBankNameEn());
        // Hidden first, so each bind sets the icon's state explicitly before selection mode may
        // show it.
        imageView_choose.setVisibility(View.GONE);
        if (status == 1) {
            imageView_choose.setVisibility(View.VISIBLE);
            helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = SupportBanksActivity.CHOOSE;
                    message.obj = item;
                    // dispatchMessage runs the handler's handling inside this click, before
                    // onClick returns.
                    handler.dispatchMessage(message);
                }
            });
        }
    }
}
