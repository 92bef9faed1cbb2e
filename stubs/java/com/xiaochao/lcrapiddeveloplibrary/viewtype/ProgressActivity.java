// Stand-in for the outside rapid-develop library's ProgressActivity layout, written from the app's callers.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A container declared in layouts around a screen's content. The children from the layout are the
 * content; loading, empty and error states hide them and show a state view built here in code.
 */
public class ProgressActivity extends RelativeLayout {
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private Button button;
    /**
     * Visibility of each content child when it was hidden, restored by showContent.
     */
    private final Map<View, Integer> hiddenContent = new HashMap<>();

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenContent.clear();
    }

    public void showLoading() {
        showState(true, null, null, null, null, null);
    }

    public void showEmpty(Drawable icon, String title, String content) {
        showState(false, icon, title, content, null, null);
    }

    public void showError(Drawable icon, String title, String content, String buttonText, OnClickListener onClickListener) {
        showState(false, icon, title, content, buttonText, onClickListener);
    }

    private void showState(boolean loading, Drawable icon, String title, String content,
                           String buttonText, OnClickListener onClickListener) {
        if (stateView == null) {
            buildStateView();
        }
        if (hiddenContent.isEmpty()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != stateView) {
                    hiddenContent.put(child, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(icon == null ? GONE : VISIBLE);
        setText(titleView, title);
        setText(contentView, content);
        setText(button, buttonText);
        button.setOnClickListener(onClickListener);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private void buildStateView() {
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextColor(Color.GRAY);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        button = new Button(context);
        stateView.addView(progressBar);
        stateView.addView(imageView);
        stateView.addView(titleView);
        stateView.addView(contentView);
        stateView.addView(button);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
