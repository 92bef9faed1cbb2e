/*
 * Builds a variant picker inside a scroll view. setSkuList gathers each attribute key and its
 * distinct values from the variants, then lays out a title and a wrapping row of value buttons for
 * each key. The chosen values live in selectedValues. Each click updates that map, calls refresh
 * to restyle the buttons and enable or disable them, and then reports to the listener. A value is
 * enabled only if some variant matches all current selections once this key's selection is
 * replaced by that value. When every key has a value and a variant matches, onSkuSelected fires.
 * Otherwise the listener receives onSelect or onUnselected.
 */
package com.android.lelife.widget.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.lelife.widget.sku.bean.Sku;
import com.android.lelife.widget.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格选择：每个属性一行标题加一组可选值。
 * 只有能和其它已选值组成某个规格的值才可点；所有属性都选好时回调对应的规格。
 */
public class SkuSelectScrollView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#E93B3D");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F5F5F5");

    private final LinearLayout container;
    private final float density;
    /**
     * When several variants match, the order of this list decides which one findSku returns.
     */
    private List<Sku> skuList = new ArrayList<>();
    // 属性名 -> 所有可选值（按出现顺序）
    private final Map<String, List<String>> attributeValues = new LinkedHashMap<>();
    // 属性名 -> 已选值
    private final Map<String, String> selectedValues = new HashMap<>();
    // 属性名 -> 该属性各个值的按钮
    private final Map<String, List<TextView>> valueViews = new HashMap<>();
    /**
     * This may be null. Clicks then still change the selection, but nothing is reported.
     */
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds only one direct child, so all rows go into this vertical container.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        // A null list becomes empty. A non-null list is stored by reference.
        this.skuList = skuList == null ? new ArrayList<Sku>() : skuList;
        // All state is rebuilt and any earlier selection is dropped, so call setSelectedSku after
        // this, not before.
        attributeValues.clear();
        selectedValues.clear();
        valueViews.clear();
        container.removeAllViews();
        for (Sku sku : this.skuList) {
            for (SkuAttribute attribute : attributesOf(sku)) {
                // Keys keep the order in which they are first seen across the variants, and values
                // keep their first-seen order within a key. Duplicates are skipped. For example,
                // variants (red,S), (red,M) and (blue,S) give color=[red,blue] and size=[S,M].
                List<String> values = attributeValues.get(attribute.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    attributeValues.put(attribute.getKey(), values);
                }
                if (!values.contains(attribute.getValue())) {
                    values.add(attribute.getValue());
                }
            }
        }
        int pad = (int) (12 * density);
        for (Map.Entry<String, List<String>> entry : attributeValues.entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(entry.getKey());
            title.setTextColor(COLOR_NORMAL);
            title.setPadding(pad, pad, pad, pad / 2);
            container.addView(title);

            // Buttons are spaced 10dp apart, both within a row and between rows.
            FlowLayout flowLayout = new FlowLayout(getContext(), (int) (10 * density));
            flowLayout.setPadding(pad, 0, pad, 0);
            List<TextView> views = new ArrayList<>();
            for (String value : entry.getValue()) {
                views.add(addValueView(flowLayout, entry.getKey(), value));
            }
            // The buttons are stored per key so refresh can restyle them later.
            valueViews.put(entry.getKey(), views);
            container.addView(flowLayout);
        }
        refresh();
    }

    /**
     * 按规格设置已选值（不回调）
     */
    public void setSelectedSku(Sku sku) {
        // The values are taken from the variant without checking them against the listed ones.
        // refresh then highlights the buttons that match.
        selectedValues.clear();
        if (sku != null) {
            for (SkuAttribute attribute : attributesOf(sku)) {
                selectedValues.put(attribute.getKey(), attribute.getValue());
            }
        }
        refresh();
    }

    /**
     * @return 第一个还没选的属性名，都选了返回 ""
     */
    public String getFirstUnelectedAttributeName() {
        // Keys are checked in first-seen order. An empty result means every key is chosen, or
        // there are no keys.
        for (String key : attributeValues.keySet()) {
            if (!selectedValues.containsKey(key)) {
                return key;
            }
        }
        return "";
    }

    private TextView addValueView(ViewGroup parent, final String key, final String value) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        textView.setPadding(h, v, h, v);
        // key and value are captured per button, so the handler does not read the button text.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onValueClick(key, value);
            }
        });
        parent.addView(textView);
        return textView;
    }

    private void onValueClick(String key, String value) {
        SkuAttribute attribute = new SkuAttribute(key, value);
        // Clicking the value that is already selected turns it off.
        if (value.equals(selectedValues.get(key))) {
            selectedValues.remove(key);
            refresh();
            if (listener != null) {
                listener.onUnselected(attribute);
            }
            return;
        }
        // This replaces any earlier value for the key.
        selectedValues.put(key, value);
        refresh();
        // refresh has already run, so the buttons update even when there is no listener.
        if (listener == null) {
            return;
        }
        // findSku runs only once every key has a value. If no variant matches, onSelect is sent
        // instead.
        Sku sku = selectedValues.size() == attributeValues.size() ? findSku() : null;
        if (sku != null) {
            listener.onSkuSelected(sku);
        } else {
            listener.onSelect(attribute);
        }
    }

    /**
     * 属性值全部和已选值一致的规格
     */
    private Sku findSku() {
        for (Sku sku : skuList) {
            if (matches(sku, null, null)) {
                return sku;
            }
        }
        return null;
    }

    /**
     * 规格是否符合已选值；key 不为 null 时该属性按 value 比较
     */
    private boolean matches(Sku sku, String key, String value) {
        // The check works on a copy, so the candidate value never enters selectedValues. With no
        // selections and a null key, every variant matches.
        Map<String, String> values = new HashMap<>(selectedValues);
        if (key != null) {
            values.put(key, value);
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A variant that lacks the key yields null, which never equals a selected value, so
            // that variant fails.
            if (!entry.getValue().equals(valueOf(sku, entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private void refresh() {
        for (Map.Entry<String, List<TextView>> entry : valueViews.entrySet()) {
            String key = entry.getKey();
            for (TextView view : entry.getValue()) {
                String value = view.getText().toString();
                // The button text doubles as the value it stands for.
                boolean selected = value.equals(selectedValues.get(key));
                boolean enabled = false;
                // The button is enabled if any variant agrees with the other selections and has
                // this value for this key. The key's own current selection is overridden, so
                // switching within a key is judged correctly. With color=red selected and variants
                // (red,S) and (blue,M), size M is disabled while blue stays enabled. The cost
                // grows with buttons × variants × selected keys.
                for (Sku sku : skuList) {
                    if (matches(sku, key, value)) {
                        enabled = true;
                        break;
                    }
                }
                // A disabled button does not respond to taps, so onValueClick only sees values
                // that can still be reached.
                view.setEnabled(enabled);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(4 * density);
                bg.setColor(selected ? Color.WHITE : COLOR_NORMAL_BG);
                // The stroke is at least 1 px wide. Unselected buttons use the fill color for the
                // stroke, so the border is invisible but the shape stays the same.
                bg.setStroke(Math.max(1, (int) density), selected ? COLOR_SELECTED : COLOR_NORMAL_BG);
                view.setBackground(bg);
                // Selected red takes priority, then dark for enabled, otherwise grey.
                view.setTextColor(selected ? COLOR_SELECTED : enabled ? COLOR_NORMAL : COLOR_DISABLED);
            }
        }
    }

    private static List<SkuAttribute> attributesOf(Sku sku) {
        // A null attribute list counts as empty. Such a variant adds no keys and fails any match
        // that involves a selection.
        return sku.getAttributes() == null ? new ArrayList<SkuAttribute>() : sku.getAttributes();
    }

    /**
     * The first attribute with this key wins. If none has it, the result is null.
     */
    private static String valueOf(Sku sku, String key) {
        for (SkuAttribute attribute : attributesOf(sku)) {
            if (key.equals(attribute.getKey())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * 自动换行排列子 View
     */
    private static class FlowLayout extends ViewGroup {

        /**
         * The gap between buttons in a row and between rows, in pixels.
         */
        private final int spacing;

        FlowLayout(Context context, int spacing) {
            super(context);
            this.spacing = spacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width always takes the spec size. The height is the wrapped content height,
            // resolved against the spec.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = place(width, widthMeasureSpec, heightMeasureSpec, false);
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Layout reuses the child sizes measured in onMeasure, and the width comes from the
            // assigned bounds.
            place(r - l, 0, 0, true);
        }

        /**
         * 逐个排列（measure 时先测量子 View，layout 时摆放），返回总高度
         */
        private int place(int width, int widthSpec, int heightSpec, boolean layout) {
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!layout) {
                    measureChild(child, widthSpec, heightSpec);
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // A row wraps only if it already holds a child, so a child wider than the row gets
                // a line of its own. With width 300, padding 12 on each side, 100 px children and
                // spacing 10, the children start at x=12 and x=122, and the third (232+100 > 288)
                // moves to a new line.
                if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                    x = getPaddingLeft();
                    y += lineHeight + spacing;
                    lineHeight = 0;
                }
                if (layout) {
                    child.layout(x, y, x + w, y + h);
                }
                x += w + spacing;
                lineHeight = Math.max(lineHeight, h);
            }
            // Returns the last row's top, plus its tallest child, plus the bottom padding. With no
            // children, this is only the padding.
            return y + lineHeight + getPaddingBottom();
        }
    }
}
