/*
 * Poster data for an invite, holding a header image URL, a nickname and a code image URL through
 * PosterBean.
 */
package com.android.lelife.ui.common.model.bean;

import java.io.Serializable;

public class PosterInviteBean extends PosterBean implements Serializable {

    /**
     * Passes null as PosterBean's third argument, then sets codeImgUrl with the setter.
     */
    public PosterInviteBean(String headerImgUrl, String nickName, String codeImgUrl) {
        super(headerImgUrl, nickName, null);
        setCodeImgUrl(codeImgUrl);
    }

    /**
     * Each override here only calls the PosterBean version.
     */
    @Override
    public String getHeaderImgUrl() {
        return super.getHeaderImgUrl();
    }

    @Override
    public String getNickName() {
        return super.getNickName();
    }

    @Override
    public String getCodeImgUrl() {
        return super.getCodeImgUrl();
    }

    @Override
    public void setCodeImgUrl(String codeImgUrl) {
        super.setCodeImgUrl(codeImgUrl);
    }
}
