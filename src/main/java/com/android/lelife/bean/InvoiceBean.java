/*
 * Invoice request as received: invoice and header type codes, the buyer's name or company details,
 * content, amount and status. It does not implement Serializable, unlike several neighbouring
 * beans, so it cannot go into a Bundle as a Serializable extra.
 */
package com.android.lelife.bean;

import java.util.Date;

/**
 * 发票
 */
public class InvoiceBean {
    private Long invoiceId; //发票id
    /**
     * No values are given for this code here, so treat it as opaque.
     */
    private Integer invoiceType; //发票类型
    private Integer headerType; //抬头类型 0公司 1个人
    /**
     * header holds the title text itself, while headerType only says which kind of title it is.
     */
    private String header; //发票抬头
    private String realname; //真实姓名
    private String unitName; //工作单位
    /**
     * Tax number, address, phone, bank and account are all free text, and this class runs no
     * format checks on them.
     */
    private String taxNo; //税号
    private String unitAddress; //单位地址
    private String unitPhone; //单位电话
    private String bank; //开户银行
    private String bankAccount; //银行账号
    private String invoiceContent; //发票内容
    private String invoiceDetail; //发票明细
    /**
     * Whole fen: 12345 means 123.45 yuan, so divide by 100 only for display to keep sums exact.
     */
    private Long invoiceFee; //金额(分)
    /**
     * Any other code is passed through unchanged, and null means the field was absent.
     */
    private Integer status; //状态 0处理中 1已开 -1已撤销
    /**
     * Parsed into a Date by the JSON library, unlike the String times in some other beans.
     */
    private Date createTime; //申请时间

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Integer getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public Integer getHeaderType() {
        return headerType;
    }

    public void setHeaderType(Integer headerType) {
        this.headerType = headerType;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getUnitPhone() {
        return unitPhone;
    }

    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(String invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }

    public Long getInvoiceFee() {
        return invoiceFee;
    }

    public void setInvoiceFee(Long invoiceFee) {
        this.invoiceFee = invoiceFee;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
