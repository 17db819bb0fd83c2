/*
 * Gives access to the vault screen's main views. The coordinator layout and app bar are required,
 * while an implementation may return null for the FAB, expired banner, search bar and filter chip.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peldenia.android_apps.keeper.layout.ExpiredBanner
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton

interface VaultActivityViewProvider{
    val coordinatorLayout: CoordinatorLayout
    val fab: FloatingActionButton?
    val expiredBanner: ExpiredBanner?
    val searchBar: SearchBar?
    val filterChip: Chip?
    val appBarLayout: AppBarLayout
}
