/*
 * Binds sub-category grid cells to an icon, loaded through the Picasso helper, and a name. A tap
 * on the cell's content area dispatches CategoryFragment.CATEGORY_TO_SUB with the category as obj.
 * The dispatch is synchronous, so the handler runs on the click thread before onClick returns.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.view.fragment.CategoryFragment;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CategorySubAdapter extends BaseQuickAdapter<MallCategory> {
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;

    public CategorySubAdapter(Handler handler) {
        // The cell layout is fixed, and the adapter starts with no data.
        super(R.layout.item_shop_module, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCategory item) {
        ImageView imageView_category = (ImageView) helper.getView(R.id.iv_gridView_item);
        TextView tv_gridView_item = (TextView) helper.getView(R.id.tv_gridView_item);
        ImageUtils.loadImgByPicasso(mContext, item.getIcon(), imageView_category);
        tv_gridView_item.setText(item.getName());
        // The listener captures this bind's item, and rebinding replaces it, so a tap reports the
        // category currently shown.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = CategoryFragment.CATEGORY_TO_SUB;
                handler.dispatchMessage(message);
            }
        });
    }
}
