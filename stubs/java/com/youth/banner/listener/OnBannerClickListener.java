// Stand-in for the outside banner library's click listener (1.4 API), written from the app's callers.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /**
     * @param position 1-based: the first image is 1
     */
    void OnBannerClick(int position);
}
