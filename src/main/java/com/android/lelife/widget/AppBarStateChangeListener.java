/*
 * Turns the continuous offset updates of an AppBarLayout into EXPANDED and COLLAPSED events, each
 * fired only when the state actually changes. Offsets between the two extremes are ignored and
 * leave the last state in place. With a scroll range of 200, the offsets 0, -50, -200, -120, -200
 * give one EXPANDED and one COLLAPSED callback.
 */
package com.android.lelife.widget;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 展开/折叠状态监听：到达完全展开或完全折叠时回调一次
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Null until the first extreme, so the first one reached is always reported.
     */
    private State currentState;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state = null;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        }
        if (state != null && state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
