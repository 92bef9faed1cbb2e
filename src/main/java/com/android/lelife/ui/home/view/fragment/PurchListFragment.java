/*
 * Declares a list page that inflates a single RecyclerView layout. Its lifecycle methods are
 * empty, so the page shows no items. newInstance stores the tab name in the arguments under
 * "tabname", and nothing here reads it.
 */
package com.android.lelife.ui.home.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;

/**
 * 列表Fragment
 */

public class PurchListFragment extends BaseFragment {
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;


    /**
     * The arguments bundle is kept when the platform recreates the fragment.
     */
    public static PurchListFragment newInstance(String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("tabname", tabName);
        PurchListFragment fragment = new PurchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.view_recyclerview;
    }


    /**
     * No layout manager or adapter is set, so the RecyclerView has nothing to show.
     */
    @Override
    public void initView() {

    }


    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

    }






}
