/*
 * Inflates one of three view-binding layouts, picked by a BindingLayout value, and exposes the
 * shared widgets (root, drawer, bottom nav, coordinator, FAB, app bar, banners, search bar, filter
 * chip) through getters that hide which layout is in use. The init block stores the inflated
 * binding in a sealed holder. Each getter then matches on that holder and walks the path to the
 * same widget in that layout. The banner, search bar and chip getters share one private property
 * that finds the nested toolbar binding.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.layout.ExpiredBanner
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.layout.TrialBanner
import com.peldenia.android_apps.keeper.layout.databinding.CenterPaneLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.DualPaneFabLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.FragmentLayoutBinding
import com.peldenia.android_apps.keeper.layout.databinding.ToolbarHideOnScrollBinding
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VaultActivityBindingHelper(layout: BindingLayout, layoutInflater: LayoutInflater) {
    /**
     * Assigned once in init and never reassigned, so every getter resolves against the same
     * inflated layout.
     */
    private val bindingHolder: BindingHolder

    /**
     * Sealed, so each getter's when expression must be exhaustive: adding a variant will not
     * compile until every getter handles it.
     */
    private sealed class BindingHolder {
        class PhoneBindingHolder(val binding: FragmentLayoutBinding) : BindingHolder()
        class DualPaneTabletBindingHolder(val binding: DualPaneFabLayoutBinding) : BindingHolder()
        class CenterPaneTabletBindingHolder(val binding: CenterPaneLayoutBinding) : BindingHolder()
    }

    init {
        // Inflates eagerly with no parent view, so the returned root is not attached anywhere and
        // the caller must attach it.
        bindingHolder = when (layout) {
            BindingLayout.FragmentLayout -> BindingHolder.PhoneBindingHolder(
                FragmentLayoutBinding.inflate(
                    layoutInflater
                )
            )
            BindingLayout.DualPaneFabLayout -> BindingHolder.DualPaneTabletBindingHolder(
                DualPaneFabLayoutBinding.inflate(
                    layoutInflater
                )
            )
            BindingLayout.CenterPaneLayoutFab -> BindingHolder.CenterPaneTabletBindingHolder(
                CenterPaneLayoutBinding.inflate(
                    layoutInflater
                )
            )
        }
    }

    /**
     * All other getters return views that live inside this root's tree.
     */
    fun getRootView(): View {
        return when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.root
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.root
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.root
        }
    }

    fun getNavDrawer(): KeeperDrawerLayout {
        return when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.drawerLayout
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.drawerLayout
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.drawerLayout
        }
    }

    /**
     * Phone and center-pane layouts nest this view inside an included container, while dual-pane
     * exposes it directly. The coordinator and FAB getters follow the same pattern.
     */
    fun getBottomNav(): ComposeView {
        return when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder ->
                bindingHolder.binding.rootContainer.composeBottomNav
            is BindingHolder.DualPaneTabletBindingHolder ->
                bindingHolder.binding.composeBottomNav
            is BindingHolder.CenterPaneTabletBindingHolder ->
                bindingHolder.binding.centerPaneAppbarLayout.composeBottomNav
        }
    }

    fun getCoordinatorLayout(): CoordinatorLayout {
        return when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder ->
                bindingHolder.binding.rootContainer.coordinatorLayout
            is BindingHolder.DualPaneTabletBindingHolder ->
                bindingHolder.binding.coordinatorLayout
            is BindingHolder.CenterPaneTabletBindingHolder ->
                bindingHolder.binding.centerPaneAppbarLayout.coordinatorLayout
        }
    }

    fun getFab(): FloatingActionButton {
        return when (bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.rootContainer.fab
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.fab
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.centerPaneAppbarLayout.fab
        }
    }

    /**
     * The banners, search bar and chip all come from the shared toolbar binding, so these four
     * getters differ only in the field they read.
     */
    fun getExpiredBanner(): ExpiredBanner {
        return toolbarHideOnScrollBinding.expiredBanner
    }

    fun getTrialBanner(): TrialBanner {
        return toolbarHideOnScrollBinding.trialBanner
    }

    fun getSearchBar(): SearchBar {
        return toolbarHideOnScrollBinding.searchBar
    }

    fun getFilterChip(): Chip {
        return toolbarHideOnScrollBinding.filterChip
    }

    /**
     * In every variant the path ends in an included app-bar binding whose own appBarLayout field
     * is the widget.
     */
    fun getAppBarLayout(): AppBarLayout {
        return when(bindingHolder) {
            is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.rootContainer.appBarLayout.appBarLayout
            is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.dualPaneView.appBarLayout.appBarLayout
            is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.centerPaneAppbarLayout.appBarLayout.appBarLayout
        }
    }

    /**
     * This is a custom getter, so the path is walked again on each access rather than cached. It
     * still yields the same binding each time because bindingHolder never changes.
     */
    private val toolbarHideOnScrollBinding: ToolbarHideOnScrollBinding get() = when(bindingHolder) {
        is BindingHolder.PhoneBindingHolder -> bindingHolder.binding.rootContainer.appBarLayout.toolbarHideOnScrollLayout
        is BindingHolder.DualPaneTabletBindingHolder -> bindingHolder.binding.dualPaneView.appBarLayout.toolbarHideOnScrollLayout
        is BindingHolder.CenterPaneTabletBindingHolder -> bindingHolder.binding.centerPaneAppbarLayout.appBarLayout.toolbarHideOnScrollLayout
    }

}
