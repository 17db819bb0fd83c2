/*
 * Turns the outcomes of an SSO launch into UI on a BaseFragmentActivity. A launch failure shows a
 * toast, and a missing custom-tabs browser shows an install dialog. A successful launch shows
 * either a web-view login fragment or a custom-tabs login fragment, each carrying the SSO login
 * use case. Both error paths act only when the activity lifecycle is at least STARTED, so a
 * backgrounded activity gets no message.
 */
package com.peldenia.android_apps.keeper.login.sso

import com.peldenia.android_apps.keeper.common.showFragment
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.SsoLauncherDelegate
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class DefaultSsoLauncherCallback(private val activity: BaseFragmentActivity,
                                 private val ssoLoginUseCase: SsoHelper.SsoLoginUseCase) : SsoLauncherDelegate.SsoLauncherCallback {

    override fun errorLaunchingSsoLogin() {
        if (isLifecycleAtLeastStarted()) DisplayUtils.makeSecureToast(activity, ssoLoginToSpFailedString(),
                                          Toast.LENGTH_LONG).show()
    }

    override fun customTabsBrowserForSsoNotInstalled() {
        if (isLifecycleAtLeastStarted()) SsoHelper.displayInstallChromeForSsoDialog(activity)
    }

    override fun showSsoWithWebView(ssoProvider: SsoProviderDescription) {
        // Unlike the custom-tabs path, this adds a new fragment every time, with no lifecycle or
        // existing-fragment check.
        val fragment = SsoLoginWebViewFragment.newInstance(ssoProvider, ssoLoginUseCase)
        activity.showFragment(fragment,
                                           SsoLoginWebViewFragment.TAG)
    }

    override fun showSsoWithCustomTabsFragment(packageNameToUse: String, ssoProvider: SsoProviderDescription) {
        val existingSsoLoginFragment =
            activity.supportFragmentManager.findFragmentByTag(SsoLoginCustomTabFragment.TAG)
        // Reuses a fragment already registered under the tag rather than adding a second one. If
        // that fragment is visible, nothing happens.
        if (existingSsoLoginFragment == null) {
            val fragment = SsoLoginCustomTabFragment.newInstance(packageNameToUse, ssoProvider, ssoLoginUseCase)
            activity.showFragment(fragment,
                                               SsoLoginCustomTabFragment.TAG)
        } else if (!existingSsoLoginFragment.isVisible) {
            // Overwrites the hidden fragment's arguments, so it is shown with the current package
            // name, provider and use case rather than stale ones.
            existingSsoLoginFragment.arguments = SsoLoginCustomTabFragment.createArguments(packageNameToUse,
                                                                                           ssoProvider,
                                                                                           ssoLoginUseCase)
            activity.showFragment(
                                               existingSsoLoginFragment,
                                               SsoLoginCustomTabFragment.TAG)
        }
    }

    private fun ssoLoginToSpFailedString(): String {
        return activity.getString(R.string.sso_login_to_sp_failed)
    }

    /**
     * STARTED and RESUMED pass; INITIALIZED, CREATED and DESTROYED fail.
     */
    private fun isLifecycleAtLeastStarted(): Boolean {
        return activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    companion object {
        private const val TAG = "DefaultSsoLauncherCallback"
    }
}
