/*
 * Manages the title area of a toolbar, which shows one of four things at a time: a plain title, a
 * notification text, an image or a spinner. Assigning currentTitleMode runs clear(), so each
 * public title setter sets the mode first and then fills its own view. The custom title views are
 * looked up inside the toolbar by id on every call, so a toolbar without one of them makes that
 * setter do nothing. A navigation icon replaced by the spinner, or through setNavigationIcon, is
 * kept in savedNavigationIcon and put back by restoreNavigationIcon. The class also routes action
 * mode and exposes the hide-on-scroll layout.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.layout.NavigationSpinnerManager
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager

class KeeperToolbarHelper(
    private val activity: AppCompatActivity,
    val toolbar: Toolbar?,
    private val customActionModeToolbar: Toolbar?,
    private val toolbarHideOnScrollLayout: ViewGroup?
) {

    private val navigationSpinnerManager = NavigationSpinnerManager()

    private enum class TitleMode {
        DEFAULT,
        NOTIFICATION,
        IMAGE,
        SPINNER
    }

    /**
     * Holds the icon from before the first replacement, and keeps it until restoreNavigationIcon
     * uses it and resets it to null.
     */
    private var savedNavigationIcon: Drawable? = null

    // Switching the mode clears whatever the other title modes left behind.
    private var currentTitleMode = TitleMode.DEFAULT
        set(value) {
            field = value
            // clear() runs after the field is written, so it compares against the new mode; it
            // also runs when the same mode is assigned again.
            clear()
        }

    /**
     * Does nothing without a toolbar; the navigation button then calls the activity's back
     * handling.
     */
    fun setupToolbarAsActionBar() {
        val toolbar = this.toolbar ?: return
        activity.setSupportActionBar(toolbar)

        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.arrow_back)
        }

        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    fun setTitle(title: String?) {
        // The mode is set before the title is written so that clear() hides the other modes' views
        // first.
        currentTitleMode = TitleMode.DEFAULT
        setTitleDefault(title)
    }

    fun setTitleNotification(title: String?) {
        // If the layout has no notification text view, the mode stays unchanged and nothing is
        // shown.
        getTitleNotificationTextView()?.let {
            currentTitleMode = TitleMode.NOTIFICATION
            it.text = title
            getTitleNotificationGroup()?.visibility = View.VISIBLE
        }
    }

    fun setTitleImage(@DrawableRes image: Int) {
        getTitleImageView()?.let {
            currentTitleMode = TitleMode.IMAGE
            it.setImageResource(image)
            it.visibility = View.VISIBLE
        }
    }

    fun setTitleSpinner(list: List<String>, listener: NavigationSpinnerManager.Listener) {
        val spinner = getTitleSpinner() ?: return
        currentTitleMode = TitleMode.SPINNER
        // The spinner takes the navigation icon's place; the saved icon comes back through
        // removeTitleSpinner.
        removeNavigationIcon()
        navigationSpinnerManager.showNavigationSpinner(activity, spinner, list, listener)
    }

    fun removeTitleSpinner() {
        // This guard limits restoring to an active spinner; without it, every mode switch through
        // clear() would undo an icon set through setNavigationIcon.
        if (navigationSpinnerManager.inSpinnerNavigation()) {
            navigationSpinnerManager.removeNavigationSpinner()
            restoreNavigationIcon()
        }
    }

    /**
     * Resets every mode except the current one. For example, switching to IMAGE clears the
     * notification, the spinner and the plain title, and shows the custom title layout.
     */
    private fun clear() {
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

        getCustomToolbarTitleLayout()?.visibility = if (isCustomTitleMode()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun isCustomTitleMode() = currentTitleMode != TitleMode.DEFAULT

    private fun clearTitleDefault() {
        setTitleDefault(null)
    }

    private fun clearTitleNotification() {
        getTitleNotificationTextView()?.let {
            it.text = null
            getTitleNotificationGroup()?.visibility = View.GONE
        }
    }

    private fun clearTitleImage() {
        getTitleImageView()?.let {
            it.visibility = View.GONE
            it.setImageDrawable(null)
        }
    }

    private fun setTitleDefault(title: String?) {
        toolbar?.title = title
    }

    private fun removeNavigationIcon() {
        setNavigationIcon(null)
    }

    fun setNavigationIcon(drawable: Drawable?) {
        // Only the first replacement captures the toolbar's icon, so after several calls restore
        // returns the icon from before all of them.
        if (savedNavigationIcon == null) {
            savedNavigationIcon = toolbar?.navigationIcon
        }
        toolbar?.navigationIcon = drawable
    }

    fun restoreNavigationIcon() {
        savedNavigationIcon?.let {
            toolbar?.navigationIcon = it
        }
        // Resetting lets the next replacement capture the icon afresh.
        savedNavigationIcon = null
    }

    /**
     * Returns null when there is no toolbar or no view with that id inside it.
     */
    private fun getTitleImageView(): ImageView? = toolbar?.findViewById(R.id.titleImage)

    private fun getTitleSpinner(): Spinner? = toolbar?.findViewById(R.id.titleSpinner)

    private fun getTitleNotificationGroup(): Group? = toolbar?.findViewById(R.id.titleNotificationGroup)

    private fun getTitleNotificationTextView(): TextView? = toolbar?.findViewById(R.id.titleNotificationText)

    private fun getCustomToolbarTitleLayout(): ViewGroup? = toolbar?.findViewById(R.id.customToolbarTitleLayout)

    fun startActionMode(
        actionModeManager: ActionModeManager, @MenuRes menu: Int, actionModeCallback: ActionModeManager.Callback
    ) {
        // A custom action mode toolbar is used whenever the factory supplied one; otherwise the
        // activity's default action mode is started.
        if (customActionModeToolbar != null) {
            actionModeManager.startCustomActionMode(menu, customActionModeToolbar, toolbar, actionModeCallback)
        } else {
            actionModeManager.startDefaultActionMode(activity, menu, actionModeCallback)
        }
    }

    /**
     * Throws IllegalArgumentException when the helper was built without this layout.
     */
    fun requireToolbarHideOnScrollLayout(): ViewGroup {
        return toolbarHideOnScrollLayout ?: throw IllegalArgumentException("toolbarHideOnScrollLayout required")
    }

    /**
     * Inherits the requirement above, so it throws when the layout is absent.
     */
    fun getEncryptionOn(): TextView = requireToolbarHideOnScrollLayout().findViewById(R.id.encryptionOn)
}
