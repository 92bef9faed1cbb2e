/*
 * Serializable wrapper that keeps one image address in a public field.
 */
package com.android.lelife.ui.home.model.bean;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    public String url;

    public ImageUrl(String url) {
        this.url = url;
    }
}
