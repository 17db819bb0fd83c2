/*
 * Signs the user out of SSO, either by opening the provider's logout page in a browser custom tab
 * or by clearing WebView cookies. performSsoLogout throttles calls through a lock and frequency
 * helper shared by all instances, then picks the cloud SSO or SSO Connect path. The custom tab
 * paths clear the stored SSO session id, while the cookie path leaves it set. newInstance builds a
 * processor only when a session id is stored and pairs it with a URL builder whose transmission
 * keys live only in memory.
 */
package com.peldenia.android_apps.keeper.common.logout.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.enterprise.SsoConnectVersionDetector
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil
import org.chromium.customtabsclient.shared.CustomTabsHelper

class SsoLogoutProcessor(
        private val username: String,
        private val ssoSessionId: String,
        private val ssoProvider: SsoProviderDescription,
        private val appAuthenticationParams: AppAuthenticationParams,
        private val ssoUrlBuilder: SsoUrlBuilder,
        private val networkStatus: NetworkStatus,
        context: Context
) {

    private val context: Context = context.applicationContext

    fun performSsoLogout() {
        synchronized(lock) {
            // The window is 5 seconds and each call, run or not, resets it; the lock keeps two
            // threads from both passing the check at once.
            if (!invokedAgainTooSoon())
                if (ssoProvider.cloudSso) logoutForCloudSso() else logoutForSsoConnect()
        }
    }

    private fun logoutForCloudSso() {
        // With no custom tabs package nothing happens and the session id stays set; when offline
        // the tab is skipped but the id is still cleared.
        getCustomTabsPackageName()?.let { customTabsPackageName: String ->
            if (isOnline()) {
                launchLogoutCustomTab(customTabsPackageName, createCloudSsoLogoutUrl())
            }
           clearSsoSessionId()
        }
    }

    private fun logoutForSsoConnect() {
        // If redirects are not supported, or no non-blank package is found, control falls through
        // to cookie clearing and the session id is kept.
        if (SsoConnectVersionDetector.supportsSsoDestRedirects(ssoProvider)) {
            getCustomTabsPackageName()?.let { customTabsPackageName ->
                if (customTabsPackageName.isNotBlank()) {
                    if (isOnline()) {
                        launchLogoutCustomTab(customTabsPackageName, createSsoConnectLogoutUrl())
                    }
                    //it's assumed the custom tab logout will succeed
                    clearSsoSessionId()
                    return
                }
            }
            //else: fall back to clearing WebView cookies
        }
        clearWebViewCookies()
    }

    private fun clearWebViewCookies() {
        val clearCookiesRunnable = Runnable { HttpUtils.clearWebViewCookies() }
        // A thread that has a Looper runs the clearing at once on itself; a thread without one
        // posts it to the main thread.
        Looper.myLooper()?.let { clearCookiesRunnable.run() }
                ?: Handler(Looper.getMainLooper()).post(clearCookiesRunnable)
    }

    private fun isOnline(): Boolean {
        return networkStatus.isOnline
    }

    private fun createCloudSsoLogoutUrl(): String {
        // Every "/login" in the provider URL is replaced, so a path like "/sso/login/x" becomes
        // "/sso/logout/x" before it goes to the builder with the username and session id.
        val modifiedProviderUrl = ssoProvider.url.replace(Regex("/login"), "/logout")
        return ssoUrlBuilder.buildCloudSsoLogoutUrl(modifiedProviderUrl, username, ssoSessionId)
    }

    private fun createSsoConnectLogoutUrl(): String {
        val modifiedProviderUrl = ssoProvider.url.replace(Regex("/login?"), "/logout")
        return ssoUrlBuilder.buildSsoConnectLogoutUrl(modifiedProviderUrl, username, ssoSessionId)
    }

    /**
     * A null result makes both paths skip the custom tab; only the SSO Connect path also rejects a
     * blank name.
     */
    private fun getCustomTabsPackageName(): String? {
        return CustomTabsHelper.getPackageNameToUse(context)
    }

    private fun clearSsoSessionId() {
        appAuthenticationParams.ssoSessionId = null
    }

    private fun invokedAgainTooSoon(): Boolean = runFrequencyHelper.checkedWithinSeconds(minimumSecondsBetweenRuns)

    private fun launchLogoutCustomTab(customTabPackageToUse: String, ssoLogoutUrl: String) {
        val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
        // The stored context is the application context, which needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity; setPackage pins the tab to the chosen browser.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.intent.setPackage(customTabPackageToUse)
        customTabsIntent.launchUrl(context, Uri.parse(ssoLogoutUrl))
    }

    /**
     * Each call creates a fresh in-memory storage provider, so every logout URL builder gets new
     * keys that are never persisted.
     */
    private class SsoLogoutUrlBuilder {

        fun createLogoutUrlBuilder(context: Context, ssoProvider: SsoProviderDescription): SsoUrlBuilder =
            NonPersistentSsoTransmissionDataStorageProvider().let { storageProvider ->
                storageProvider.initializeIfNecessary(ssoProvider)
                SsoUrlBuilder.create(context, storageProvider)
            }

        private class NonPersistentSsoTransmissionDataStorageProvider : SsoTransmissionDataStorageProvider {

            private lateinit var ssoProvider: SsoProviderDescription
            private var aesTransmissionKey: ByteArray? = null
            private var rsaKeyPair: KeyBytesPair? = null

            /**
             * Initializes on first use or when the new provider differs by equals; passing the
             * same provider again keeps the existing keys.
             */
            override fun initializeIfNecessary(providerDescription: SsoProviderDescription) {
                if (!::ssoProvider.isInitialized) {
                    initialize(providerDescription)
                } else if (ssoProvider != providerDescription) {
                    initialize(providerDescription)
                }
            }

            /**
             * Only the key kind for the current provider type is generated, and an existing key is
             * kept; switching from cloud SSO to SSO Connect keeps the AES key and adds an RSA
             * pair.
             */
            private fun initialize(providerDescription: SsoProviderDescription) {
                ssoProvider = providerDescription
                if (ssoProvider.cloudSso) {
                    if (aesTransmissionKey == null) aesTransmissionKey = EncryptionUtil.generateKey()
                } else {
                    if (rsaKeyPair == null) rsaKeyPair = SpongyRSAEncryptionUtil.generateKeyPair()
                }
            }

            /**
             * Must follow initializeIfNecessary: before it, reading the lateinit ssoProvider
             * throws, and the IllegalStateException covers a missing key of the needed kind.
             */
            override fun getSavedSsoTransmissionData(): SsoTransmissionData =
                    if (ssoProvider.cloudSso) {
                        val key: ByteArray = aesTransmissionKey ?: throw IllegalStateException("must be initialized before use")
                        SsoTransmissionData.CloudSsoTransmissionData(ssoProvider, key)
                    } else {
                        val keyPair: KeyBytesPair = rsaKeyPair ?: throw IllegalStateException("must be initialized before use")
                        SsoTransmissionData.SsoConnectTransmissionData(ssoProvider, keyPair)
                    }

            override fun clearSavedValues() {
                //intentionally left blank
            }
        }
    }

    companion object {

        private const val TAG = "SsoLogoutProcessor"
        private const val minimumSecondsBetweenRuns = 5

        /**
         * Shared by every instance, so the 5-second throttle and the lock apply across all
         * processors.
         */
        private val lock: Any = Any()
        private val runFrequencyHelper = RunFrequencyHelper()

        @JvmStatic
        fun newInstance(context: Context, ssoProvider: SsoProviderDescription): SsoLogoutProcessor? =
            AppAuthenticationParams.INSTANCE.ssoSessionId?.let { ssoSessionId ->
                SsoLogoutProcessor(
                    username = Database.getStringSetting("email_address"),
                    ssoSessionId = ssoSessionId,
                    ssoProvider = ssoProvider,
                    appAuthenticationParams = AppAuthenticationParams.INSTANCE,
                    ssoUrlBuilder = SsoLogoutUrlBuilder().createLogoutUrlBuilder(context, ssoProvider),
                    networkStatus = NetworkStatus(context.applicationContext),
                    context = context.applicationContext
                )
            }
    }
}
