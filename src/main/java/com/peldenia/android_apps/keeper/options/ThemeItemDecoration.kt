/*
 * Adds the same fixed spacing around every item in a RecyclerView, whatever its position. A null
 * value leaves that side at the base offset.
 */
package com.peldenia.android_apps.keeper.options

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThemeItemDecoration(
    private val topSpacing: Int?,
    private val rightSpacing: Int?,
    private val bottomSpacing: Int?,
    private val leftSpaceHeight: Int?
) : RecyclerView.ItemDecoration() {

    /**
     * The super call zeroes outRect first, so a null spacing means no offset on that side.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        topSpacing?.let {
            outRect.top = it
        }
        rightSpacing?.let {
            outRect.right = it
        }
        bottomSpacing?.let {
            outRect.bottom = it
        }
        leftSpaceHeight?.let {
            outRect.left = it
        }
    }
}
