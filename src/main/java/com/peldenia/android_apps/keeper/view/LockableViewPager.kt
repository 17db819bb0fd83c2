/*
 * Lets a flag stop the pager from reacting to touches.
 */
package com.peldenia.android_apps.keeper.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

// ViewPager whose swiping can be switched off through pagingEnabled.
class LockableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Starts as true, so the pager swipes normally until a caller turns paging off.
     */
    var pagingEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean = if (pagingEnabled) {
        super.onTouchEvent(event)
    } else {
        false
    }

    /**
     * Returning false keeps the pager from taking touches away from its children. Page changes
     * made in code are not blocked.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = if (pagingEnabled) {
        super.onInterceptTouchEvent(event)
    } else {
        false
    }
}
