// Stand-in for the outside rich editor library's content item, written from the app's callers.
package com.huangdali.bean;

import java.io.Serializable;

/**
 * One item of an article: type "txt" (content, with style as CSS declarations), "img" or "video" (url).
 */
public class EContent implements Serializable {
    private String type;
    private String content;
    private String style;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The item as HTML for the submitted article body: an img or video tag on url, or a paragraph.
     */
    public String getHtmlForSubmit() {
        if ("img".equals(type)) {
            return "<img src=\"" + (url == null ? "" : url) + "\"/>";
        }
        if ("video".equals(type)) {
            return "<video src=\"" + (url == null ? "" : url) + "\" controls=\"controls\"></video>";
        }
        String text = content == null ? "" : content.replace("\n", "<br/>");
        return style == null || style.length() == 0 ? "<p>" + text + "</p>"
                : "<p style=\"" + style + "\">" + text + "</p>";
    }
}
