/*
 * Supplies the vault activity's views by looking each one up by ID on every property read, with no
 * caching. The expired banner, search bar and filter chip are searched only inside the
 * toolbarHideOnScrollLayout group. The coordinator layout, FAB and app bar are searched across the
 * whole activity.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import android.app.Activity
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.layout.ExpiredBanner
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VaultActivityViewFinder(private val activity: Activity) : VaultActivityViewProvider {

    override val coordinatorLayout: CoordinatorLayout
        get() = activity.findViewById(R.id.coordinator_layout)

    /**
     * Declared non-null here, although the interface allows the FAB, banner, search bar and chip
     * to be null.
     */
    override val fab: FloatingActionButton
        get() = activity.findViewById(R.id.fab)

    override val expiredBanner: ExpiredBanner
        get() = getToolbarHideOnScrollViewGroup().findViewById(R.id.expiredBanner)

    override val searchBar: SearchBar
        get() = getToolbarHideOnScrollViewGroup().findViewById(R.id.searchBar)

    override val filterChip: Chip
        get() = getToolbarHideOnScrollViewGroup().findViewById(R.id.filterChip)

    override val appBarLayout: AppBarLayout
        get() = activity.findViewById(R.id.appBarLayout)

    /**
     * Looked up again on each read of the three toolbar properties.
     */
    private fun getToolbarHideOnScrollViewGroup() :ViewGroup{
        return activity.findViewById(R.id.toolbarHideOnScrollLayout)
    }
}
