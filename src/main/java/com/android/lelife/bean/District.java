/*
 * Administrative area with an id and a short name. getTarget hands the short name to the pinyin
 * index base class, so the short name is the text that class works on.
 */
package com.android.lelife.bean;

import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 行政区域(按拼音索引)
 */
public class District extends BaseIndexPinyinBean implements Serializable {
    private Long districtId; //区域id
    private String shortname; //简称

    @Override
    public String getTarget() {
        return shortname;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
