/*
 * Binds one enrollment record per list row: fills the college, department, package, fee and remark
 * text. It then picks the sign-up label from the enroll type, and the status icon, text, colour
 * and button visibility from the payment status and, for cancelled or unpaid records, the audit
 * status. Clicks don't act locally: each posts a Message to the Handler given at construction with
 * the record as obj. A row tap or the pay button sends what=1 and the cancel button sends what=2,
 * so the owner of that Handler decides what follows.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * List adapter over StEnrollRecord rows; the base class hands each row's view holder and item to
 * convert, and mContext, inherited from it, is used for colour lookups.
 */
public class StEnrollRecordAdapter extends BaseQuickAdapter<StEnrollRecord> {

    /**
     * Receives every click from every row; it must be non-null before a row is tapped, since each
     * listener calls sendMessage on it.
     */
    private Handler handler;

    public StEnrollRecordAdapter(int layoutResId,Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper,final StEnrollRecord item) {
        TextView enrollTimeView = helper.getView(R.id.textView_enrollTime);
        ImageView statusImageView = helper.getView(R.id.imageView_status);
        TextView statusView = helper.getView(R.id.textView_status);
        TextView collegeNameView = helper.getView(R.id.textView_collegeName);
        TextView deptNameView = helper.getView(R.id.textView_deptName);
        TextView classNameView = helper.getView(R.id.textView_className);
        TextView signupFeeView = helper.getView(R.id.textView_signupFee);
        TextView insuranceFeeView = helper.getView(R.id.textView_insuranceFee);
        LinearLayout descLayout = helper.getView(R.id.linearLayout_desc);
        TextView remarkView = helper.getView(R.id.textView_remark);
        TextView signTypeView = helper.getView(R.id.textView_signType);
        Button cancelButton = helper.getView(R.id.button_cancel);
        Button payButton = helper.getView(R.id.button_pay);
        FontIconView deleteIconView = helper.getView(R.id.fontIconView_delete);
        collegeNameView.setText(item.getCollegeName());
        deptNameView.setText(item.getBaseName());
        classNameView.setText(item.getPackageName());
        // Fees are stored in hundredths and shown in yuan, so 12345 shows as "¥123.45" and 99 as
        // "¥0.99". getEnrollFee() and getInsurance() must not be null.
        signupFeeView.setText("¥"+NumberUtil.getPrice(item.getEnrollFee()));
        insuranceFeeView.setText("¥"+NumberUtil.getPrice(item.getInsurance()));
        remarkView.setText(item.getRemark());
        LinearLayout deleteLayout = helper.getView(R.id.linearLayout_delete);
        // The whole row and the pay button send the same what=1 message, so the Handler cannot
        // tell them apart; only cancel uses a distinct code.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // Listeners are set anew on every bind because rows are reused; each closure captures this
        // call's item, so a tap reports the record currently shown.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 2;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        // getEnrollType() must not be null, since intValue() is called on it. A value matching
        // none of the three constants leaves signTypeView with whatever text it had before this
        // bind.
        switch (item.getEnrollType().intValue()){
            case StEnrollRecord.ENROLL_TYPE_SINGLE://个人报名
                signTypeView.setText("个人报名");
                break;
            case StEnrollRecord.ENROLL_TYPE_TEAM://领队报名
                signTypeView.setText("领队报名");
                break;
            case StEnrollRecord.ENROLL_TYPE_MEMBER://成员报名
                signTypeView.setText("成员报名");
                break;
        }

        // The branches below set the icon, text and visibility of the description, cancel, pay and
        // delete views, because a reused row would otherwise keep the previous record's state. A
        // status outside -3..1 matches no case and leaves all of these untouched.
        switch (item.getStatus()){
            case -3://退款
                statusImageView.setImageResource(R.mipmap.refund);
                statusView.setText("已退款");
                statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorCancelGray));
                descLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                deleteIconView.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                break;
            case -2://退款中
                statusImageView.setImageResource(R.mipmap.refunding);
                statusView.setText("退款中");
                statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorDeDaoYellow));
                descLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                deleteIconView.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                break;
            case -1://已取消
                statusImageView.setImageResource(R.mipmap.emotionstore_progresscancelbtn);
                statusView.setText("已取消");
                statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorCancelGray));
                descLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                deleteIconView.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                // A cancelled record whose audit status is -1 is shown as rejected instead: the
                // icon, text and colour set just above are overwritten and only the description
                // block is made visible again. getAuditStatus() must not be null here.
                if(item.getAuditStatus().intValue() == -1){//审核未通过
                    statusImageView.setImageResource(R.mipmap.team_leader);
                    statusView.setText("审核未通过");
                    statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorDeepGrayFont));
                    cancelButton.setVisibility(View.GONE);
                    descLayout.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    deleteIconView.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                }
                break;
            // The unpaid icon and text are set first and kept only when the audit status is 1;
            // audit 0 and -1 replace them with the audit icon and their own text. For example,
            // status 0 with audit 0 shows the in-review text with cancel visible and pay hidden,
            // while audit 1 shows the unpaid text in the main colour with both pay and cancel
            // visible. Any other audit value keeps the unpaid icon and text but leaves colour and
            // visibilities as they were.
            case 0://待付款
                statusImageView.setImageResource(R.mipmap.paying);
                statusView.setText("待付款");
                switch (item.getAuditStatus().intValue()){
                    case 0://审核中
                        statusImageView.setImageResource(R.mipmap.team_leader);
                        statusView.setText("审核中");
                        statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorDeepGrayFont));
                        payButton.setVisibility(View.GONE);
                        deleteIconView.setVisibility(View.GONE);
                        descLayout.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        break;
                    case -1://审核未通过
                        statusImageView.setImageResource(R.mipmap.team_leader);
                        statusView.setText("审核未通过");
                        statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorDeepGrayFont));
                        cancelButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        deleteIconView.setVisibility(View.GONE);
                        descLayout.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.GONE);
                        break;
                    case 1://审核通过
                        statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorMainColor));
                        descLayout.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                        deleteIconView.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.GONE);
                        remarkView.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // A paid record hides every action view and the description block, so the only click
            // left is the row tap, which still posts what=1.
            case 1://已付款
                descLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                deleteIconView.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                statusImageView.setImageResource(R.mipmap.record_success);
                statusView.setText("已缴费,报名成功");
                statusView.setTextColor(ContextCompat.getColor(mContext,R.color.colorSuccessBlue));
                break;
        }
    }

}
