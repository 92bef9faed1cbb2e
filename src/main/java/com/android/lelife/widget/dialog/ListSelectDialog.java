/*
 * Shows a full-width dialog at the bottom of the screen, built in code. It holds a list of strings
 * and a separate cancel row below it. Tapping an item records its text and index, clears isCancel
 * and dismisses. The cancel row, the back key and a touch outside dismiss without changing those
 * fields. Callers read the result after dismissal, for example from an OnDismissListener.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lelife.R;

/**
 * 列表选择对话框（底部弹出）。关闭后用 getIsCancel 判断是否取消，getSelectedItem / getCurrentSelected 取选中项
 */
public class ListSelectDialog extends Dialog {

    /**
     * Above this many options the list stops growing and scrolls.
     */
    private static final int MAX_VISIBLE_ITEMS = 7;

    private Context context;
    private String[] items;
    // 没有点选任何一项就关闭时为 true
    private boolean isCancel = true;
    private String selectedItem;
    private int currentSelected = -1;

    public ListSelectDialog(Context context, String[] items) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.items = items;
    }

    public boolean getIsCancel() {
        return isCancel;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    /**
     * @return 选中项的下标，取消时为 -1
     */
    public int getCurrentSelected() {
        return currentSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // One 48 dp height sets the list rows, the list's height cap and the cancel row. At
        // density 2 that is 96 pixels.
        final int itemHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1 has a TextView as its root. The
                // styling is reapplied on every call because rows are recycled.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setMinHeight(itemHeight);
                return textView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because the adapter shows the array in order
                // with nothing added.
                selectedItem = items[position];
                currentSelected = position;
                isCancel = false;
                dismiss();
            }
        });
        // 选项多时列表限高，可滚动
        int listHeight = items.length > MAX_VISIBLE_ITEMS ? itemHeight * MAX_VISIBLE_ITEMS
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        // With 10 items and 96-pixel rows, the list is capped at 7 × 96 = 672 pixels. Seven or
        // fewer items wrap their content.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        // The 8 dp margin lets the gray root background show between the list and the cancel row.
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);
        setContentView(root);

        Window window = getWindow();
        // Makes the window span the screen width, sit at the bottom and wrap its content height,
        // using the named animation style.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }
}
