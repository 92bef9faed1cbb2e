/*
 * Groups list items by each bean's suspension tag, where a group is a run of equal adjacent tags.
 * Each group's first item gets room for a title band above it, and onDraw paints the band
 * underneath the items. onDrawOver paints the title of the group at the top of the list pinned
 * there. When the next group's first item rises into the pinned band, the band moves up with it
 * and looks pushed out. Adapter positions minus the header count index the data, so header rows
 * get no title.
 */
package com.android.lelife.widget.cityselector.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 分组标题：每组第一条上方画标题（getSuspensionTag），列表顶部悬停当前组的标题，下一组到来时被顶上去。
 * 数据位置 = 适配器位置 - headerViewCount
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mPaddingLeft;
    private int mTitleHeight;
    private int mColorTitleBg = Color.parseColor("#FFEFEFEF");
    private int mColorTitleFont = Color.parseColor("#FF333333");
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 30 dp title band and a 16 dp text inset. At density 2 the band is 60
        // pixels tall.
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (16 * density);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Takes pixels, not dp.
     */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        // Takes pixels, not sp.
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int pos) {
        // Returns null outside the data, which covers header rows (negative positions) and
        // NO_POSITION minus the header count.
        if (mDatas == null || pos < 0 || pos >= mDatas.size()) {
            return null;
        }
        return mDatas.get(pos).getSuspensionTag();
    }

    /**
     * 该位置是否是一组的第一条
     */
    private boolean isGroupFirst(int pos) {
        String tag = tagAt(pos);
        // Position 0 always starts a group; any other position starts one when its tag differs
        // from the previous item's. Tags A, A, B make positions 0 and 2 group starts.
        return tag != null && (pos == 0 || !tag.equals(tagAt(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 2 headers, adapter position 2 is data position 0 and gets the title offset. Headers
        // map to negative positions and get none.
        int pos = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        if (isGroupFirst(pos)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (isGroupFirst(pos)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band's bottom edge is the top of the child's margin box, so the band fills
                // the space getItemOffsets reserved above the child.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tagAt(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The pinned title shows the group of the first visible row. Nothing is drawn over header
        // rows or when that row has no laid-out holder.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int pos = first - mHeaderViewCount;
        String tag = tagAt(pos);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (tag == null || holder == null) {
            return;
        }
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时，当前悬停标题跟着上移
        String next = tagAt(pos + 1);
        // Applies only when the row below starts a different group and the first row's bottom is
        // above the band's bottom. For example, with top 0, a 60-pixel band and a child bottom of
        // 40, the band is drawn from -20 to 40.
        if (next != null && !TextUtils.equals(tag, next) && child.getBottom() < top + mTitleHeight) {
            top = child.getBottom() - mTitleHeight;
        }
        c.save();
        // The clip keeps a pushed-up band from drawing into the list's top padding.
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Centers the text vertically by adding half its bounds height to the band's midpoint, and
        // starts it mPaddingLeft from the left edge.
        c.drawText(tag, left + mPaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
