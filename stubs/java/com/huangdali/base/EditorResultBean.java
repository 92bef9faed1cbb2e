// Stand-in for the outside rich editor library's result bean, written from the app's callers.
package com.huangdali.base;

import com.huangdali.bean.EContent;

import java.io.Serializable;
import java.util.List;

/**
 * An edited article: title, items in order, cover image and the HTML built from the items.
 */
public class EditorResultBean implements Serializable {
    private String title;
    private List<EContent> contents;
    private String faceImgUrl;
    private String htmlContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<EContent> getContents() {
        return contents;
    }

    public void setContents(List<EContent> contents) {
        this.contents = contents;
    }

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
