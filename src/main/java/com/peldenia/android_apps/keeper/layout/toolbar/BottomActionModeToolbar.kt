package com.peldenia.android_apps.keeper.layout.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import com.peldenia.android_apps.keeper.layout.databinding.ToolbarBottomActionModeBinding

/**
 * A self-contained custom menu bar designed to work with
 * [com.peldenia.android_apps.keeper.layout.toolbar.BottomActionMode].
 * It contains a title on the left hand side, and menu items on the
 * right hand side (see [com.peldenia.android_apps.keeper.layout.toolbar.BottomActionMode]
 * for more details about menu behaviors).
 * Use [setCustomTitle] to set the title text instead of calling the [title] setters
 * from [androidx.appcompat.widget.Toolbar].
 * [setContentInsetsRelative] and [setPadding] are called in the [init] block to ensure there is
 * no offset between menu item and the bottom menu bar.
 */
class BottomActionModeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    /**
     * Attached to this toolbar at construction. This property initializer runs before the init
     * block below, so the inner views exist before insets and padding are set.
     */
    private val binding = ToolbarBottomActionModeBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // We don't want any inset between menu item and the menu bar
        setContentInsetsRelative(0, 0)

        // Set the menu item padding to zero so that the ripple can
        // match the size of a menu item.
        setPadding(0, 0, 0, 0)
    }

    /**
     * Set the title to give the correct number of selected items.
     */
    @VisibleForTesting
    fun setCustomTitle(title: String?) {
        // Set the title through this method rather than Toolbar's title so the text lands in the
        // custom title view.
        binding.title.text = title
    }

    /**
     * A null text gives "", so BottomActionMode treats a missing title as length 0 when deciding
     * whether to re-lay out the menu.
     */
    @VisibleForTesting
    fun getCustomTitle(): String = binding.title.text?.toString() ?: ""

    /**
     * Number of pixel available for the menu items,
     * meaning from start of menu item 1 to the end of menu item X.
     */
    @VisibleForTesting
    fun getAvailableSpaceWidth() =
        measuredWidth - binding.toolbarInnerLayout.measuredWidth - 1
}
