/*
 * Shows the account avatar in a menu item's action view and opens an account popup from it.
 * setupProfileMenuItem registers updateProfileListener with ProfileViewModel, and each run of that
 * listener fills in the image and initials and attaches a click handler. A click builds a new
 * PopupWindow from menu_profile_items that shows the account name. Its entries open the account or
 * settings activity or run the logout callback, then dismiss the popup.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.reference.activity.AccountActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SettingsActivityReference
import com.peldenia.android_apps.keeper.common.vault.ProfileContentState
import com.peldenia.android_apps.keeper.common.vault.ProfileViewModel

class ProfileMenuItemHelper(private val activity: FragmentActivity) {

    fun setupProfileMenuItem(
        profile: MenuItem?,
        profileViewModel: ProfileViewModel,
        resources: Resources,
        theme: Resources.Theme,
    ) {
        // A null menu item returns before any listener is registered.
        profile ?: return

        // The listener's parameters show what the view model supplies: the menu item, a
        // ProfileContentState, resources, theme, a supplier of a drawable and initials, and a
        // logout action.
        profileViewModel.addListener(profile, resources, theme, ::updateProfileListener)
    }

    private fun updateProfileListener(
        profile: MenuItem?,
        state: ProfileContentState,
        resources: Resources,
        theme: Resources.Theme,
        getProfileImage: (Resources, Resources.Theme) -> Pair<Drawable, String>,
        logout: () -> Unit,
    ) {
        profile?.run {
            val account = state.account
            val profileImage = state.profileImage

            this.actionView?.run {
                val imageView = findViewById<AppCompatImageView>(R.id.profileImage)
                val initialsView = findViewById<TextView>(R.id.initials)

                // Without a profileImage view in the action view, nothing is updated and no click
                // handler is set.
                if (imageView != null) {
                    // The supplier is called even when a bitmap exists, and its drawable and
                    // initials then go unused.
                    val (profileImageDrawable: Drawable, initialValue: String) =
                        getProfileImage(resources, theme)

                    // A bitmap wins over initials. With no bitmap and initials AB, the initials
                    // view shows AB over the drawable; with empty initials, only the drawable
                    // shows.
                    when {
                        profileImage != null -> {
                            initialsView?.visibility = View.GONE
                            imageView.setImageBitmap(profileImage)
                        }
                        initialValue.isNotEmpty() -> {
                            initialsView?.visibility = View.VISIBLE
                            initialsView?.text = initialValue
                            imageView.setImageDrawable(profileImageDrawable)
                        }
                        else -> {
                            initialsView?.visibility = View.GONE
                            imageView.setImageDrawable(profileImageDrawable)
                        }
                    }
                    // Each run replaces the previous handler, so the popup uses the account name
                    // and logout action from the latest state.
                    imageView.setOnClickListener {
                        showProfileMenu(account, imageView, logout, it)
                    }
                }
            }
        }
    }

    private fun showProfileMenu(
        accountName: String,
        anchor: AppCompatImageView,
        onLogout: () -> Unit,
        view: View,
    ) {
        val popupMenu = PopupWindow(this.activity)
        popupMenu.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = activity.resources.getDimension(R.dimen.account_popup_width).toInt()
            // Being both focusable and outside-touchable lets a touch outside the popup, or the
            // back key, dismiss it.
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.rounded_corners_surface_container,
                ),
            )
        }

        popupMenu.elevation = activity.resources.getDimension(R.dimen.corner_radius)

        // Inflated without a parent, so the root's layout params are dropped and the width and
        // height set above size the popup.
        val menuView =
            activity.layoutInflater.inflate(R.layout.menu_profile_items, null)

        menuView.findViewById<TextView>(R.id.account_name).text = accountName

        val accountMenuItem = menuView.findViewById<View>(R.id.account)
        accountMenuItem.setOnClickListener {
            onAccountClicked(popupMenu, it)
        }

        val settingsMenuItem = menuView.findViewById<View>(R.id.settings)
        settingsMenuItem.setOnClickListener {
            onSettingsClicked(popupMenu, it)
        }

        val logoutMenuItem = menuView.findViewById<View>(R.id.logout)
        logoutMenuItem.setOnClickListener {
            onLogoutClicked(onLogout, popupMenu, it)
        }

        // Content must be set before showAsDropDown anchors the popup below the avatar.
        popupMenu.contentView = menuView
        popupMenu.showAsDropDown(anchor)
    }

    /**
     * Each entry runs its action first, then dismisses the popup.
     */
    private fun onAccountClicked(popupMenu: PopupWindow, view: View) {
        this.activity.startActivity(Intent(this.activity, AccountActivityReference.ACTIVITY_CLASS))
        popupMenu.dismiss()
    }

    private fun onSettingsClicked(popupMenu: PopupWindow, view: View) {
        this.activity.startActivity(Intent(this.activity, SettingsActivityReference.ACTIVITY_CLASS))
        popupMenu.dismiss()
    }

    private fun onLogoutClicked(onLogout: () -> Unit, popupMenu: PopupWindow, view: View) {
        onLogout()
        popupMenu.dismiss()
    }
}
