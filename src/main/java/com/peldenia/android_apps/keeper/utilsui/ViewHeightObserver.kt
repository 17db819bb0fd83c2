/*
 * Exposes a view's height in dp as Compose state, fed by a layout-change listener. The listener is
 * added in onCreate and removed in onDestroy, so this class must be registered as an observer on a
 * lifecycle. Each layout pass that changes the pixel height converts that height to dp once and
 * writes it.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewHeightObserver(private val view: View) : DefaultLifecycleObserver {

    private val viewHeightListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        updateViewHeight(view.height)
    }
    /**
     * This starts at 0, so a layout with zero height writes no state and viewHeightDp stays at its
     * initial 0.dp.
     */
    private var lastSetViewHeightPx: Int = 0
    private val viewHeightDpState = mutableStateOf(0.dp)
    /**
     * Reading this inside a composable subscribes to the state, so a height change triggers
     * recomposition.
     */
    val viewHeightDp: Dp
        get() = viewHeightDpState.value

    private fun setViewHeightDp(viewHeightDp: Float) {
        this.viewHeightDpState.value = viewHeightDp.dp
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.view.addOnLayoutChangeListener(viewHeightListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.view.removeOnLayoutChangeListener(viewHeightListener)
    }

    private fun updateViewHeight(viewHeightPx: Int) {
        // This skips conversion and the state write when a layout changes only width or position,
        // for example.
        if (lastSetViewHeightPx == viewHeightPx) return
        val viewHeightDp = DisplayUtils.convertPixelsToDp(viewHeightPx.toFloat(), view.context)
        lastSetViewHeightPx = viewHeightPx
        setViewHeightDp(viewHeightDp)
    }
}
