package com.android.lelife.ui.university.model.bean;

import com.android.lelife.bean.District;
import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Header row of the region selector: a group of districts with its own title and index tag. It is
 * not sorted, so it sets its index tag itself.
 */
public class DistrictHeaderBean extends BaseIndexPinyinBean {

    private List<District> districtList;
    private String suspensionTag;    // 悬停标题

    public DistrictHeaderBean(List<District> districtList, String suspensionTag, String indexBarTag) {
        this.districtList = districtList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public String getTarget() {
        return suspensionTag;
    }
}
