/*
 * Binds each TeamBean to a row of the user's teams. Taps on the row and on the pay label go to the
 * Handler given in the constructor as Messages whose what is TO_DETAIL or TO_PAY and whose obj is
 * the tapped bean. The handler's owner tells the two apart by those public constants.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MyTeamAdapter extends BaseQuickAdapter<TeamBean> {

    public static final int TO_DETAIL=1;
    public static final int TO_PAY=2;
    private Handler handler;
    private int isShowPay=0;
    public MyTeamAdapter(int layoutResId, List<TeamBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler=handler;
    }

    public void setIsShowPay(int isShowPay) {
        this.isShowPay = isShowPay;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TeamBean item) {

        TextView textView_teamName = holder.getView(R.id.textView_teamName);
        TextView textView_joinWay = holder.getView(R.id.textView_joinWay);
        TextView textView_leaderName = holder.getView(R.id.textView_leaderName);
        TextView textView_leaderPhone = holder.getView(R.id.textView_leaderPhone);
        TextView tv_totalprice = holder.getView(R.id.tv_totalprice);
        TextView textView_pay = holder.getView(R.id.textView_pay);
        ImageView imageView_team = holder.getView(R.id.imageView_team);
        LinearLayout linearLayout_pay = holder.getView(R.id.linearLayout_pay);
        textView_teamName.setText("团队名称:"+item.getTeamName());
        textView_leaderName.setText("领队:"+item.getLeaderName());
        // Concatenating with an empty string gives setText a String whatever type the getter
        // returns, and a null value shows as the text "null".
        textView_leaderPhone.setText(""+item.getLeaderPhone());
        tv_totalprice.setText(""+item.getTeamFee());
        linearLayout_pay.setVisibility(View.GONE);

        textView_joinWay.setVisibility(View.VISIBLE);
        // Only isLeader 1 counts as a team the user created; any other value, including 0, shows
        // the joined-team label.
        if(item.getIsLeader()==1){
            textView_joinWay.setText("自建团队");
        }else{
            textView_joinWay.setText("加入他团");
        }

        ImageUtils.loadImgByPicasso(mContext, item.getTeamImgurl(), R.mipmap.view_icon_data_emtry, imageView_team);

        // Both listeners are replaced on each bind and capture the final item, so a tap reports
        // the bean of the current binding.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = TO_DETAIL;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        textView_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = TO_PAY;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }
}
