/*
 * Binds the views of the university selector screen to fields of UniversitySelectorActivity and
 * later clears them. Each field is looked up by id under a root view and cast to its declared
 * type, and Butter Knife's findRequiredViewAsType fails at once if an id is missing from the
 * layout. unbind sets every bound field back to null and can run only once.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class UniversitySelectorActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    private UniversitySelectorActivity target;

    public UniversitySelectorActivity_ViewBinding(UniversitySelectorActivity target)
    {
        // Searches from the window's decor view, so the whole activity layout is covered; the
        // content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public UniversitySelectorActivity_ViewBinding(UniversitySelectorActivity target, View source)
    {
        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);

        target.linearLayout_regions = Utils.findRequiredViewAsType(source, R.id.linearLayout_regions, "field 'linearLayout_regions'", LinearLayout.class);
        target.textView_regions = Utils.findRequiredViewAsType(source, R.id.textView_regions, "field 'textView_regions'", TextView.class);

        target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
        target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
        // The field name does not match the layout id here: resultList is bound to
        // R.id.search_result.
        target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'resultList'", ListView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    }

    @Override
    public void unbind()
    {
        UniversitySelectorActivity target = this.target;
        // A second call to unbind reaches this branch and throws instead of silently doing
        // nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target first means any later unbind call takes the exception path
        // above.
        this.target = null;

        target.imageView_back = null;

        target.linearLayout_regions = null;
        target.textView_regions = null;

        target.editText_query = null;
        target.tv_noresult = null;
        target.resultList = null;
        target.mRv = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
    }
}
