/*
 * Describes one supported bank by its Chinese and English names and a logo, as a Serializable
 * holder with getters and setters.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;

/**
 * 支持的银行
 */
public class BankBean implements Serializable {
    private String bankName; //银行名称
    private String bankNameEn; //银行英文名称
    /**
     * The logo is held as a string reference, not an image, so loading it is left to the caller.
     */
    private String bankLogo; //银行图标

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameEn() {
        return bankNameEn;
    }

    public void setBankNameEn(String bankNameEn) {
        this.bankNameEn = bankNameEn;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
