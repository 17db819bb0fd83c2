/*
 * Inflates one of three view-binding layouts, picked by BindingLayout, and exposes the views that
 * all of them need (app bar, toolbar, Compose hosts, FAB, content area, drawer, optional
 * navigation rail and banners) through one set of getters, so callers need not know which layout
 * was inflated. Inflation happens once, in the constructor. Every getter checks the sealed holder
 * again on each call and walks the nested bindings to the matching view. The toolbar Compose view
 * and both banners are read through toolbarBinding, so they always come from the same toolbar the
 * layout provides.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.layout.ExpiredBanner
import com.peldenia.android_apps.keeper.layout.TrialBanner
import com.peldenia.android_apps.keeper.layout.databinding.CenterPaneLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.DualPaneFabLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.FragmentLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.ToolbarHideOnScrollBinding
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigationrail.NavigationRailView

/**
 * Helper class for binding the vault activity.
 */
class VaultActivityBindingHelper(layout: BindingLayout, layoutInflater: LayoutInflater) {
    /**
     * This when has no else branch, so adding a BindingLayout value will not compile until it gets
     * a branch here. Each binding is inflated with no parent view.
     */
    private val bindingHolder = when (layout) {
        BindingLayout.FragmentLayout -> BindingHolder.PhoneBindingHolder(FragmentLayoutBinding.inflate(layoutInflater))
        BindingLayout.DualPaneFabLayout -> BindingHolder.DualPaneTabletBindingHolder(DualPaneFabLayoutBinding.inflate(layoutInflater))
        BindingLayout.CenterPaneLayoutFab -> BindingHolder.CenterPaneTabletBindingHolder(CenterPaneLayoutBinding.inflate(layoutInflater))
    }

    /**
     * Each holder wraps one generated binding type, so every getter below can match all three
     * cases without an else branch and get the concrete binding through a smart cast.
     */
    sealed class BindingHolder {
        class PhoneBindingHolder(val binding: FragmentLayoutBinding) : BindingHolder()
        class DualPaneTabletBindingHolder(val binding: DualPaneFabLayoutBinding) : BindingHolder()
        class CenterPaneTabletBindingHolder(val binding: CenterPaneLayoutBinding) : BindingHolder()
    }

    /**
     * The dual-pane layout keeps its app bar under toolbarContainer, while the phone and
     * center-pane layouts nest it inside their content include.
     */
    val appBarLayout: AppBarLayout
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.content.appBar.appBarLayout
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.toolbarContainer.appBar.appBarLayout
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.content.appBar.appBarLayout
        }

    val toolbarBinding: ToolbarHideOnScrollBinding
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.content.appBar.toolbar
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.toolbarContainer.appBar.toolbar
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.content.appBar.toolbar
        }

    val toolbarComposeView: ComposeView
        get() = toolbarBinding.composeView

    /**
     * In the dual-pane layout the Compose host sits directly on the binding, not inside a content
     * include.
     */
    val composeView: ComposeView
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.content.composeView
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.composeView
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.content.composeView
        }

    val floatingActionButton: FloatingActionButton
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.content.fab
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.fab
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.content.fab
        }

    /**
     * For the center-pane layout this returns the whole content include's root rather than a
     * contentContainer view, so the view returned covers a different part of the hierarchy than in
     * the other two cases.
     */
    val contentView: View
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.content.contentContainer
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.contentContainer
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.content.root
        }

    /**
     * All three layouts define a drawerLayout, so this getter never returns null.
     */
    val drawerLayout: KeeperDrawerLayout
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.drawerLayout
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.drawerLayout
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.drawerLayout
        }

    /**
     * Only the dual-pane layout has a navigation rail. Phone and center-pane layouts return null,
     * and callers must handle that case.
     */
    val navigationRail: NavigationRailView?
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> null
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.navigationRail
            is BindingHolder.CenterPaneTabletBindingHolder -> null
        }

    /**
     * Returns the root view of whichever binding was inflated. For example, with
     * BindingLayout.FragmentLayout it is FragmentLayoutBinding's root.
     */
    val drawerRoot: View
        get() = when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.root
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.root
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.root
        }

    /**
     * Both banners come from toolbarBinding, so they belong to the app-bar toolbar picked for the
     * current layout.
     */
    val trialBanner: TrialBanner
        get() = toolbarBinding.trialBanner

    val expiredBanner: ExpiredBanner
        get() = toolbarBinding.expiredBanner
}
