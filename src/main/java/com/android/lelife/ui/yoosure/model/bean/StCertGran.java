/*
 * Holds one study certificate for display: the template name, the holder's real name and the
 * certificate image path, all plain strings. It is Serializable so an instance can be put into
 * Intent extras.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;

/**
 * Description: 研学证书
 */
public class StCertGran implements Serializable {

    private String templateName; //证书名称
    private String realname; //获证人姓名
    private String certificatePath; //证书图片

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public void setCertificatePath(String certificatePath) {
        this.certificatePath = certificatePath;
    }
}
