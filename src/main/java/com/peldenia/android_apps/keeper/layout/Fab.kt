/*
 * FloatingActionButton fitted to the AnimatedFab interface without animation. Both show overloads
 * make it visible and ignore the translation. Hide makes it invisible, so it still takes up layout
 * space.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gordonwong.materialsheetfab.AnimatedFab

/**
 * FloatingActionButton usable as an [AnimatedFab]; showing and hiding only toggle visibility.
 */
class Fab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FloatingActionButton(
    context,
    attrs
), AnimatedFab {

    override fun show() {
        show(0f, 0f)
    }

    override fun show(translationX: Float, translationY: Float) {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.INVISIBLE
    }
}
