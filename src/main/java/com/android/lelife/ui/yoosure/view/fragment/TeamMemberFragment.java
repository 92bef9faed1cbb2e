/*
 * Lists team members in a two-column grid inside a pull-to-refresh layout. newInstance stores an
 * int under "model". initView reads it back and sets up the grid. initData then calls
 * loadTestData.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.yoosure.view.adapter.StMemeberAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

/**
 * 队员列表
 */
public class TeamMemberFragment extends BaseFragment {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    StMemeberAdapter adapter;
    /**
     * Taken from the "model" argument; Bundle.getInt gives 0 when the key is absent.
     */
    int _model = 0;

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        _model = bundle.getInt("model");
        // Two columns per row.
        recyclerView_data.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadTestData();
    }

    private void loadTestData() {

    }

    public static TeamMemberFragment newInstance(int type) {
        TeamMemberFragment fragment = new TeamMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
