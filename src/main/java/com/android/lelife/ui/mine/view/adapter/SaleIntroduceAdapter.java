/*
 * Lists sale rule questions by name. A tap hands the SaleIntroduceBean to the handler under
 * RuleIntroduceActivity.DETAIL, and dispatchMessage runs that synchronously inside the click.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.SaleIntroduceBean;
import com.android.lelife.ui.mine.view.activity.sale.RuleIntroduceActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class SaleIntroduceAdapter extends BaseQuickAdapter<SaleIntroduceBean> {

    Handler handler;

    public SaleIntroduceAdapter(Handler handler) {
        // The layout is fixed to item_sale_introduce, and data starts null until the base adapter
        // is given a list.
        super(R.layout.item_sale_introduce, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SaleIntroduceBean item) {
        // Rows are not recycled, so each row's listener stays bound to its own question.
        helper.setIsRecyclable(false);

        TextView question = helper.getView(R.id.textView_question);
        question.setText(item.getQuestionName());

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = RuleIntroduceActivity.DETAIL;
                handler.dispatchMessage(msg);
            }
        });
    }
}
