/*
 * Renders one sign-up record and turns taps on it into handler messages. The row shows the school,
 * department, class, the signup and insurance fees, the school year, the sign-up time, a payment
 * notice and a status badge. convert first fills the text fields and installs all four click
 * listeners. The status switch then picks the badge image, the status text and colour, and which
 * action views show. Each of the five status cases sets the visibility of the notice area, the
 * cancel and pay buttons, the delete icon and the action container itself, because rows are
 * recycled and the previous record's state would otherwise remain.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.SignupRecordBean;
import com.android.lelife.ui.university.view.activity.RecordListActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Shows one sign-up record. The handler gets DETAIL for a row tap or pay, CANCEL for cancel and
 * DELETE for delete, each with the record as obj.
 */
public class SignUpRecordAdapter extends BaseQuickAdapter<SignupRecordBean> {

    /**
     * Receives every message this adapter sends. Each send uses sendMessage, so the activity
     * handles it after the click returns, not inside it.
     */
    private Handler handler;
    public SignUpRecordAdapter(int layoutResId, List<SignupRecordBean> dataList, Handler handler) {
        super(layoutResId, dataList);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, SignupRecordBean item) {

        // The listeners below capture this final copy, so each listener sends the record bound at
        // that moment.
        final SignupRecordBean signupRecordBean = item;
        //单个item界面逻辑
        TextView textView_enrollTime;//时间
        ImageView imageView_status;//已缴费，未缴费 ，报名成功,已取消
        TextView textView_status;

        TextView textView_collegeName;
        TextView textView_deptName;
        TextView textView_className;
        TextView textView_signupFee;
        TextView textView_insuranceFee;
        TextView textView_schoolYear;

        LinearLayout linearLayout_desc;
        TextView textView_remark;

        TextView textView_cancel;
        TextView textView_pay;
        FontIconView fontIconView_delete;

        textView_enrollTime = (TextView) holder.getView(R.id.textView_enrollTime);
        imageView_status = (ImageView) holder.getView(R.id.imageView_status);
        textView_status = (TextView) holder.getView(R.id.textView_status);

        textView_collegeName = (TextView) holder.getView(R.id.textView_collegeName);
        textView_deptName = (TextView) holder.getView(R.id.textView_deptName);
        textView_className = (TextView) holder.getView(R.id.textView_className);
        textView_signupFee = (TextView) holder.getView(R.id.textView_signupFee);
        textView_insuranceFee = (TextView) holder.getView(R.id.textView_insuranceFee);
        textView_schoolYear = (TextView) holder.getView(R.id.textView_schoolYear);

        linearLayout_desc = (LinearLayout) holder.getView(R.id.linearLayout_desc);
        textView_remark = (TextView) holder.getView(R.id.textView_remark);

        textView_cancel = (TextView) holder.getView(R.id.textView_cancel);
        textView_pay = (TextView) holder.getView(R.id.textView_pay);
        fontIconView_delete = holder.getView(R.id.fontIconView_delete);

        // Reset before the status switch. A status code outside the switch therefore still leaves
        // the delete icon hidden, and only the cancelled case turns it back on.
        fontIconView_delete.setVisibility(View.GONE);

        textView_collegeName.setText(item.getSchoolName());//学校名称
        textView_deptName.setText(item.getCdeptName());//培训学校名称
        textView_className.setText(item.getClassName());//班级名称
        // Fees are in cents and shown in yuan with two decimals, so 12345 shows as ¥123.45.
        textView_signupFee.setText("¥"+String.format(Locale.US, "%.2f", item.getSignupFee()/100.0));//报名费
        // Uses the same cent-to-yuan conversion as the signup fee, so an insurance value of 500
        // shows as ¥5.00. Locale.US keeps the decimal separator a dot on every device locale.
        textView_insuranceFee.setText("¥"+String.format(Locale.US, "%.2f", item.getInsurance()/100.0));//保险费
        textView_schoolYear.setText(item.getYearName());//学年
        // StringUtils.isEmpty decides whether the notice is built, so a missing or empty duration
        // never leaves the "#hour" placeholder showing.
        if(!StringUtils.isEmpty(item.getDuration())){
            // "#hour" in the notice template is replaced with the duration text. With an empty
            // duration the remark text is cleared.
            String remark = Constant.SIGNUP_PAY_NOTIFY.replace("#hour",item.getDuration());
            textView_remark.setText(remark);
        }else{
            textView_remark.setText("");
        }

        textView_enrollTime.setText(DateUtil.date2yyyyMMddHHmmss(item.getSignupTime()));//报名时间

        // Container for the cancel and pay actions. It is shown only for records waiting for
        // payment.
        final LinearLayout linearLayout_handler = (LinearLayout) holder.getView(R.id.linearLayout_handler);


        // Tapping the row sends the same DETAIL as the pay button, so both reach the same
        // handling.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = RecordListActivity.DETAIL;
                message.obj = signupRecordBean;
                handler.sendMessage(message);
            }
        });

        // Paying does not start here. It sends DETAIL, the same message as a row tap, and the
        // activity handles both.
        textView_pay .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message= new Message();
                //pay
                message.what = RecordListActivity.DETAIL;
                message.obj = signupRecordBean;
                handler.sendMessage(message);
            }
        });
        // Cancel sends CANCEL, which is reachable only while the button is visible, that is, only
        // for records waiting for payment.
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message= new Message();
                //cancel
                message.what = RecordListActivity.CANCEL;
                message.obj = signupRecordBean;
                handler.sendMessage(message);

            }
        });
        // Delete sends DELETE. The icon is visible only for cancelled records.
        fontIconView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message= new Message();
                //delete
                message.what = RecordListActivity.DELETE;
                message.obj = signupRecordBean;
                handler.sendMessage(message);
            }
        });
        //状态设置
        int status;
        //状态：-3-已退款 -2-退款中 -1-已取消 0-待付款 1-已支付
        status = item.getStatus();
        // Cases -3 (refunded) and -2 (refund in progress) share the orange badge and hide every
        // action. -1 (cancelled) uses the gray badge and shows only delete. 0 (awaiting payment)
        // uses the red badge and shows the notice, cancel and pay. 1 (paid) uses the blue badge
        // and hides every action.
        switch(status){
            case -3:
                imageView_status.setImageResource(R.mipmap.lefttop_orange);
                textView_status.setText("已退款");
                textView_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorUnEnrollYellow));
                linearLayout_desc.setVisibility(View.GONE);

                textView_cancel.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                linearLayout_handler.setVisibility(View.GONE);

                break;
            case -2:
                imageView_status.setImageResource(R.mipmap.lefttop_orange);
                textView_status.setText("退款中");
                textView_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorUnEnrollYellow));
                linearLayout_desc.setVisibility(View.GONE);

                textView_cancel.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                linearLayout_handler.setVisibility(View.GONE);
                break;
            case -1:
                imageView_status.setImageResource(R.mipmap.lefttop_gray);
                textView_status.setText("已取消");
                textView_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorCancelGray));
                linearLayout_desc.setVisibility(View.GONE);

                textView_cancel.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                // Cancelled is the only state where the record can be removed, so delete shows
                // while the cancel/pay container stays hidden.
                fontIconView_delete.setVisibility(View.VISIBLE);
                linearLayout_handler.setVisibility(View.GONE);

                break;
            case 0:
                imageView_status.setImageResource(R.mipmap.left_top_red);
                textView_status.setText("待付款");
                textView_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorMainTitleRed));
                // Only the unpaid state shows the notice area. The payment notice built above
                // matters only here.
                linearLayout_desc.setVisibility(View.VISIBLE);

                textView_cancel.setVisibility(View.VISIBLE);
                textView_pay.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.GONE);
                linearLayout_handler.setVisibility(View.VISIBLE);
                // Only this case sets the remark's own visibility. The other cases hide the notice
                // area and leave the remark's visibility unchanged.
                textView_remark.setVisibility(View.VISIBLE);

                break;
            case 1:
                imageView_status.setImageResource(R.mipmap.lefttop_blue);
                textView_status.setText("已缴费,报名成功");
                textView_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorSuccessBlue));
                linearLayout_desc.setVisibility(View.GONE);

                textView_cancel.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                linearLayout_handler.setVisibility(View.GONE);
                break;
        }



    }
}
