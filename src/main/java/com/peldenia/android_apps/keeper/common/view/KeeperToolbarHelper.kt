/*
 * Manages the title area of a toolbar. The toolbar is either the detail pane's or the activity's
 * app bar, chosen by detailPane. The title can be one of four kinds: plain title, notification
 * text, image, or navigation spinner. Each public title call assigns currentTitleMode, whose
 * setter runs clear() to hide the other modes' views before the caller fills in its own view. The
 * navigation icon is saved on first override and restored when the spinner goes away. Views are
 * found by id on every call, so methods do nothing when the toolbar or view is missing.
 */
package com.peldenia.android_apps.keeper.common.view

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.tablet.DetailPane
import com.peldenia.android_apps.keeper.layout.NavigationSpinnerManager

class KeeperToolbarHelper(
    private val activity: BaseFragmentActivity,
    private val detailPane: Boolean
    ) {

    /**
     * Holds the toolbar's icon from before the first override since the last restore. Null means
     * nothing is saved.
     */
    private var savedNavigationIcon: Drawable? = null
    private val navigationSpinnerManager: NavigationSpinnerManager = NavigationSpinnerManager()
    private var currentTitleMode: TitleMode = TitleMode.DEFAULT
        /**
         * Every assignment runs clear(), even when the mode is unchanged. That is why callers set
         * the mode before filling in their view.
         */
        private set(value) {
            field = value
            clear()
        }

    private enum class TitleMode {
        DEFAULT,
        NOTIFICATION,
        IMAGE,
        SPINNER
    }

    /**
     * Does nothing if no toolbar is found. The action bar's own title display is turned off.
     */
    fun setupAsActionBar() {
        getToolbar()?.also { toolbar ->
            activity.setSupportActionBar(toolbar)

            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.arrow_back)
            }
        }
    }

    fun setTitle(title: String?) {
        // With mode DEFAULT, clear() hides all custom views and the custom layout but keeps the
        // default title, which is then replaced.
        currentTitleMode = TitleMode.DEFAULT

        setTitleDefault(title)
    }

    fun setTitleNotification(title: String?) {
        // The mode changes only if the notification view exists. Otherwise the toolbar is left
        // untouched.
        getTitleNotificationTextView()?.also { titleNotification ->
            currentTitleMode = TitleMode.NOTIFICATION

            titleNotification.text = title
            getTitleNotificationGroup()?.visibility = View.VISIBLE
        }
    }

    fun setTitleImage(@DrawableRes image: Int) {
        getTitleImageView()?.also { titleImage ->
            currentTitleMode = TitleMode.IMAGE

            titleImage.setImageResource(image)
            titleImage.visibility = View.VISIBLE
        }
    }

    fun setTitleSpinner(list: List<String>, listener: NavigationSpinnerManager.Listener) {
        getTitleSpinner()?.also { spinner ->
            currentTitleMode = TitleMode.SPINNER

            // This goes through setNavigationIcon, which saves the current icon so
            // removeTitleSpinner can put it back.
            removeNavigationIcon()
            navigationSpinnerManager.showNavigationSpinner(
                activity,
                spinner,
                list,
                listener
            )
        }
    }

    fun removeTitleSpinner() {
        // The guard stops clear() from restoring an icon when no spinner is shown.
        if (navigationSpinnerManager.inSpinnerNavigation()) {
            navigationSpinnerManager.removeNavigationSpinner()

            restoreNavigationIcon()
        }
    }

    private fun isCustomTitleMode() = currentTitleMode != TitleMode.DEFAULT

    // Resets every title element that does not belong to the current mode
    private fun clear() {
        // Example: switching from SPINNER to IMAGE clears the notification, removes the spinner
        // and restores the icon, and blanks the default title. The image view is left for the
        // caller to fill.
        if (currentTitleMode != TitleMode.NOTIFICATION) {
            clearTitleNotification()
        }
        if (currentTitleMode != TitleMode.IMAGE) {
            clearTitleImage()
        }
        if (currentTitleMode != TitleMode.SPINNER) {
            removeTitleSpinner()
        }
        if (currentTitleMode != TitleMode.DEFAULT) {
            clearTitleDefault()
        }

        // The custom layout is visible for NOTIFICATION, IMAGE and SPINNER, and gone for DEFAULT.
        getCustomToolbarLayout()?.apply {
            val visibility = if (isCustomTitleMode()) View.VISIBLE else View.GONE
            setVisibility(visibility)
        }
    }

    private fun clearTitleDefault() {
        setTitleDefault(null)
    }

    private fun clearTitleNotification() {
        getTitleNotificationTextView()?.apply {
            text = null

            getTitleNotificationGroup()?.visibility = View.GONE
        }
    }

    private fun clearTitleImage() {
        getTitleImageView()?.apply {
            visibility = View.GONE
            setImageDrawable(null)
        }
    }

    private fun setTitleDefault(title: String?) {
        getToolbar()?.setTitle(title)
    }

    private fun removeNavigationIcon() {
        setNavigationIcon(null)
    }

    // Keeps the original icon so that restoreNavigationIcon can put it back
    fun setNavigationIcon(icon: Drawable?) {
        // Only the first override is saved, so two calls in a row still keep the original icon,
        // not the first replacement.
        if (savedNavigationIcon == null) {
            savedNavigationIcon = getToolbar()?.navigationIcon
        }

        getToolbar()?.navigationIcon = icon
    }

    fun restoreNavigationIcon() {
        // If nothing was saved, the current icon stays. The slot is always emptied so the next
        // override saves again.
        if (savedNavigationIcon != null) {
            getToolbar()?.navigationIcon = savedNavigationIcon
        }

        savedNavigationIcon = null
    }

    /**
     * In detail-pane mode the toolbar comes from the activity's dual pane. Otherwise it is looked
     * up by R.id.appbar and may be null.
     */
    fun getToolbar(): Toolbar? = if (detailPane) {
        getDetailPane().toolbar
    } else {
        activity.findViewById<Toolbar>(R.id.appbar)
    }

    private fun getDetailPane(): DetailPane = activity.dualPane.detailPane

    private fun getTitleImageView() = getToolbar()?.findViewById<ImageView>(R.id.titleImage)
    private fun getTitleSpinner() = getToolbar()?.findViewById<Spinner>(R.id.titleSpinner)
    private fun getTitleNotificationGroup() = getToolbar()?.findViewById<Group>(R.id.titleNotificationGroup)
    private fun getTitleNotificationTextView() = getToolbar()?.findViewById<TextView>(R.id.titleNotificationText)
    private fun getCustomToolbarLayout() = getToolbar()?.findViewById<ViewGroup>(R.id.customToolbarLayout)
}
