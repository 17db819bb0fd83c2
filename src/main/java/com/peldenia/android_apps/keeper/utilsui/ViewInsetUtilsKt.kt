/*
 * Attaches window-insets listeners that turn chosen system insets into a view's padding or
 * margins. Each public apply function registers a private handler through ViewCompat, which
 * replaces any listener the view already had, so only the last apply call on a view takes effect.
 * Each handler reads the inset types it needs and writes padding directly or goes through
 * setViewMargins. It then returns the insets so children still see them, or returns CONSUMED to
 * stop them.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.peldenia.android_apps.keeper.utilsui.ext.dpToPx
import kotlin.math.max

fun View.applyWindowInsetsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onApplyWindowInsetsPadding(v, insets)
    }
}

private fun onApplyWindowInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // The with block below reads this local bottom, not the receiver's, so bottom padding is the
    // larger bar inset and the keyboard height is not used: system 24 and navigation 48 give 48.
    val bottom = max(systemBars.bottom, navigationBars.bottom)

    val imeAndDisplayCutout = insets.getInsets(
        WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
    )
    with(imeAndDisplayCutout) {
        v.setPadding(left, top, right, bottom)
    }
    // CONSUMED keeps child views from receiving and applying these insets again.
    return WindowInsetsCompat.CONSUMED
}

fun View.applyNavigationBarPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onApplyNavigationBarPadding(v, insets)
    }
}

private fun onApplyNavigationBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Only the bottom changes; left, top and right padding keep their current values.
    with(navigationInsets) { v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom) }
    return insets
}

fun View.applySystemBarsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onApplySystemBarsPadding(v, insets)
    }
}

private fun onApplySystemBarsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Combining the types takes the largest inset on each side, so a side navigation bar in
    // landscape becomes left or right padding.
    val statusBars = insets.getInsets(
        WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.displayCutout() or
                WindowInsetsCompat.Type.captionBar() or
                WindowInsetsCompat.Type.navigationBars()
    )

    with(statusBars) {
        // Bottom padding is kept as it was, so a bottom navigation bar adds nothing here.
        v.setPadding(left, top, right, v.paddingBottom)
    }
    return insets
}

fun View.applyTopInsetsMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onApplyTopInsetsMargin(v, insets)
    }
}

private fun onApplyTopInsetsMargin(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val imeAndCutoutInsetsInsets = insets.getInsets(
        WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
    )

    // The other margins are read back so they stay unchanged; setViewMargins does nothing if the
    // params have no margins.
    v.setViewMargins(
        left = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        top = imeAndCutoutInsetsInsets.top,
        right = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        bottom = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    return insets
}

fun View.applyPaddingAndImeTopMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onApplyPaddingAndImeTopMargin(v, insets)
    }
}

private fun onApplyPaddingAndImeTopMargin(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val statueInsets = insets.getInsets(
        WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.displayCutout()
    )

    // All four sides follow status bar and cutout, so a cutout on any edge pads that edge.
    v.setPadding(
        statueInsets.left,
        statueInsets.top,
        statueInsets.right,
        statueInsets.bottom
    )

    val captionBarInsets = insets.getInsets(WindowInsetsCompat.Type.captionBar())
    // Only the top margin changes, because setViewMargins leaves null sides alone.
    with(captionBarInsets) { v.setViewMargins(top = top) }
    return WindowInsetsCompat.CONSUMED
}

fun View.applyTopMarginWithContextOffset() {
    // Inside the lambda, this is the receiver view, the same view the listener is given.
    ViewCompat.setOnApplyWindowInsetsListener(this@applyTopMarginWithContextOffset) { view, insets ->
        onApplyTopMarginWithContextOffset(this, view, insets)
    }
}

private fun onApplyTopMarginWithContextOffset(
    contextView: View,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Navigation bar height plus a 16 dp gap: if dpToPx returns 42.0 and the bar is 63 px, the
    // margin is 105 px.
    v.setViewMargins(
        left = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        top = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        right = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        bottom = navigationBarInsets.bottom + contextView.context.dpToPx(16F).toInt()

    )
    return insets
}

fun View.applyImeBottomMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this@applyImeBottomMargin) { view, insets ->
        onApplyImeBottomMargin(view, insets)
    }
}

private fun onApplyImeBottomMargin(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val imeAndCutoutInsetsInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
    // The bottom margin follows the keyboard height and drops to 0 when the keyboard is hidden.
    v.setViewMargins(
        left = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        top = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        right = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        bottom = imeAndCutoutInsetsInsets.bottom
    )
    return insets
}

fun View.setViewMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    val layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams) ?: return

    with(layoutParams) {
        // A null argument keeps that side's existing margin.
        setMargins(
            left ?: this.leftMargin,
            top ?: this.topMargin,
            right ?: this.rightMargin,
            bottom ?: this.bottomMargin
        )
    }

    // Assigning the params back makes the view lay out again with the new margins.
    this.layoutParams = layoutParams
}
