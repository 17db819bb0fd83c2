/*
 * Horizontal LinearLayout that places its children at the top start corner and has a 10-pixel
 * fading edge.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

/**
 * Define how an Empty View Looks
 */
class EmptyView(context: Context) : LinearLayout(context) {

    init {
        setFadingEdgeLength(10)
        orientation = HORIZONTAL
        gravity = Gravity.START or Gravity.TOP
    }
}
