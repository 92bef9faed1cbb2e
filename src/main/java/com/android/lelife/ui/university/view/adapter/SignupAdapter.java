/*
 * Renders one class open for sign-up and decides whether its submit area responds to taps. convert
 * fills the year, name, fee, sign-up window, place counts and the simulated or formal label. The
 * status switch then sets the submit button state. Three later checks can override that state: no
 * places left, window already closed, and window not yet open. They run in that order and each
 * rewrites the same closed label, so the last one that matches decides the text.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.SignupClassBean;
import com.android.lelife.ui.university.view.activity.SignupListActivity;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * One class open for sign-up. Submit sends SIGNUP and detail sends DETAIL, both with the class as
 * obj.
 */
public class SignupAdapter extends BaseQuickAdapter<SignupClassBean> {

    /**
     * All messages are sent with sendMessage, so the activity handles them after the click
     * returns.
     */
    private Handler handler;
    public SignupAdapter(int layoutResId, List<SignupClassBean> dataList,Handler handler) {
        super(layoutResId, dataList);
        this.handler = handler;
    }

    private boolean getRandomBoolean() {
        return (((int) (Math.random() * 10) % 2) == 0);
    }
    @Override
    protected void convert(BaseViewHolder holder, SignupClassBean item) {

        //单个item界面逻辑
        final SignupClassBean signupClassBean = item;

        //item中控件
        TextView textView_detail;//详情按钮
        TextView textView_className;//班级名称
        TextView textView_signupFee;//费用
        TextView textView_signupDate;//报名时间
        TextView textView_signupEndDate;//结束时间
        TextView textView_signupCount;//剩余名额或报名人数
        TextView textView_totalCount;//总名额

        TextView textView_schoolYear;//学年
        TextView textView_remainCount;//剩余名额
        TextView textView_type;//模拟或正式

        TextView textView_signupStart;//报名按钮
        TextView textView_signupOver;//已报名或已截止按钮

        LinearLayout linearLayout_submit;//提交按钮布局

        linearLayout_submit = (LinearLayout) holder.getView(R.id.linearLayout_submit);
        textView_detail = (TextView) holder.getView(R.id.textView_detail);
        textView_className = (TextView) holder.getView(R.id.textView_className);
        textView_signupFee = (TextView) holder.getView(R.id.textView_signupFee);
        textView_signupDate = (TextView) holder.getView(R.id.textView_signupDate);
        textView_signupEndDate = (TextView) holder.getView(R.id.textView_signupEndDate);
        textView_signupCount = (TextView) holder.getView(R.id.textView_signupCount);
        textView_totalCount = (TextView) holder.getView(R.id.textView_totalCount);

        textView_schoolYear = (TextView) holder.getView(R.id.textView_schoolYear);
        textView_remainCount = (TextView) holder.getView(R.id.textView_remainCount);
        textView_type = (TextView) holder.getView(R.id.textView_type);

        textView_signupStart = (TextView) holder.getView(R.id.textView_signupStart);
        textView_signupOver = (TextView) holder.getView(R.id.textView_signupOver);

        //设置对应内容
        textView_schoolYear.setText(item.getYearName());//学年
        textView_className.setText(item.getClassName());//班级名称
        // The fee is in cents and shown as yuan with two decimal places, so 9950 shows as ¥99.50.
        textView_signupFee.setText("¥"+(item.getSignupFee()/100)+"."+String.format("%02d", item.getSignupFee()%100));//报名费
        textView_signupDate.setText(DateUtil.date2yyyyMMddHHmm(item.getStartTime()));//报名开始时间
        textView_signupEndDate.setText(DateUtil.date2yyyyMMddHHmm(item.getEndTime()));//报名结束时间

        textView_remainCount.setText(""+item.getRemainingCount());//剩余名额
        textView_signupCount.setText(""+item.getSignupCount());//已报名人数
        textView_totalCount.setText(""+item.getUpperLimmit());//总名额

        // isSimulate only picks the label. It does not change how signing up is wired.
        if(item.isSimulate()){
            textView_type.setText("模拟报名");
        }else {
            textView_type.setText("正式报名");
        }

        //报名状态 1-正常;0-不可被报名
        int status = item.getStatus();
        //可报名状态展示
        switch(status){
            // Status 1 shows the start button, hides the closed label and wires the submit area to
            // send SIGNUP. The later date and capacity checks can still undo this.
            case 1:

                textView_signupStart.setVisibility(View.VISIBLE);
                textView_signupOver.setVisibility(View.GONE);

                linearLayout_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = SignupListActivity.SIGNUP;
                        message.obj = signupClassBean;
                        handler.sendMessage(message);
                    }
                });

                break;
            //不可报名状态展示
            case 0:
                // Clearing the listener stops a recycled row from keeping the SIGNUP listener it
                // had for a class that could be signed up for.
                linearLayout_submit.setOnClickListener(null);
                // When sign-up is closed, the count view shows the total places instead of the
                // number already signed up.
                textView_signupCount.setText(""+item.getUpperLimmit());
                textView_signupStart.setVisibility(View.GONE);
                textView_signupOver.setVisibility(View.VISIBLE);
                break;

        }

        // The detail listener is set whatever the status or dates, so details stay reachable for
        // full or closed classes.
        textView_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = SignupListActivity.DETAIL;
                message.obj = signupClassBean;
                handler.sendMessage(message);
            }
        });

        //报名剩余人数为0时
        if(item.getRemainingCount()==0 ){
            //名额不足
            textView_signupCount.setText(""+item.getUpperLimmit());
            textView_signupStart.setVisibility(View.GONE);
            textView_signupOver.setVisibility(View.VISIBLE);
            textView_signupOver.setText("人数已满");
        }
        //超出报名时间时
        if(item.getEndTime().before(new Date())){
            textView_signupCount.setText(""+item.getUpperLimmit());
            textView_signupStart.setVisibility(View.GONE);
            textView_signupOver.setVisibility(View.VISIBLE);

            textView_signupOver.setText("报名已截止");
            linearLayout_submit.setOnClickListener(null);
        }

        //现在时间<报名开始时间
        if(item.getStartTime().after(new Date())){
            textView_signupCount.setText(""+item.getUpperLimmit());
            textView_signupStart.setVisibility(View.GONE);
            textView_signupOver.setVisibility(View.VISIBLE);

            textView_signupOver.setText("报名未开始");
            linearLayout_submit.setOnClickListener(null);
        }

    }


}
