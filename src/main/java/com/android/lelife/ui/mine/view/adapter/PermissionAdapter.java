/*
 * Lists app permissions with name and purpose. With a handler, each row also shows whether the
 * permission is granted, and a tap queues a message. With a null handler the rows are
 * display-only, with the status text and next arrow hidden.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.PermissionBean;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class PermissionAdapter extends BaseQuickAdapter<PermissionBean> {

    /**
     * A null value switches the adapter to display-only mode; see convert.
     */
    private Handler handler;

    public PermissionAdapter(Handler handler) {
        // The layout is fixed to item_permission, whose view ids convert looks up.
        super(R.layout.item_permission, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {

        TextView name = helper.getView(R.id.textView_name);
        TextView purpose = helper.getView(R.id.textView_purpose);
        TextView status = helper.getView(R.id.textView_status);

        name.setText(item.getName());
        purpose.setText(item.getPurpose());

        if (handler == null) {
            helper.setVisible(R.id.textView_status, false)
                    .setVisible(R.id.fontIconView_next, false);
        } else {
            // Defaults to the not-allowed text, then switches when isGranted() is true, so every
            // bind sets the label afresh.
            status.setText("未允许");
            if (item.isGranted()) {
                status.setText("已允许");
            }

            helper.getView(R.id.linearLayout_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    // The message carries only what = 101 and no obj, so the receiver cannot tell
                    // which row was tapped.
                    message.what = 101;
                    handler.sendMessage(message);
                }
            });
        }
    }
}
