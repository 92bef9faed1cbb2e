/*
 * Binds CmsCircleAuthor rows for one of two layouts chosen by the resId passed in:
 * item_circle_follow shows an author with department, official badge and follow state, and
 * item_circle_author shows a compact avatar and name. Taps become Messages for the Handler given
 * to the constructor: whole-row taps pass the author object, while the two follow-state buttons
 * pass only the user id. The button that opens a confirmation dialog sends its message only when
 * the dialog reports confirmation on dismissal.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class CircleAuthorAdapter extends BaseQuickAdapter<CmsCircleAuthor>{

    Handler handler;
    /**
     * Kept because convert branches on it; a layout id other than the two checked binds nothing.
     */
    int resId;
    public CircleAuthorAdapter(int resId, Handler handler) {
        super(resId, null);
        this.handler=handler;
        this.resId = resId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CmsCircleAuthor item) {

        if(resId == R.layout.item_circle_follow) {

            LinearLayout linearLayout_follow=helper.getView(R.id.linearLayout_follow);
            LinearLayout linearLayout_unfollow=helper.getView(R.id.linearLayout_unfollow);

            ImageView imageView_author=helper.getView(R.id.imageView_author);
            TextView textView_lecturerName=helper.getView(R.id.textView_lecturerName);
            TextView textView_deptName=helper.getView(R.id.textView_deptName);


            ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(), R.mipmap.view_icon_data_emtry,imageView_author);



            textView_lecturerName.setText(item.getUserName());
            textView_deptName.setText(item.getDeptName());
            // An empty department name hides its text view so the blank line takes no space.
            if (StringUtils.isEmpty(item.getDeptName())) {
                textView_deptName.setVisibility(View.GONE);
            } else {
                textView_deptName.setVisibility(View.VISIBLE);
            }

            // The badge is hidden first and shown only for official authors, so each row sets it
            // afresh from its own item.
            helper.setVisible(R.id.imageView_authority,false);

            if(item.isOfficial()){
                helper.setVisible(R.id.imageView_authority,true);
            }

            helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=item;

                    // dispatchMessage calls the handler at once on this thread, whereas the follow
                    // buttons below use sendMessage, which queues the message on the handler's
                    // looper.
                    handler.dispatchMessage(msg);
                }
            });


            // Status 0 shows linearLayout_unfollow; null or any other value shows
            // linearLayout_follow. The null check comes first so the comparison never unboxes a
            // null.
            if(item.getStatus()!=null&&item.getStatus()==0){
                linearLayout_follow.setVisibility(View.GONE);
                linearLayout_unfollow.setVisibility(View.VISIBLE);
            }else {
                linearLayout_follow.setVisibility(View.VISIBLE);
                linearLayout_unfollow.setVisibility(View.GONE);
            }

            linearLayout_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The answer is read in onDismiss through isConfirmed, so what 21 with the
                    // user id is sent only after confirmation; closing the dialog any other way
                    // sends nothing.
                    CenterConfirmDialog centerConfirmDialog=new CenterConfirmDialog(mContext,"您是否确定要取关该作者？");
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(centerConfirmDialog.isConfirmed()){
                                Message message=new Message();
                                message.what=21;
                                message.obj=item.getUserId();
                                handler.sendMessage(message);
                            }
                        }
                    });
                    centerConfirmDialog.show();
                }
            });

            linearLayout_unfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends what 20 with the user id straight away, with no confirmation step.
                    Message message=new Message();
                    message.what=20;
                    message.obj=item.getUserId();
                    handler.sendMessage(message);
                }
            });
        }

        // A separate check rather than an else, but resId can match at most one of the two
        // layouts.
        if(resId == R.layout.item_circle_author) {

            helper.setVisible(R.id.imageView_authority,false);
            if(item.isOfficial()){
                helper.setVisible(R.id.imageView_authority,true);
            }

            ImageView imageView_addV=helper.getView(R.id.imageView_addV);
            TextView textView_title=helper.getView(R.id.textView_title);
            ImageView imageView_subscribe=helper.getView(R.id.imageView_subscribe);
            imageView_addV.setVisibility(View.GONE);
            textView_title.setText(item.getUserName());

            ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(), R.mipmap.view_icon_data_emtry,imageView_subscribe);

            helper.getView(R.id.linearLayout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message=new Message();
                    // Sends what 5 with the whole author object.
                    message.what=5;
                    message.obj=item;
                    handler.dispatchMessage(message);
                }
            });
        }
    }

}
