package com.peldenia.android_apps.keeper.login

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoConnectVersionDetector
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.chromium.customtabsclient.shared.CustomTabsHelper

/**
 * Delegate class responsible for launching the SSO login from a [SsoLauncherCallback]
 * Launching is responsible for finding the method of SSO login.
 */
class SsoLauncherDelegate @JvmOverloads internal constructor(
    context: Context,
    private val ssoLauncherCallback: SsoLauncherCallback,
    private val localAccountHelper: LocalAccountHelper,
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
) {
    //This is used for coroutines launched by this. Right now all exceptions are ignored.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        // Nothing
    }

    //Prevent leaks by using context.applicationContext
    private val context: Context = context.applicationContext
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later launchSso calls
     * still run. The handler swallows every exception, so a launch that throws reaches no callback
     * at all. Callbacks run on the main dispatcher.
     */
    private val coroutineScope =
        CoroutineScope(contextProvider.main + SupervisorJob() + exceptionHandler)

    interface SsoLauncherCallback {

        /**
         * Called when the SSO login should be navigated to a WebView
         *
         * @param ssoProvider The information necessary to show the SSO login in a WebView.
         */
        fun showSsoWithWebView(ssoProvider: SsoProviderDescription)

        /**
         * Called when the SSO login should be navigated to a Custom Tabs Browser
         *
         * @param packageNameToUse The packageNameToUse for the Custom Tabs Browser that was found.
         * @param ssoProvider The information necessary to show the SSO login in a Custom Tabs Browser.
         */
        fun showSsoWithCustomTabsFragment(
            packageNameToUse: String,
            ssoProvider: SsoProviderDescription,
        )

        /**
         * Called when a Custom Tabs Browser with tabs support is not installed, and thus SSO cannot be performed
         */
        fun customTabsBrowserForSsoNotInstalled()

        /**
         * Called when an error occurred which requires the SSO Login should be aborted.
         */
        fun errorLaunchingSsoLogin()

    }

    /**
     * Launches the SSO login from a specific [SsoProviderDescription]
     */
    fun launchSso(ssoProvider: SsoProviderDescription): Job {
        return coroutineScope.launch {
            // With a known provider, detection and the local account update are both skipped.
            SsoLauncherCreator(context, ssoLauncherCallback).getSsoLauncher(ssoProvider).launch()
        }
    }

    /**
     * Launches the SSO login from a specific [username]
     */
    fun launchSso(username: String): Job {
        return coroutineScope.launch {
            val ssoServerTypeResult = detectSsoServerType(username)
            getDecoratedSsoLauncher(username, ssoServerTypeResult).launch()
        }
    }

    private fun getDecoratedSsoLauncher(
        username: String,
        ssoServerTypeResult: SsoConnectVersionDetector.SsoServerTypeResult
    ): SsoLauncher {

        // The undecorated launcher is chosen first. It is wrapped only when the result carries a
        // provider description.
        var ssoLauncher = SsoLauncherCreator(context, ssoLauncherCallback).getSsoLauncher(ssoServerTypeResult)

        val ssoProviderDescription = ssoServerTypeResult.ssoProviderDescription()
        // Null only for results outside the three SSO types. Those fall to
        // DetectionFailedSsoLauncher and leave the local account untouched.
        if (ssoProviderDescription != null) {
            ssoLauncher = UpdateAccountSsoInfoDecorator(
                ssoLauncher, ssoProviderDescription,
                LocalAccountSsoInfoUpdater(localAccountHelper, username)
            )
        }
        return ssoLauncher
    }

    /**
     * This must cover the same result types that getSsoLauncher maps to real launchers. A type
     * added there but not here would launch SSO without updating the account.
     */
    private fun SsoConnectVersionDetector.SsoServerTypeResult.ssoProviderDescription(): SsoProviderDescription? {
        return when (this) {
            is SsoConnectVersionDetector.SsoServerTypeResult.SsoSupportsRedirects -> {
                this.ssoProviderDescription
            }
            is SsoConnectVersionDetector.SsoServerTypeResult.SsoRedirectsNotSupported -> {
                this.ssoProviderDescription
            }
            is SsoConnectVersionDetector.SsoServerTypeResult.CloudSso -> {
                this.ssoProviderDescription
            }
            else -> {
                null
            }
        }
    }

    private suspend fun detectSsoServerType(username: String): SsoConnectVersionDetector.SsoServerTypeResult {
        // Detection runs on the io dispatcher. withContext returns to the main dispatcher before
        // the launcher fires any callback.
        return withContext(contextProvider.io) {
            val ssoConnectVersionDetector = SsoConnectVersionDetector.create(context)
            ssoConnectVersionDetector.detectSsoServerType(username)
        }
    }

    /**
     * This class takes a [ssoLauncher] and decorates the launch. this will update the local account information
     * to indicate that the user should be using SSO.
     */
    private class UpdateAccountSsoInfoDecorator(
        private val ssoLauncher: SsoLauncher,
        private val ssoProviderDescription: SsoProviderDescription,
        private val accountUpdater: LocalAccountSsoInfoUpdater
    ) : SsoLauncher {
        override fun launch() {
            // The account info is updated before the launcher runs, so the stored SSO info is
            // saved even if the launcher's callback leaves the screen.
            accountUpdater.updateLocalAccountSsoInfo(ssoProviderDescription)

            ssoLauncher.launch()
        }

    }

    private class LocalAccountSsoInfoUpdater(
        private val localAccountHelper: LocalAccountHelper,
        private val username: String
    ) {

        fun updateLocalAccountSsoInfo(ssoProvider: SsoProviderDescription) {
            // Only an account already stored locally is updated. An unknown username is left
            // unsaved, and SSO still launches.
            val existingInfo =
                localAccountHelper.findLocalAccountInfo(username) ?: return
            val newInfo = LocalAccountInfo.createForSso(
                username, ssoProvider
            )
            // Saves only when the SSO info differs, so repeated logins with the same provider
            // write nothing.
            if (existingInfo != newInfo) {
                localAccountHelper.saveLocalAccountInfo(newInfo)
            }
        }


    }

    /**
     * This class is to keep the logic for creating a [SsoLauncher] from a [SsoProviderDescription] or
     * a [SsoConnectVersionDetector.SsoServerTypeResult]
     */
    internal class SsoLauncherCreator(
        private val context: Context,
        private val ssoLauncherCallback: SsoLauncherCallback
    ) {

        fun getSsoLauncher(ssoProvider: SsoProviderDescription): SsoLauncher {
            // Providers that support redirects use a Custom Tabs browser. All others fall back to
            // a WebView.
            return if (SsoConnectVersionDetector.supportsSsoDestRedirects(ssoProvider)) {
                CustomTabSsoLauncher(
                    ssoLauncherCallback,
                    context,
                    ssoProvider
                )
            } else {
                WebViewSsoLauncher(
                    ssoLauncherCallback,
                    ssoProvider
                )
            }
        }

        fun getSsoLauncher(ssoServerTypeResult: SsoConnectVersionDetector.SsoServerTypeResult): SsoLauncher {
            return when (ssoServerTypeResult) {
                is SsoConnectVersionDetector.SsoServerTypeResult.SsoSupportsRedirects -> {
                    CustomTabSsoLauncher(
                        ssoLauncherCallback,
                        context,
                        ssoServerTypeResult.ssoProviderDescription
                    )
                }
                is SsoConnectVersionDetector.SsoServerTypeResult.SsoRedirectsNotSupported -> {
                    WebViewSsoLauncher(
                        ssoLauncherCallback,
                        ssoServerTypeResult.ssoProviderDescription
                    )
                }
                is SsoConnectVersionDetector.SsoServerTypeResult.CloudSso -> {
                    CustomTabSsoLauncher(
                        ssoLauncherCallback,
                        context,
                        ssoServerTypeResult.ssoProviderDescription
                    )
                }
                else -> {
                    // Any other detection result aborts the login through errorLaunchingSsoLogin.
                    DetectionFailedSsoLauncher(
                        ssoLauncherCallback
                    )
                }
            }
        }


    }

    /**
     * Simple interface to represent a class that launches SSO login
     */
    internal interface SsoLauncher {
        /**
         * Launch the SSO login
         */
        fun launch()
    }

    private class WebViewSsoLauncher(
        private val ssoLauncherCallback: SsoLauncherCallback,
        private val ssoProviderDescription: SsoProviderDescription
    ) : SsoLauncher {

        override fun launch() {
            ssoLauncherCallback.showSsoWithWebView(ssoProviderDescription)
        }
    }

    private class DetectionFailedSsoLauncher(
        private val ssoLauncherCallback: SsoLauncherCallback
    ) : SsoLauncher {

        override fun launch() {
            ssoLauncherCallback.errorLaunchingSsoLogin()
        }

    }

    private class CustomTabSsoLauncher(
        private val ssoLauncherCallback: SsoLauncherCallback,
        private val context: Context,
        private val ssoProviderDescription: SsoProviderDescription
    ) : SsoLauncher {

        override fun launch() {
            val packageNameToUse = CustomTabsHelper.getPackageNameToUse(context)
            // A null or blank package means no browser with Custom Tabs support was found. In that
            // case the WebView is not used as a fallback.
            if (packageNameToUse.isNullOrBlank()) {
                ssoLauncherCallback.customTabsBrowserForSsoNotInstalled()
            } else {
                ssoLauncherCallback.showSsoWithCustomTabsFragment(
                    packageNameToUse,
                    ssoProviderDescription
                )
            }
        }

    }


    companion object {
        private val TAG = "SsoLauncherDelegate"

        /**
         * Creates a new [SsoLauncherDelegate] with a new [LocalAccountHelper] and the default
         * coroutine context provider for [context] and [ssoLauncherCallback]
         */
        @JvmStatic
        fun create(context: Context, ssoLauncherCallback: SsoLauncherCallback): SsoLauncherDelegate {
            // The application context is passed so the LocalAccountHelper does not hold an
            // Activity. The constructor also converts its own copy.
            return SsoLauncherDelegate(
                context.applicationContext,
                ssoLauncherCallback,
                LocalAccountHelper(context.applicationContext, SharedDatabaseFacade.INSTANCE),
                getDefaultCoroutineContextProvider()
            )
        }
    }

}
