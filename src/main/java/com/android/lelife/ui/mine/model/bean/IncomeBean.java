/*
 * Holds one income or points record, covering point grants and cash income in a single type.
 * incomeType separates point records from cash ones, sourceType says where the record came from,
 * and status tells whether it has arrived. The money fields are in fen. It is Serializable, so a
 * record can be passed to a detail screen.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 收益/积分记录
 */
public class IncomeBean implements Serializable {
    private Long incomeId; //记录id
    /**
     * Any non-zero value counts as cash, including values not listed. A null type is neither
     * points nor cash.
     */
    private Integer incomeType; //0积分 其他现金
    private Integer sourceType; //来源 0系统派发 1销售佣金 2积分抵扣
    /**
     * Only 0 is named, and a null status does not equal 0, so null-check it first.
     */
    private Integer status; //状态 0未到账
    private String title; //标题
    private String content; //内容
    private String remark; //说明
    /**
     * The contributor is display text only, with no id.
     */
    private String contributor; //贡献人
    private String productName; //商品名称
    /**
     * Points are a count, not money, so they are not divided like the fen fields.
     */
    private Long points; //积分
    private Long amount; //金额(分)
    /**
     * profit and totalIncome are totals stored with the record, not computed from amount here. For
     * example, 12345 fen is 123.45 yuan.
     */
    private Long profit; //可提现收益(分)
    private Long totalIncome; //累计收益(分)
    private Date createTime; //时间

    public Long getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(Long incomeId) {
        this.incomeId = incomeId;
    }

    public Integer getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(Integer incomeType) {
        this.incomeType = incomeType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContributor() {
        return contributor;
    }

    public void setContributor(String contributor) {
        this.contributor = contributor;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getProfit() {
        return profit;
    }

    public void setProfit(Long profit) {
        this.profit = profit;
    }

    public Long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
