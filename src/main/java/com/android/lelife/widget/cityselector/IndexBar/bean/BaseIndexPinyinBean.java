package com.android.lelife.widget.cityselector.IndexBar.bean;

/**
 * 可按拼音索引的条目：子类用 getTarget() 给出要排序的名称，
 * IndexBar 的 DataHelper 据此填入拼音和索引字母。
 * 列表头部条目不参与排序，自行 setBaseIndexTag 并覆盖 getSuspensionTag 给出悬停标题。
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexPinyin;     // 名称的拼音（大写，无空格）
    private String baseIndexTag;        // 索引字母 A-Z 或 #

    /**
     * @return 按其拼音排序的名称
     */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    /**
     * @return 悬停标题，默认是索引字母
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
