/*
 * Lists teams for selection and keeps two pieces of selection state. isCheckMap maps adapter
 * position to checkbox state and restores boxes as rows are rebound. teamList holds the selected
 * beans, without repeated teamIds, and getSelectedItems returns it. Checking a box sends what 0
 * with the position to the Handler, and unchecking sends what 1. The join button sends
 * TeamSelectorFragment.JOIN_TEAM with the bean, and the detail link starts MyTeamDetailActivity
 * with view 1 and the teamId. setOtherItemsChecked lets the owner reset every row except one.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.activity.MyTeamDetailActivity;
import com.android.lelife.ui.veteran.view.fragment.TeamSelectorFragment;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方便处理选中状态
 */

public class TeamAdapter extends BaseQuickAdapter<TeamBean> {
    /**
     * Keyed by adapter position, not by teamId, so its entries describe rows only while the list
     * order stays the same.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    /**
     * Selected teams in the order they were checked; addItem and removeItem match entries by
     * teamId, not by object identity.
     */
    public List<TeamBean>teamList=new ArrayList<>();
    Handler handler;

    public TeamAdapter(int layoutResId, List<TeamBean> data,Handler hander) {
        super(layoutResId, data);
        this.handler=hander;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TeamBean item) {
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox_item);
        TextView  teamNameTv=(TextView)helper.getView(R.id.textView_teamName);
        TextView  leaderNameTv=(TextView)helper.getView(R.id.textView_leaderName);
        ImageView teamImageView=(ImageView)helper.getView(R.id.imageView_team);
        TextView textView_detail=(TextView)helper.getView(R.id.textView_detail);
        TextView textView_join=(TextView)helper.getView(R.id.textView_join);
        TextView count_Tv=(TextView)helper.getView(R.id.textView_count);

        teamNameTv.setText(item.getTeamName());
        leaderNameTv.setText(item.getLeaderName());
        count_Tv.setText(""+item.getMemberCount());
        ImageUtils.loadImgByPicassoPerson(mContext,item.getTeamImgurl(),R.mipmap.view_icon_data_emtry,teamImageView);
        // view 1 is passed along with the teamId so the detail screen can tell it was opened from
        // this selector.
        textView_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,MyTeamDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("view",1);
                bundle.putSerializable("teamId",item.getTeamId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Joining is left to the owner, which receives the whole bean.
        textView_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                message.what= TeamSelectorFragment.JOIN_TEAM;
                message.obj=item;
                handler.sendMessage(message);
            }
        });

        //重点，先从集合中取值，判断当前的position是否含有这个key，
        // 有则取出，没有则为false
        checkBox.setOnCheckedChangeListener(null);
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition())) {
            checkBox.setChecked(isCheckMap.get(helper.getAdapterPosition()));
        } else {
            checkBox.setChecked(false);
        }
        // The listener is attached only after the state is restored. The null listener set above
        // keeps that setChecked from firing the previous bind's listener, which captured another
        // item and position.
        checkBox .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The position is read again inside the listener, at click time, so the map
                    // key and the message use the row's current position.
                    isCheckMap.put(helper.getAdapterPosition(), isChecked);
                    Message message=new Message();
                    message.what=0;
                    message.obj=helper.getAdapterPosition();
                    handler.sendMessage(message);
                    addItem(item);

                } else {
                    // Unlike the checked case, this message carries no position or bean; the map
                    // entry and the teamList entry are removed here.
                    Message message=new Message();
                    message.what=1;
                    handler.sendMessage(message);
                    isCheckMap.remove(helper.getAdapterPosition());
                    removeItem(item);
                }
                // The bean's own flag is updated last, after the selection list has changed.
                item.setCheckStatus(isChecked);
            }
        });
        // A tap anywhere on the content toggles the box, and setChecked runs the listener above,
        // so row taps and box taps share one path.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkBox.isChecked()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        });


    }

    /**
     * Returns the live list itself, so later checks and unchecks show up in any reference the
     * caller keeps.
     */
    public List<TeamBean> getSelectedItems(){
        return  teamList;
    }

    /**
     * Removes only the first entry whose teamId equals the item's; if none matches, index stays -1
     * and the list is unchanged. getTeamId is called with equals, so it must not return null.
     */
    private void removeItem(TeamBean item) {
        int  index=-1;
        for(int i=0;i<teamList.size();i++){
            TeamBean teamBean=teamList.get(i);
            if(teamBean.getTeamId().equals(item.getTeamId())){
                 index=i;
                 break;
            }
        }
        if(index!=-1){
            teamList.remove(index);
        }
        LogUtils.e("removeItem:"+JSON.toJSONString(item));
    }

    /**
     * Adds the item only when no entry already has its teamId. With an empty list the loop finds
     * nothing, so the size check gives the same result as contains being false. For example,
     * checking team 7 twice leaves one entry.
     */
    private void addItem(TeamBean item) {
       boolean contains=false;
        for(int i=0;i<teamList.size();i++){
            TeamBean teamBean=teamList.get(i);
            if(teamBean.getTeamId().equals(item.getTeamId())){
                contains=true;
                break;
            }
        }
        if(teamList.size()==0){
            teamList.add(item);
        }else{
            if(!contains){
                teamList.add(item);
            }
        }

        LogUtils.e("addItem:"+JSON.toJSONString(item));
    }

    /**
     * Sets every bean except the one at position to isChecked, while recording false for those
     * positions in isCheckMap. teamList is left alone, and checkboxes follow the map only when
     * their rows are next bound.
     */
    public void setOtherItemsChecked(int position, boolean isChecked) {
        for(int i=0;i<mData.size();i++){
            if(position!=i){
                mData.get(i).setCheckStatus(isChecked);
                isCheckMap.put(i,false);
            }
        }
    }
}
