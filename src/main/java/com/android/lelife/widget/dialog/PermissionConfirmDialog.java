/*
 * Shows a confirm dialog that lists permissions with their name, purpose and granted flag, and
 * records whether the user pressed OK or cancel. The constructor copies each
 * PermissionApplyUtil.PermissionData into a PermissionBean. onCreate hands that list to
 * PermissionAdapter and wires the two buttons, and callers read isConfirmed() or isCancel() after
 * the dialog is dismissed.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.PermissionBean;
import com.android.lelife.ui.mine.view.adapter.PermissionAdapter;
import com.android.lelife.utils.PermissionApplyUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfirmDialog extends Dialog {

    public static final int BLUE = 1;

    //是否点击确定
    private boolean isConfirmed = false;
    //是否点击取消
    private boolean isCancel = false;
    private TextView button_OK;
    private TextView button_cancel;
    private RecyclerView recyclerView_data;

    private Context context;
    PermissionAdapter adapter;
    List<PermissionBean> list;
    /**
     * A null list gives an empty dialog. Each entry's name, purpose, permission and granted values
     * are copied into a new bean, so later changes to the source objects are not seen.
     */
    public PermissionConfirmDialog(Context context, List<PermissionApplyUtil.PermissionData> permissionBeans ) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        if (list==null){
            list = new ArrayList<>();
        }
        if (permissionBeans!=null){
            for (PermissionApplyUtil.PermissionData b:permissionBeans){
                PermissionBean bean = new PermissionBean();
                bean.setName(b.name);
                bean.setPurpose(b.purpose);
                bean.setPermission(b.permission);
                bean.setGranted(b.granted);
                list.add(bean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_confirm);
        initViews();
        initData();
        button_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmed = true;
                isCancel = false;
                dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmed = false;
                isCancel = true;
                dismiss();
            }
        });
        // Width is 90% of the screen width in pixels, truncated to int; for example, 972 on a
        // 1080-pixel-wide display.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.9); //设置宽度
        this.getWindow().setAttributes(params);
    }

    private void initViews() {
        button_cancel = (TextView) findViewById(R.id.textView_cancel);
        button_OK = (TextView) findViewById(R.id.textView_OK);
        // Starts empty; initData fills it once the views exist.
        adapter = new PermissionAdapter(null);
        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerView_data);
        recyclerView_data.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_data.setAdapter(adapter);
    }


    private void initData() {
        if (list != null) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public boolean isCancel() {
        return isCancel;
    }
}
