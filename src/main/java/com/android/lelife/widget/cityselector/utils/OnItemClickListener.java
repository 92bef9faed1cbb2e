/*
 * Callback for CommonAdapter row clicks. The item arrives as an Object, and returning true from
 * onItemLongClick consumes the long press.
 */
package com.android.lelife.widget.cityselector.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 条目点击/长按
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
