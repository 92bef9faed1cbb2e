/*
 * Draws a column of index letters and scrolls a linked list to the first item whose tag matches
 * the touched letter. The letters are either the fixed A to Z plus # or only the tags found in the
 * data. Callers wire it up with chained setters: the layout manager, the header count that offsets
 * list positions, an optional TextView that shows the pressed letter, and the data.
 * setmSourceDatas and scrollTo read the tags that DataHelper.sortSourceDatas fills in, and
 * setmSourceDatas also reads the real-index flag, so both are set before the data is passed in.
 */
package com.android.lelife.widget.cityselector.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 右侧字母索引条：按住某个字母时在提示 TextView 中显示它，并把列表滚到该字母的第一条。
 * 数据位置 = 列表位置 - headerViewCount
 */
public class IndexBar extends View {

    /**
     * The default letters. # collects names whose pinyin does not start with A to Z.
     */
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex = false;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper mDataHelper = new DataHelper();

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(mIndexDatas, ALL_INDEX);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * @param needRealIndex true：只显示数据中出现的索引；false：显示 A-Z#
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * Tags are collected in data order, so after DataHelper sorts the data the bar shows them in
     * sorted order with # last. Beans with a null tag are skipped, and empty data leaves the bar
     * blank.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        return this;
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is twice the text size plus horizontal padding: at 12 sp with a scaledDensity
        // of 3, that is 72 pixels plus padding. The height takes what the parent offers.
        int width = (int) (mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float itemHeight() {
        // Each letter gets an equal share of the inner height. max(1, …) avoids dividing by zero
        // when the list is empty. For example, 540 pixels and 27 letters give 20 pixels each.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Shifts the baseline so each glyph is centered on its slot's midpoint, because drawText
        // positions text by its baseline.
        float offset = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(mIndexDatas.get(i), x, centerY + offset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    break;
                }
                // Maps the touch y to a slot. With 20-pixel slots and no padding, y = 45 gives
                // slot 2, which is C in the full list. Touches above or below the bar clamp to the
                // first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String tag = mIndexDatas.get(index);
                // A translucent dark background marks the bar as pressed while the finger is down.
                // Any other action, such as UP or CANCEL, clears it and hides the hint.
                setBackgroundColor(Color.parseColor("#33000000"));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                scrollTo(tag);
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * 列表滚到第一个索引为 tag 的条目
     */
    private void scrollTo(String tag) {
        // Until both the layout manager and the data are set, touches only update the hint.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // A linear search for the first bean with this tag; a letter with no data does
            // nothing. The header count turns the data index into a list position, so with 1
            // header, data index 0 scrolls to position 1 and offset 0 puts it at the top.
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    /**
     * 由 getTarget() 算出拼音和索引字母，再按索引（# 在最后）和拼音排序
     */
    public static class DataHelper {

        /**
         * Created on first use and shared by every DataHelper.
         */
        private static Transliterator transliterator;

        /**
         * The tag is the first pinyin character if it is A to Z. Any other character, or an empty
         * pinyin, gives #. The list is then sorted in place.
         */
        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                    boolean other1 = "#".equals(o1.getBaseIndexTag());
                    boolean other2 = "#".equals(o2.getBaseIndexTag());
                    if (other1 != other2) {
                        // Puts # items after all lettered items. Otherwise items are ordered by
                        // plain String comparison of their pinyin, so BEIJING comes before
                        // SHANGHAI.
                        return other1 ? 1 : -1;
                    }
                    return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
                }
            });
        }

        /**
         * 汉字转大写拼音（去掉空格），用系统 ICU 的 Han-Latin 转写；系统不支持时原样转大写
         */
        private static String toPinyin(String target) {
            if (target == null) {
                return "";
            }
            String result = target;
            // Below API 29 the name is only upper-cased, so a Chinese name keeps a non-ASCII first
            // character and its tag becomes #.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (transliterator == null) {
                    // Han-Latin turns Chinese characters into pinyin with tone marks, and
                    // Latin-ASCII strips the marks. The spaces between syllables are removed
                    // below.
                    transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                result = transliterator.transliterate(target);
            }
            return result.replace(" ", "").toUpperCase();
        }
    }
}
