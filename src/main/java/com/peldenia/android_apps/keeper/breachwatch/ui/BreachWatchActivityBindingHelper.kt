/*
 * Inflates either the phone binding or the dual-pane tablet binding once, at construction, and
 * exposes the views the activity needs through getters that resolve against whichever layout was
 * inflated. The two layouts nest their views differently. Phone views sit under rootContainer. The
 * tablet puts the compose content and the app bar under dualPaneView, but its drawer and bottom
 * navigation sit directly on the root binding. The search bar is reached through the private
 * toolbar binding, whose path also differs by layout.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.layout.databinding.DualPaneLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.FragmentLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.ToolbarHideOnScrollBinding
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout
import com.google.android.material.appbar.AppBarLayout

// Gives uniform access to the views of the phone and dual-pane tablet layouts
internal class BreachWatchActivityBindingHelper(layout: BindingLayout, layoutInflater: LayoutInflater) {

    /**
     * Sealed, so each getter's when stays exhaustive over the two layouts without an else.
     */
    private sealed class BindingHolder {
        class PhoneBindingHolder(val binding: FragmentLayoutBinding) : BindingHolder()
        class DualPaneTabletBindingHolder(val binding: DualPaneLayoutBinding) : BindingHolder()
    }

    /**
     * Inflation happens here, in the constructor. Any BindingLayout other than these two throws
     * IllegalStateException, so a wrong layout fails at construction and not later in a getter.
     */
    private val bindingHolder: BindingHolder = when (layout) {
        BindingLayout.FragmentLayout ->
            BindingHolder.PhoneBindingHolder(FragmentLayoutBinding.inflate(layoutInflater))
        BindingLayout.DualPaneFabLayout ->
            BindingHolder.DualPaneTabletBindingHolder(DualPaneLayoutBinding.inflate(layoutInflater))
        else ->
            error("Unhandled BindingLayout - $layout")
    }

    /**
     * Each getter checks the holder again on every access instead of caching the view.
     */
    val rootView: View
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.root
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.root
        }

    val composeView: ComposeView
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.rootContainer.composeView
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.dualPaneView.composeView
        }

    val navDrawer: KeeperDrawerLayout
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.drawerLayout
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.drawerLayout
        }

    /**
     * In the tablet layout the bottom nav hangs directly off the root binding, not off
     * dualPaneView as composeView does.
     */
    val bottomNav: ComposeView
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.rootContainer.composeBottomNav
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.composeBottomNav
        }

    /**
     * Has no field of its own: every access goes through toolbarHideOnScrollBinding and so follows
     * the same layout-specific path.
     */
    val searchBar: SearchBar
        get() = toolbarHideOnScrollBinding.searchBar

    val appBarLayout: AppBarLayout
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.rootContainer.appBarLayout.appBarLayout
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.dualPaneView.appBarLayout.appBarLayout
        }

    private val toolbarHideOnScrollBinding: ToolbarHideOnScrollBinding
        get() = when (val holder = bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> holder.binding.rootContainer.appBarLayout.toolbarHideOnScrollLayout
            is BindingHolder.DualPaneTabletBindingHolder -> holder.binding.dualPaneView.appBarLayout.toolbarHideOnScrollLayout
        }
}
