package com.peldenia.android_apps.keeper.layout.toolbar

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ActionProvider
import com.peldenia.android_apps.keeper.layout.databinding.ActionModeBottomMenuItemBinding

/**
 * @param clickListener - click listener of a bottom menu item
 */
class BottomMenuItemActionProvider(
    context: Context,
    private val clickListener: MenuItem.OnMenuItemClickListener
) : ActionProvider(context) {

    /**
     * The item-less variant returns a bare item view with no icon, title or click handling.
     */
    override fun onCreateActionView(): View {
        val binding =
            ActionModeBottomMenuItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Called once per menu item, so the single shared provider yields a separate view, tooltip and
     * click target for each item.
     */
    override fun onCreateActionView(forItem: MenuItem): View {
        val binding = ActionModeBottomMenuItemBinding.inflate(LayoutInflater.from(context))
        // Determine the enabled state, icon and title of the menu item by it own attribute
        binding.enabled = forItem.isEnabled
        binding.icon.setImageDrawable(forItem.icon)
        binding.title.text = forItem.title

        // For a11y purpose and the clipping of menu item.
        binding.itemContainer.also {
            // Since we clip the menu item title, we need to have a
            // tooltip with the full title so that the user can read the full title.
            TooltipCompat.setTooltipText(it, forItem.title)
            // Disabled items get no click listener, and their background is removed so they draw
            // no press feedback.
            if (forItem.isEnabled) {
                it.setOnClickListener {
                    clickListener.onMenuItemClick(forItem)
                }
            } else {
                it.setBackground(null)
            }
        }

        return binding.root
    }
}
