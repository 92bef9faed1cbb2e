/*
 * Looks up four views of the comment list layout by id and stores them in the activity's fields,
 * and unbind sets those fields back to null. The ButterKnife helper throws, naming the field, when
 * a required view is missing or has another type.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * <pre>
 *     desc   : 商品详情页—商品点击“评论”后显示的评论列表
 *
 * </pre>
 */
public class ProductCommentListActivity_ViewBinding implements Unbinder {
    private ProductCommentListActivity target;

    @UiThread
    public ProductCommentListActivity_ViewBinding(ProductCommentListActivity target) {
        // The window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductCommentListActivity_ViewBinding(ProductCommentListActivity target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCommentListActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout=null;
        target.mRecyclerView=null;
        target.textView_title=null;
        target.imageView_back=null;
    }
}
