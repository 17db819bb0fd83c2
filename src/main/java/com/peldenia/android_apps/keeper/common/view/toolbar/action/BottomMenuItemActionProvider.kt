/*
 * Builds the view shown for each menu item in the bottom action bar by inflating a bound layout,
 * and forwards taps to the supplied click listener.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar.action

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ActionProvider
import com.peldenia.android_apps.keeper.common.databinding.ActionModeBottomMenuItemBinding

// Provides the view of a menu item given its associated menu item and a click listener
internal class BottomMenuItemActionProvider(context: Context, private val clickListener: MenuItem.OnMenuItemClickListener) : ActionProvider(context) {

    override fun onCreateActionView(): View? {
        return null
    }

    /**
     * Copies the item's enabled state, icon and title into the layout and uses the title as the
     * tooltip, and enabled items forward taps to clickListener.
     */
    override fun onCreateActionView(forItem: MenuItem?): View {
        if (forItem != null) {
            val inflater = LayoutInflater.from(context)
            val binding = ActionModeBottomMenuItemBinding.inflate(inflater)
            binding.setEnabled(forItem.isEnabled)
            binding.icon.setImageDrawable(forItem.icon)
            binding.title.setText(forItem.title)
            binding.itemContainer.apply {
                TooltipCompat.setTooltipText(this, forItem.title)
                if (forItem.isEnabled) {
                    setOnClickListener { clickListener.onMenuItemClick(forItem) }
                } else {
                    // Disabled items get no click listener and lose the container background.
                    background = null
                }
            }
            return binding.root
        }
        // A null item falls back to the base class, which calls the no-argument overload above and
        // so returns null.
        return super.onCreateActionView(forItem)
    }


}
