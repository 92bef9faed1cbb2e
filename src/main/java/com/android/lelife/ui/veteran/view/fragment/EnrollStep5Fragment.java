/*
 * Shows the last, finished step of an enrollment flow: the finish time, plus tappable rows that
 * open the team, the show items and the payment records for the enrolled activity. The host passes
 * the step data in through setEnrollSteps; initView formats the finish time from it, and the click
 * handlers in initListener read its ids when tapped. The finish row closes the hosting
 * EnrollStepsActivity.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollSteps;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.MyTeamDetailActivity;
import com.android.lelife.ui.veteran.view.activity.PayRecordsActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemsActivity;
import com.android.lelife.utils.StringUtils;

public class EnrollStep5Fragment extends BaseFragment {
    @BindView(R.id.relativeLayout_finish)
    RelativeLayout relativeLayout_finish;
    @BindView(R.id.textView_finishTime)
    TextView textView_finishTime;
    @BindView(R.id.linearLayout_team)
    LinearLayout linearLayout_team;
    @BindView(R.id.linearLayout_showItem)
    LinearLayout linearLayout_showItem;
    @BindView(R.id.linearLayout_fee)
    LinearLayout linearLayout_fee;
    @BindView(R.id.linearLayout_payNo)
    LinearLayout linearLayout_payNo;

    /**
     * Starts as an empty bean so the getters always have an object to read. setEnrollSteps
     * replaces it, and the click handlers read this field when tapped, so a later replacement
     * changes what they send but not the time already shown.
     */
    ActivityEnrollSteps enrollSteps = new ActivityEnrollSteps();

    @Override
    public int getContentView() {
        return R.layout.fragment_enroll_step5;
    }

    public void setEnrollSteps(ActivityEnrollSteps enrollSteps) {
        this.enrollSteps = enrollSteps;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The order-number check decides whether the pay-number row is visible.
        if(!StringUtils.isEmpty(enrollSteps.getOrderNo())){
            linearLayout_payNo.setVisibility(View.GONE);
        }else{
            linearLayout_payNo.setVisibility(View.GONE);
        }

        // With no finish time the text view keeps its layout text. Otherwise the Date is turned
        // into epoch milliseconds and formatted by StringUtils.getDate.
        if(enrollSteps.getFinishTime()!=null){
            textView_finishTime.setText(StringUtils.getDate(enrollSteps.getFinishTime().getTime()));
        }

    }

    @Override
    public void initListener() {
        // Closing works only when the host is an EnrollStepsActivity, because the cast would fail
        // under any other activity.
        relativeLayout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnrollStepsActivity)getActivity()).finish();
            }
        });

        linearLayout_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The team detail screen takes its team under the key "teamId", read from the
                // current enrollSteps at click time.
                bundle.putLong("teamId",enrollSteps.getTeamId());
                startActivity(MyTeamDetailActivity.class,bundle);
            }
        });

        linearLayout_showItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The show-items screen needs both ids, the activity and the team, under the keys
                // "activityId" and "teamId".
                bundle.putLong("activityId",enrollSteps.getActivityId());
                bundle.putLong("teamId",enrollSteps.getTeamId());
                startActivity(ShowItemsActivity.class,bundle);
            }
        });

        linearLayout_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Payment records are looked up by activity id alone.
                bundle.putLong("activityId",enrollSteps.getActivityId());
                startActivity(PayRecordsActivity.class,bundle);
            }
        });


    }
}
