/*
 * Serializable bundle of five agreement and declaration texts, each stored as a plain string with
 * a getter and setter and no logic.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

/**
 * 学校协议
 */
public class UnAgreement implements Serializable {

    /**
     * The field names contain underscores, so the bean accessors come out as getEnrolment_clause
     * and so on. Any mapper that binds through these accessors sees the property names in this
     * same underscored form.
     */
    private String enrolment_clause;

    private String insurance_clause;

    private String security_agreement;

    private String team_declare;

    private String member_declare;

    public String getEnrolment_clause() {
        return enrolment_clause;
    }

    public void setEnrolment_clause(String enrolment_clause) {
        this.enrolment_clause = enrolment_clause;
    }

    public String getInsurance_clause() {
        return insurance_clause;
    }

    public void setInsurance_clause(String insurance_clause) {
        this.insurance_clause = insurance_clause;
    }

    public String getSecurity_agreement() {
        return security_agreement;
    }

    public void setSecurity_agreement(String security_agreement) {
        this.security_agreement = security_agreement;
    }

    public String getTeam_declare() {
        return team_declare;
    }

    public void setTeam_declare(String team_declare) {
        this.team_declare = team_declare;
    }

    public String getMember_declare() {
        return member_declare;
    }

    public void setMember_declare(String member_declare) {
        this.member_declare = member_declare;
    }
}
