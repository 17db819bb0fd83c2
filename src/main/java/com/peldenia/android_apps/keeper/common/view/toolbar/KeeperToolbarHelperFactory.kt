/*
 * Builds a KeeperToolbarHelper from the views of a fragment's or an activity's current layout. For
 * a detail-pane fragment in dual-pane mode, the toolbar, action mode toolbar and hide-on-scroll
 * layout come from the detail pane. Otherwise they are looked up by id in the activity's main
 * layout. A custom action mode toolbar is passed only in dual-pane or center-pane layouts;
 * otherwise it is null, and the helper falls back to the default action mode.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R

object KeeperToolbarHelperFactory {

    @JvmStatic
    fun create(fragment: BaseFragment): KeeperToolbarHelper {
        return fragment.baseFragmentActivity.let { activity ->
            val toolbar = if (activity.isDualPane && fragment.isDetailPaneView) {
                activity.dualPane.detailPane.toolbar as Toolbar?
            } else {
                getMainAppbar(activity)
            }
            val customActionModeToolbar = if (activity.isDualPane) {
                if (fragment.isDetailPaneView) {
                    activity.dualPane.detailPane.customActionModeToolbar
                } else {
                    getMainCustomActionModeToolbar(activity)
                }
            } else if (activity.isCenterPane) {
                getMainCustomActionModeToolbar(activity)
            } else {
                // A null value here makes startActionMode use the activity's default action mode.
                null
            }
            val toolbarHideOnScrollLayout = if (activity.isDualPane && fragment.isDetailPaneView) {
                activity.dualPane.detailPane.toolbarHideOnScrollLayout
            } else {
                getMainToolbarHideOnScrollLayout(activity)
            }
            KeeperToolbarHelper(
                activity as AppCompatActivity,
                toolbar,
                customActionModeToolbar,
                toolbarHideOnScrollLayout
            )
        }
    }

    @JvmStatic
    fun create(activity: BaseFragmentActivity): KeeperToolbarHelper {
        val toolbar = getMainAppbar(activity)
        val toolbarHideOnScrollLayout = getMainToolbarHideOnScrollLayout(activity)
        // Applies the same rule as the fragment overload, without a detail-pane case.
        val customActionModeToolbar = if (activity.isDualPane || activity.isCenterPane) {
            getMainCustomActionModeToolbar(activity)
        } else {
            null
        }
        return KeeperToolbarHelper(activity, toolbar, customActionModeToolbar, toolbarHideOnScrollLayout)
    }

    /**
     * findViewById returns null when the activity's content has no view with this id.
     */
    private fun getMainAppbar(activity: Activity): Toolbar? = activity.findViewById(R.id.appbar)

    private fun getMainCustomActionModeToolbar(activity: Activity): Toolbar? =
        activity.findViewById(R.id.action_mode_toolbar)

    private fun getMainToolbarHideOnScrollLayout(activity: Activity): ViewGroup? =
        activity.findViewById(R.id.toolbarHideOnScrollLayout)
}
