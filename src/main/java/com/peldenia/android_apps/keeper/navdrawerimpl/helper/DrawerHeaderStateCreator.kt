/*
 * Builds the drawer header state: display name, stored email and profile picture. createState
 * blocks on profile and settings lookups, so it refuses to run on the UI thread.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper

import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerHeaderState
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

import javax.inject.Inject

class DrawerHeaderStateCreator @Inject constructor (
    private val settings: SettingsInterface,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val userAccountNameHelper: UserAccountNameHelper
) {
    /**
     * Blank name and email with no picture, used until createState has produced real values.
     */
    fun createInitialState() = DrawerHeaderState("", "", null)

    fun createState(fullProfile: FullProfile, hasContactsPermission: Boolean): DrawerHeaderState {
        // This throws IllegalArgumentException if called on the UI thread.
        require(!coreUtilsFacade.isUiThread())
        // A blank full name, such as "" or "  ", falls back to the account name, whose lookup
        // depends on whether contacts permission is held.
        val userName = fullProfile.fullName().ifBlank {
            userAccountNameHelper.getUserAccountName(hasContactsPermission)
        }
        return DrawerHeaderState(
            userName,
            settings.getString("email_address"),
            fullProfile.picture().imageBitmap()
        )
    }
}
