/*
 * Supplies the two dashboard pages to a ViewPager2: scan results at position 0 and resolved
 * history at position 1.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DashboardPagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> ScanResultsFragment()
            1 -> ResolvedHistoryFragment()
            else -> {
                // Any position outside 0..1 throws, so getItemCount and this when must be changed
                // together.
                throw IllegalStateException("Invalid position: $position")
            }
        }
}
