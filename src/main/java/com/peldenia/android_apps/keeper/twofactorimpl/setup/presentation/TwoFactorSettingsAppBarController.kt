/*
 * Hides or shows the activity's app bar and switches the coordinator scrolling behavior of the
 * content views to match. create looks up the app bar and the two content containers by id.
 * hideAppBar removes the behavior, so content no longer lays out below or scrolls with the app
 * bar. showAppBar restores the behavior and also shows the support action bar.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.google.android.material.appbar.AppBarLayout

internal class TwoFactorSettingsAppBarController(
    private val appBarLayout: View?,
    private val contentViews: List<View>,
    private val showSupportActionBar: () -> Unit
) {
    companion object {
        fun create(activity: AppCompatActivity): TwoFactorSettingsAppBarController {
            return TwoFactorSettingsAppBarController(
                appBarLayout = activity.findViewById(R.id.appBarLayout),
                contentViews = listOf(
                    activity.findViewById(R.id.fragment_container),
                    activity.findViewById(R.id.compose_view)
                ),
                showSupportActionBar = { showSupportActionBar(activity) }
            )
        }

        private fun showSupportActionBar(activity: AppCompatActivity) {
            activity.supportActionBar?.show()
        }
    }

    fun hideAppBar() {
        appBarLayout?.visibility = View.GONE
        applyScrollingBehavior(enabled = false)
    }

    fun showAppBar() {
        appBarLayout?.visibility = View.VISIBLE
        applyScrollingBehavior(enabled = true)
        showSupportActionBar()
    }

    fun applyScrollingBehavior(enabled: Boolean) {
        contentViews.forEach { view ->
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                params.behavior = if (enabled) {
                    AppBarLayout.ScrollingViewBehavior()
                } else {
                    null
                }
                // The params are assigned back and a layout is requested so the changed behavior
                // takes effect.
                view.layoutParams = params
                view.requestLayout()
            }
        }
    }
}
