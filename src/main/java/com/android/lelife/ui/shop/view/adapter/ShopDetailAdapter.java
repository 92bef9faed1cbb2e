/*
 * Turns a list of image URL strings into rows that each load one picture into imageView_detail;
 * the rows have no click handling and the adapter starts empty.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ShopDetailAdapter extends BaseQuickAdapter<String> {

    public ShopDetailAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView_detail = helper.getView(R.id.imageView_detail);
        ImageUtils.loadImgByPicasso(mContext, item, imageView_detail);

    }
}
