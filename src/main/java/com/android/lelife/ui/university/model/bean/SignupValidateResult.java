/*
 * Serializable result of a signup check, holding the class name, a signup fee next to an original
 * price, an insurance amount, a discount flag and a remark. Every value is kept exactly as set,
 * with no logic.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

public class SignupValidateResult implements Serializable {

    private String className;

    private long signupFee;

    private long originalPrice;

    private long insurance;

    /**
     * discount is a separate flag, and nothing here compares signupFee with originalPrice. The
     * flag and the two prices can therefore disagree unless the sender keeps them in step.
     */
    private boolean discount;

    private String remark;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getSignupFee() {
        return signupFee;
    }

    public void setSignupFee(long signupFee) {
        this.signupFee = signupFee;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getInsurance() {
        return insurance;
    }

    public void setInsurance(long insurance) {
        this.insurance = insurance;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
