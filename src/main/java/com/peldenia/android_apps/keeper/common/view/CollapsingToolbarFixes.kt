package com.peldenia.android_apps.keeper.common.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.R

object CollapsingToolbarFixes {
    /**
     * Detaches the view from its parent and re-adds it at the bottom of the activity's
     * CoordinatorLayout. Does nothing if that layout can't be found.
     */
    fun moveBottomViewToActivity(baseFragment: BaseFragment, view: View) {
        // Get the master/detail or root CoordinatorLayout of the activity
        val activityLayout = getActivityCoordinatorLayout(baseFragment) ?: return
        // actually move the view to the activity's CoordinatorLayout
        val viewParent = view.parent as ViewGroup
        // Must come before addView, because a view that still has a parent throws
        // IllegalStateException when added elsewhere.
        viewParent.removeView(view)
        // Copies the old width and height into CoordinatorLayout params, which carry the gravity
        // field.
        val params = CoordinatorLayout.LayoutParams(view.layoutParams)
        // Affix to the bottom of the root CoordinatorLayout
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params
        activityLayout.addView(view)
    }

    fun removeBottomViewFromActivity(baseFragment: BaseFragment,  view: View) {
        getActivityCoordinatorLayout(baseFragment)?.removeView(view)
    }

    @JvmStatic
    fun getActivityCoordinatorLayout(baseFragment: BaseFragment): CoordinatorLayout? {
        // Get the master/detail or root CoordinatorLayout of the activity
        val rootCollapsingLayoutId =
                when {
                    // Master is checked first, so it wins if both pane flags are set.
                    baseFragment.isMasterPaneView -> R.id.master_view
                    baseFragment.isDetailPaneView -> R.id.detail_view
                    else -> R.id.coordinator_layout
                }
        // Null when the fragment is not attached to an activity.
        val currentActivity = baseFragment.activity ?: return null
        return currentActivity.findViewById(rootCollapsingLayoutId)
    }


}
