/*
 * Connects a drawer layout and the activity's toolbar to Compose drawer content, and animates the
 * toolbar navigation icon between the drawer icon and a back arrow. init must run before any other
 * method, because drawerLayout and drawerToggle are lateinit and are only assigned there. It
 * stores the layout, asks for contact permission each time the drawer opens, and builds the toggle
 * around one shared arrow drawable. It also hands the content a close callback and sets the
 * Compose content. showDrawerIcon and showBackArrow then change the shared drawable's progress and
 * switch the toggle's indicator.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer
import javax.inject.Inject

/**
 * Implementation of [KeeperXmlDrawer]. Given a [KeeperDrawerLayout], implements
 * all the functions of a drawer. Uses [DrawerArrowDrawable] to draw the nav icon
 * and animates it when needed. Uses [KeeperDrawerContentImpl] to show the content.
 *
 * @property activity Instance of a FragmentActivity to use
 */
class KeeperXmlDrawerImpl @Inject constructor(private val activity: FragmentActivity) : KeeperXmlDrawer {

    // region Properties
    private lateinit var drawerLayout: KeeperDrawerLayout
    /**
     * Built when the class is constructed; init later gives it close as a callback, so the content
     * can close the drawer.
     */
    internal val keeperDrawerContent = KeeperDrawerContentImpl(activity)
    /**
     * The same instance is given to the toggle in createDrawerToggle, so progress changes made in
     * animateDrawerIcon show on the toolbar icon.
     */
    private val drawerArrowDrawable = DrawerArrowDrawable(activity)
    private lateinit var drawerToggle: ActionBarDrawerToggle
    // endregion

    private enum class NavIcon {
        DRAWER,
        BACK_ARROW,
    }

    //region public-functions
    override fun init(keeperDrawerLayout: KeeperDrawerLayout) {
        this.drawerLayout = keeperDrawerLayout

        // Runs on every open, not only the first one.
        keeperDrawerLayout.onDrawerOpened {
            keeperDrawerContent.requestContactPermission()
        }

        // The toggle looks up R.id.appbar in the activity, so the toolbar must already be in the
        // activity's view hierarchy.
        drawerToggle = createDrawerToggle(keeperDrawerLayout)

        keeperDrawerContent.init(this::close)

        keeperDrawerLayout.composeView.setContent {
            KeeperTheme(DeviceUtils.isTablet(activity)) {
                keeperDrawerContent.DrawerContentComposable()
            }
        }
    }


    override fun resetViewModel() {
        keeperDrawerContent.resetViewModel()
        // Drops the composition that init set on the compose view.
        drawerLayout.composeView.disposeComposition()
    }

    override fun reload(reloadHeader: Boolean) {
        keeperDrawerContent.reload(reloadHeader)
    }

    override fun isOpen(): Boolean = drawerLayout.isOpen

    override fun close() {
        drawerLayout.close()
    }

    override fun showDrawerIcon() {
        // The indicator is turned on before the animation so the change back to the drawer icon
        // stays visible.
        drawerToggle.isDrawerIndicatorEnabled = true
        animateDrawerIcon(NavIcon.DRAWER)
    }

    override fun showBackArrow() {
        animateDrawerIcon(NavIcon.BACK_ARROW) {
            // The indicator is turned off only after the arrow animation ends. Taps then go to
            // toolbarNavigationClickListener, which calls onBackPressed.
            drawerToggle.isDrawerIndicatorEnabled = false
        }
    }
    //endregion


    //region private-functions
    private fun animateDrawerIcon(toIcon: NavIcon, onAnimationEnd: () -> Unit = {}) {
        // For this drawable, progress 0 is the drawer icon and 1 is the arrow. Showing the drawer
        // animates from 1 to 0, and showing the arrow animates from 0 to 1. The animation always
        // starts at the fixed start value, not the current progress.
        val animator: ValueAnimator = ValueAnimator.ofFloat(
            if (toIcon == NavIcon.DRAWER) 1f else 0f,
            if (toIcon == NavIcon.DRAWER) 0f else 1f
        )
        animator.interpolator = DecelerateInterpolator()

        animator.addUpdateListener {
            // The cast holds because the animator was built with ofFloat.
            drawerArrowDrawable.progress = it.animatedValue as Float
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd()
            }
        })

        animator.start()
    }

    private fun createDrawerToggle(drawerLayout: DrawerLayout): ActionBarDrawerToggle =
        ActionBarDrawerToggle(
            activity, drawerLayout, activity.findViewById<Toolbar>(R.id.appbar),
            R.string.file_open,
            R.string.close
        ).apply {
            // Puts the shared drawable in place of the toggle's own drawable.
            drawerArrowDrawable = this@KeeperXmlDrawerImpl.drawerArrowDrawable
            toolbarNavigationClickListener = View.OnClickListener {
                activity.onBackPressed()
            }
            // Sets the icon to match the drawer's current open or closed state.
            this.syncState()
        }

    private fun DrawerLayout.onDrawerOpened(block: () -> Unit) {
        // Each call adds a new listener and none is ever removed. Only the opened event is passed
        // to block.
        this.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerOpened(drawerView: View) {
                block()
            }
        })
    }
    //endregion
}
