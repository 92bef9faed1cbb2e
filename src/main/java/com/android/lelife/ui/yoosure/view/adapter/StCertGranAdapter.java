/*
 * Shows certificate entries, each with the certificate image, template name and holder's real
 * name. The list passes null as its initial data, so items are supplied later. Tapping a row's
 * view link does not act locally. It posts a message to the handler given at construction, and the
 * handler's owner decides what happens.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StCertGran;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class StCertGranAdapter extends  BaseQuickAdapter<StCertGran> {
    Handler handler;
    /**
     * The handler must be non-null, because each view-link tap sends through it without a check.
     */
    public StCertGranAdapter(  int layoutId,Handler handler) {
        super(layoutId,null);
        this.handler=handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, StCertGran item) {

        ImageView imageView_certGran = helper.getView(R.id.imageView_certGran);
        TextView textView_certGranName = helper.getView(R.id.textView_certGranName);
        TextView textView_realName = helper.getView(R.id.textView_realName);
        TextView textView_viewCertGran = helper.getView(R.id.textView_viewCertGran);

        // The certificate image comes from getCertificatePath and is loaded asynchronously into
        // the row's image view.
        ImageUtils.loadImgByPicasso(mContext,item.getCertificatePath(),imageView_certGran);
        textView_certGranName.setText(item.getTemplateName());
        textView_realName.setText(item.getRealname());

        textView_viewCertGran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code what=0 carries the tapped StCertGran in obj, and the receiver casts obj
                // back to that type.
                Message message=new Message();
                message.what=0;
                message.obj=item;
                handler.sendMessage(message);
            }
        });

    }
}
