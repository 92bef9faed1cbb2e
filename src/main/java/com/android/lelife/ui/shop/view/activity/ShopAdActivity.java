/*
 * Shows promotion images in a vertical list. ShopAdAdapter receives the handler, and a JUMP_DETAIL
 * message opens GoodsDetailActivity. initData delegates to loadAdList.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.view.adapter.ShopAdAdapter;

import butterknife.BindView;

public class ShopAdActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    ShopAdAdapter adAdapter;

    /**
     * Has the same value 0 as SalesListActivity.SALES_DETAIL, but is only checked by this
     * activity's own handler.
     */
    public static final int JUMP_DETAIL = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == JUMP_DETAIL) {
                // The detail screen is started without extras, so nothing from the message
                // identifies a product.
                startActivity(GoodsDetailActivity.class);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_shop_ad;
    }

    @Override
    public void initView() {
        textView_title.setText("");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the item_shop_detail_img layout.
        adAdapter = new ShopAdAdapter(R.layout.item_shop_detail_img, handler);
        recyclerView_data.setAdapter(adAdapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        loadAdList();
    }

    private void loadAdList() {

    }

}
