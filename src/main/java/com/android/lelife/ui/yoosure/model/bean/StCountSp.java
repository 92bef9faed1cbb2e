/*
 * Keeps a local record in shared preferences, under one key, of which user has thumbed up which
 * moment. The record is a JSON array of momentId and userId pairs. addStCount reads the whole
 * array, returns early if the pair is already present, and otherwise writes the array back with
 * the new pair appended. checkIsThumbup scans the array, and clearSp deletes it.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StCountSp  implements Serializable {

    public static final String key = "stcount";

    private Long momentId;
    private Long userId;

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    public static void clearSp() {
        SPUtils.getInstance().remove(key);
    }

    /**
     * Each add reads and parses the preference twice, once in the duplicate check and once here,
     * and then rewrites the full list. Cost therefore grows with the number of stored pairs.
     */
    public static void addStCount(Long momentId,Long userId) {

        if(checkIsThumbup(momentId,userId)){
            return;
        }

        String stCount = SPUtils.getInstance().getString(key);
        LogUtils.e("stCount:" + stCount);
        StCountSp sp = new StCountSp();
        sp.setMomentId(momentId);
        sp.setUserId(userId);
        // With no stored value, a fresh one-element list is written, for example
        // [{"momentId":5,"userId":9}].
        if (!StringUtils.isEmpty(stCount)) {
            List<StCountSp> stCountList = JSONObject.parseArray(stCount,StCountSp.class);
            stCountList.add(sp);

            SPUtils.getInstance().put(key, JSON.toJSONString(stCountList));
        } else {
            List<StCountSp> stCountList = new ArrayList<>();
            stCountList.add(sp);
            SPUtils.getInstance().put(key, JSON.toJSONString(stCountList));
        }
    }

    public static boolean checkIsThumbup(Long momentId,Long userId) {
        String stCount = SPUtils.getInstance().getString(key);
        LogUtils.e("stCount:" + stCount);
        if(StringUtils.isEmpty(stCount)){
            return false;
        }
        List<StCountSp> stCountList = JSONObject.parseArray(stCount,StCountSp.class);

        // A stored empty array counts as not thumbed up.
        if (null==stCountList || stCountList.size()==0){
            return false;
        }

        boolean exist = false;
        for (StCountSp entity:stCountList){
            if(entity.getMomentId().equals(momentId)){
                // userId must be non-null, because equals is called on it once a moment id
                // matches.
                if(userId.equals(entity.getUserId())){
                    exist =true;
                    break;
                }
            }
        }

        return exist;
    }

}
