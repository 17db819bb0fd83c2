/*
 * Handles SSO launcher results for the settings screen by forwarding them to SettingsActivity,
 * tagged as an advanced-settings login. Each callback first checks that the activity is at least
 * STARTED and does nothing otherwise. In that case no dialog, fragment or toast is shown.
 */
package com.peldenia.android_apps.keeper.options

import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.login.SsoLauncherDelegate
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

/**
 * Holds a strong reference to the activity, so it should not outlive it.
 */
class SettingsSsoLauncherCallbackDelegate(private val settingsActivity: SettingsActivity) :
    SsoLauncherDelegate.SsoLauncherCallback {
    companion object {
        private const val TAG = "SettingsSsoLauncherCallbackDelegate"
    }

    override fun showSsoWithCustomTabsFragment(packageNameToUse: String, ssoProvider: SsoProviderDescription) {
        // Showing fragments or dialogs before STARTED or after STOPPED is skipped, so a late
        // callback is simply dropped.
        if (!isLifecycleAtLeastStarted()) return
        settingsActivity.showSsoWithCustomTabsFragment(
            packageNameToUse,
            ssoProvider,
            SsoHelper.SsoLoginUseCase.LoginForAdvancedSettings
        )
    }

    override fun showSsoWithWebView(ssoProvider: SsoProviderDescription) {
        if (!isLifecycleAtLeastStarted()) return
        settingsActivity.showSsoWithWebView(ssoProvider, SsoHelper.SsoLoginUseCase.LoginForAdvancedSettings)
    }

    override fun customTabsBrowserForSsoNotInstalled() {
        if (!isLifecycleAtLeastStarted()) return
        SsoHelper.displayInstallChromeForSsoDialog(settingsActivity)
    }

    override fun errorLaunchingSsoLogin() {
        if (!isLifecycleAtLeastStarted()) return
        displayToast(R.string.sso_login_to_sp_failed)
    }

    /**
     * True for STARTED and RESUMED; false for INITIALIZED, CREATED and DESTROYED.
     */
    private fun isLifecycleAtLeastStarted(): Boolean =
        settingsActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun displayToast(@StringRes resourceId: Int) {
        // Checks the lifecycle again, so any caller gets the same guard.
        if (!isLifecycleAtLeastStarted()) return
        DisplayUtils.makeSecureToast(
            settingsActivity,
            settingsActivity.getString(resourceId),
            Toast.LENGTH_LONG
        ).show()
    }
}
