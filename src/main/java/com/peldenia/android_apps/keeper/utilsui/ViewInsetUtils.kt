/*
 * Sets a View's padding or margins from window insets. Each setter installs an insets listener on
 * the view, replacing any listener set there before, so only the last one called on a view takes
 * effect. Values are recomputed from the insets on each dispatch, so repeated dispatches don't
 * pile up. setMargins is the shared helper that edits margins in place. Listeners returning
 * CONSUMED stop the insets from reaching child views, while the others pass them on unchanged.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.peldenia.android_apps.keeper.utilsui.ext.dpToPx
import kotlin.math.max

/**
 * Bottom padding is the larger of the gesture and navigation bar insets, so 48 and 24 give 48; the
 * keyboard plays no part in the bottom, while the sides and top come from keyboard and system bar
 * insets combined.
 */
fun View.setMaxBottomPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val maxInset = max(
            insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        val sides = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())

        view.setPadding(
            sides.left,
            sides.top,
            sides.right,
            maxInset
        )
        // Consuming stops child views from receiving these insets.
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Replaces the bottom padding with the navigation bar height instead of adding to it, and keeps
 * the other three paddings as they are.
 */
fun View.setBottomPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bottomTotal = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomTotal
        )
        insets
    }
}

fun View.setPaddingExceptBottom() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val sides = insets.getInsets(
            WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.statusBars()
                or WindowInsetsCompat.Type.navigationBars()
        )
        // Bottom padding keeps whatever value the view holds when the insets arrive.
        val bottom = view.paddingBottom

        view.setPadding(sides.left, sides.top, sides.right, bottom)
        insets
    }
}

/**
 * Only the top margin changes, taken from keyboard and system bar insets combined; if the view's
 * params aren't margin params, setMargins does nothing.
 */
fun View.setMarginInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()).top
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        view.setMargins(
            params?.leftMargin ?: 0,
            top,
            params?.rightMargin ?: 0,
            params?.bottomMargin ?: 0
        )
        insets
    }
}

/**
 * Splits the top inset: the status bar height becomes the top margin and the rest of the cutout
 * and system bar top stays as padding, clamped at zero, so 80 and 60 give 20 of padding and 60 of
 * margin.
 */
fun View.setSystemPaddingAndImeMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val padding = insets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars())
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(
            padding.left,
            max(0, padding.top - top),
            padding.right,
            padding.bottom
        )
        view.setMargins(top = top)
        WindowInsetsCompat.CONSUMED
    }
}

fun View.setExtraPaddingMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { target, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // The other margins are read back from the current params on each dispatch, so only the
        // bottom is recomputed.
        val params = target.layoutParams as? ViewGroup.MarginLayoutParams
        // Keeps an extra 16dp between the view and the bottom inset.
        target.setMargins(
            params?.leftMargin ?: 0,
            params?.topMargin ?: 0,
            params?.rightMargin ?: 0,
            bottom + context.dpToPx(16f).toInt()
        )
        insets
    }
}

/**
 * The bottom margin follows the keyboard height and drops to 0 when no keyboard inset is present.
 */
fun View.setImeBottomMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        view.setMargins(
            params?.leftMargin ?: 0,
            params?.topMargin ?: 0,
            params?.rightMargin ?: 0,
            bottom
        )
        insets
    }
}

/**
 * A null argument keeps that side's current margin, and a view whose params aren't margin params
 * is left unchanged.
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(
            left ?: it.leftMargin,
            top ?: it.topMargin,
            right ?: it.rightMargin,
            bottom ?: it.bottomMargin
        )
        // Assigning the params back makes the view apply the new margins and request a layout.
        layoutParams = it
    }
}
