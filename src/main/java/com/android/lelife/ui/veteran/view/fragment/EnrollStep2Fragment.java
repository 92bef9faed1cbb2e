/*
 * Second step: the member chooses team or personal enrollment, and the choice reaches the host
 * EnrollStepsActivity as a page number. The soft keyboard is kept hidden when this page sets up.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;

/**
 * @describe 第二步：选择报名方式
 */

public class EnrollStep2Fragment extends BaseFragment {

    LinearLayout linearLayout_team;
    LinearLayout linearLayout_enrollWays;
    LinearLayout linearLayout_person;

    @Override
    public int getContentView() {
        return R.layout.fragment_enroll_step2;
    }

    @Override
    public void initView() {
        // The mode is set on the whole activity window, so it stays in effect for later pages
        // until one of them changes it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initListener() {
        // Team asks the host for page 2 and personal for page 3. Both casts require
        // EnrollStepsActivity as the host.
        linearLayout_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EnrollStepsActivity) getActivity()).changePage(2);
            }
        });
        linearLayout_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EnrollStepsActivity) getActivity()).changePage(3);
            }
        });
    }

    @Override
    public void initData() {
    }
}
