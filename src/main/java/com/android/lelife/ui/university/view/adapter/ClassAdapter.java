/*
 * Fills each row of the list of classes open for sign-up from a SuClassBean. It shows the class
 * name, the fee, the sign-up period and the signed-up and total counts. Tapping the row's sign-up
 * area starts SignupPayActivity, with the row's bean passed as a Serializable extra under the key
 * "obj".
 */
package com.android.lelife.ui.university.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.SuClassBean;
import com.android.lelife.ui.university.view.activity.SignupPayActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<SuClassBean>
{
    public ClassAdapter(int layoutResId, List<SuClassBean> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SuClassBean item)
    {
        TextView textView_className = (TextView) helper.getView(R.id.textView_className); // 班级名称
        TextView textView_signupFee = (TextView) helper.getView(R.id.textView_signupFee); // 费用
        TextView textView_signupDate = (TextView) helper.getView(R.id.textView_signupDate); // 报名时间
        TextView textView_signupCount = (TextView) helper.getView(R.id.textView_signupCount); // 报名人数
        TextView textView_totalCount = (TextView) helper.getView(R.id.textView_totalCount); // 总数
        LinearLayout linearLayout_submit = (LinearLayout) helper.getView(R.id.linearLayout_submit); // 报名

        textView_className.setText(item.getClassName());
        // ".00" is always appended, so a fee of 300 is shown as "¥300.00"; the value is expected
        // to be a whole amount.
        textView_signupFee.setText("¥" + item.getSignFee() + ".00");
        textView_signupDate.setText(item.getStartTime() + " 至 " + item.getEndTime());
        // Joining with an empty string passes text, so setText takes the CharSequence form instead
        // of treating a number as a resource id.
        textView_signupCount.setText(item.getSignUpCount() + "");
        textView_totalCount.setText(item.getTotalCount() + "");

        linearLayout_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mContext, SignupPayActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires SuClassBean to be Serializable, and the receiving
                // activity must read it back with the same "obj" key.
                bundle.putSerializable("obj", item);
                intent.putExtras(bundle);
                // Starts the activity from the adapter's mContext, so the listener holds the item
                // captured in this bind.
                mContext.startActivity(intent);
            }
        });
    }
}
