/*
 * Measures a RecyclerView so it sizes to its content. Every adapter item is fetched, measured and
 * recycled, and the sizes are summed along the orientation. The size across the orientation comes
 * from the first item. An EXACTLY spec from the parent replaces the computed size on that axis.
 */
package com.peldenia.android_apps.keeper.record

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Scratch array, reused between calls, holding the last measured child's width and height
     * including margins.
     */
    private val measuredDimension = IntArray(2)
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        var width = 0
        var height = 0
        val count = state.itemCount
        // Every item is measured on each pass, so the cost grows with the item count. For example,
        // a vertical list with heights 40, 60 and 50 and a first-item width of 300 measures 300 by
        // 150.
        for (i in 0 until count) {
            measureScrapChild(
                recycler, i,
                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                measuredDimension
            )
            if (orientation == HORIZONTAL) {
                width = width + measuredDimension[0]
                if (i == 0) {
                    height = measuredDimension[1]
                }
            } else {
                height = height + measuredDimension[1]
                if (i == 0) {
                    width = measuredDimension[0]
                }
            }
        }
        when (widthMode) {
            View.MeasureSpec.EXACTLY -> width = widthSize
            // AT_MOST and UNSPECIFIED keep the summed size, which can be larger than the AT_MOST
            // limit.
            View.MeasureSpec.AT_MOST -> {}
            View.MeasureSpec.UNSPECIFIED -> {}
        }
        when (heightMode) {
            View.MeasureSpec.EXACTLY -> height = heightSize
            View.MeasureSpec.AT_MOST -> {}
            View.MeasureSpec.UNSPECIFIED -> {}
        }
        setMeasuredDimension(width, height)
    }

    private fun measureScrapChild(recycler: RecyclerView.Recycler, position: Int, widthSpec: Int, heightSpec: Int, measuredDimension: IntArray) {
        // The child specs subtract this layout manager's padding. Any exception is caught, and the
        // array keeps the values written last.
        try {
            val view = recycler.getViewForPosition(position)
            val p = view.layoutParams as RecyclerView.LayoutParams
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                paddingLeft + paddingRight, p.width
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                paddingTop + paddingBottom, p.height
            )
            view.measure(childWidthSpec, childHeightSpec)
            measuredDimension[0] = view.measuredWidth + p.leftMargin + p.rightMargin
            measuredDimension[1] = view.measuredHeight + p.bottomMargin + p.topMargin
            // The view goes back to the recycler's pool for reuse once it has been measured.
            recycler.recycleView(view)
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val TAG = "CustomLinearLayoutManager"
    }
}
