/*
 * Holds one of the user's bank cards: its id, bank name and logo, card number, holder name and
 * whether it is the default card for receiving money. It is Serializable, so it can be passed
 * between screens.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;

/**
 * 我的银行卡
 */
public class BankCardBean implements Serializable {
    private Long id; //银行卡id
    private String bankName; //银行名称
    private String bankLogo; //银行图标
    /**
     * A string, so long card numbers and leading zeros are kept exactly. No masking or formatting
     * is done here.
     */
    private String bankCardNo; //卡号
    private String realname; //持卡人
    /**
     * Boxed, so it may be null, which differs from 0.
     */
    private Integer defaultStatus; //默认收款卡 1是 0否

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public Integer getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Integer defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
