/*
 * Reads and writes the restrictMobileAccess flag for a named user, but only for users found among
 * the local accounts. Each call resolves that user's settings and wraps them in an enforcement
 * interface for the read or write.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementInterfaceProvider
import com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class MobileAccessRestrictionImpl(
        private val settingsProvider: SettingsProvider,
        private val enforcementInterfaceProvider: EnforcementInterfaceProvider,
        private val localAccountHelper: LocalAccountHelper
) : MobileAccessRestriction {

    override fun setRestricted(username: String, restricted: Boolean) {
        // If the user is not a local account, nothing is written.
        val si = getSettingsFor(username) ?: return
        enforcementInterfaceProvider.createWithSettings(si).setBooleanValue(Enforcement.restrictMobileAccess, restricted)
    }

    override fun isRestricted(username: String): Boolean {
        // For a user without local settings, reports the enforcement's default rather than a
        // stored value.
        val si = getSettingsFor(username) ?: return Enforcement.restrictMobileAccess.defaultValue as Boolean
        return enforcementInterfaceProvider.createWithSettings(si).getBooleanValue(Enforcement.restrictMobileAccess)
    }

    fun isLocalAccount(username: String): Boolean {
        // The username match ignores case, so "USER" matches a stored "user".
        return localAccountHelper.getLocalAccounts().any { it.username.equals(username, true) }
    }

    fun getSettingsFor(username: String): SettingsInterface? {
        if (!isLocalAccount(username)) {
            return null
        }

        return settingsProvider.getSettingsForUser(username)
    }
}
