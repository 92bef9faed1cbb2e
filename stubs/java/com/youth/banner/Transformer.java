// Stand-in for the outside banner library's page animations (1.4 API), written from the app's callers.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {
    /**
     * Plain sliding, no extra animation.
     */
    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
