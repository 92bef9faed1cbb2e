/*
 * Bottom-docked list dialog that lets the user pick one RuleGroup from the list passed to the
 * constructor. onCreate binds the ListView to the inner ListAdapter, which shows one button per
 * group labelled with its group name. Tapping a row button stores that group in selectedItem, sets
 * isConfirm and dismisses. Cancel clears isConfirm and dismisses. Callers check isConfirm and then
 * getSelectedItem once the dialog is gone.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.RuleGroup;
import com.android.lelife.utils.ApplyUtils;

import java.util.List;

/**
 * 规则组选择对话框
 */

public class RuleGroupDialog extends Dialog {

    public static final int NO_SELECTED = 1;
    public static final int SELECTED1 = 2;
    public static final int SELECTED2 = 3;
    private Context context;
    private int currentSelected = NO_SELECTED;
    //显示的规则组列表
    private List<RuleGroup> groupList;
    private Button button_cancel;
    private ListView listView;
    /**
     * Cancel clears isConfirm but never clears selectedItem, so a reused dialog still returns its
     * last picked group from getSelectedItem.
     */
    private boolean isConfirm = false;
    private RuleGroup selectedItem;

    public RuleGroupDialog(Context context, List<RuleGroup> groupList) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.groupList = groupList;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog_selector);

        initViews();
        // groupList must not be null, because the adapter's getCount calls size on it; an empty
        // list shows no rows.
        listView.setAdapter(new ListAdapter(context, groupList));
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirm = false;
                dismiss();
            }
        });

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //x,y表示相对于原始位置的偏移.
        wl.x = 0;
        // The second element of the screen size array shifts the window downward, so with full
        // width and wrapped height it sits at the bottom and enters with bottomDialogAnim.
        wl.y = ApplyUtils.getScreenWidthHeight(context)[1];
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        //设置动画
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    public RuleGroup getSelectedItem() {
        return selectedItem;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_items);
        button_cancel = (Button) findViewById(R.id.button_cancel);
    }


    /**
     * An inner, non-static class, so its row buttons can write the dialog's isConfirm and
     * selectedItem and call dismiss directly.
     */
    class ListAdapter extends BaseAdapter {

        Context context;
        List<RuleGroup> list;

        public ListAdapter(Context context, List<RuleGroup> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView offers no recycled view; a recycled row
            // keeps its old button, so the listener and label below are reset on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
            }

            Button button = (Button) convertView.findViewById(R.id.button_selection1);
            // A new listener that captures the current position is attached each time; otherwise a
            // recycled button would select the group of the row it was first built for.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isConfirm = true;
                    selectedItem = list.get(position);
                    dismiss();
                }
            });

            button.setText(list.get(position).getGroupName());

            return convertView;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The list position doubles as the row id.
            return i;
        }
    }
}
