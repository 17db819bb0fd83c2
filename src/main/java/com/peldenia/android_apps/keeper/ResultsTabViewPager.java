/*
 * A ViewPager whose swiping can be turned off. While paging is disabled, both touch handling and
 * touch interception report false, so the pager neither consumes nor steals gestures from its
 * children.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ResultsTabViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public ResultsTabViewPager(Context context) {
        super(context);
    }

    public ResultsTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits, so the base pager never sees the event while disabled.
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
