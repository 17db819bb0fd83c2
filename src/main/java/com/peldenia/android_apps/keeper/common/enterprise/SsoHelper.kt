/*
 * Gathers static SSO helpers: finding or saving the current user's SSO provider through local
 * account info, parsing the JSON token returned by the SSO login page, and classifying redirect
 * URLs by their scheme. The current username is read from the "email_address" setting and is the
 * key for every account lookup, so the provider methods act on whichever user that setting names.
 * Redirect destinations are built as "app.<scheme>" and are matched back by taking the text before
 * "://". shouldPerformSsoLogout chains session, login and provider checks, and a dialog offers to
 * install Chrome when SSO needs it.
 */
package com.peldenia.android_apps.keeper.common.enterprise

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utils.StringUtil

import org.json.JSONException
import org.json.JSONObject

object SsoHelper {

    private val TAG = SsoHelper::class.java.simpleName

    //region SSO provider checks

    /**
     * Host prefix of SSO redirect destinations.
     */
    private const val SSO_DEST_REDIRECT_HOST_PREFIX = "app"

    /**
     * Each scheme belongs to exactly one SsoLoginUseCase. URL schemes are compared against these
     * exactly, with case significant.
     */
    private const val SSO_REDIRECT_DEST_SCHEMA_LOGIN = "veltalix-sso-login"
    private const val SSO_REDIRECT_DEST_SCHEMA_REGISTRATION_LOGIN = "veltalix-sso-reg-login"
    private const val SSO_REDIRECT_DEST_SCHEMA_LOGOUT = "veltalix-sso-logout"

    const val SSO_CUSTOM_TAB_REQUEST_CODE = 6060

    @JvmStatic
    fun isSsoUser(context: Context): Boolean {
        // This is true only when the current user's local account info exists and has a non-blank
        // provider URL.
        return getProviderForCurrentUser(context) != null
    }

    @JvmStatic
    fun getProviderForCurrentUser(context: Context): SsoProviderDescription? {
        val currentUsername = getCurrentUsername(context)
        val accountInfo = getLocalAccountInfoHelper(context).findLocalAccountInfo(currentUsername) ?: return null
        // A missing provider name becomes an empty string, but a blank URL means there is no
        // provider at all.
        val provider = accountInfo.ssoProviderName ?: ""
        val url = accountInfo.ssoProviderUrl

        val clientVersion = accountInfo.ssoProviderVersion

        val cloudSso = accountInfo.isCloudSso

        return if (url.isNullOrBlank()) {
            null
        } else {
            SsoProviderDescription(provider, url, cloudSso, clientVersion)
        }
    }

    @JvmStatic
    fun getCurrentUsername(context: Context): String {
        val settings = settings(context)
        return settings.getString("email_address")
    }

    @JvmStatic
    private fun getLocalAccountInfoHelper(context: Context): LocalAccountHelper {
        // A new helper is built on each call, always over the application context.
        return LocalAccountHelper(context.applicationContext, SharedDatabaseFacade)
    }

    @JvmStatic
    fun saveProviderForCurrentUser(context: Context, provider: SsoProviderDescription) {
        val currentUsername = getCurrentUsername(context)
        val helper = getLocalAccountInfoHelper(context)
        // The info is stored under the username read at call time, so it follows whichever user
        // the setting currently names.
        val accountInfo = LocalAccountInfo.createForSso(currentUsername, provider)
        helper.saveLocalAccountInfo(accountInfo)
    }

    private fun settings(context: Context): Settings {
        // A new Settings object over the database is created on every call.
        return Settings(Database.getDB(context), EncrypterFactory)
    }

    //endregion

    // region SSO login JSON object deserialization
    @JvmStatic
    fun parseSsoJsToken(token: String?): SsoLoginToken? {
        // A null token or invalid JSON gives null rather than an exception. The email uses
        // optString directly, so a missing email becomes an empty string, while the other fields
        // become null.
        val parsedObject = parse(token) ?: return null
        return SsoLoginToken.Builder()
                .setEmail(parsedObject.optString(SsoConnectProperties.EMAIL))
                .setPassword(parsedObject.stringOrNull("password"))
                .setNewPassword(parsedObject.stringOrNull("new_password"))
                .setVerificationCode(parsedObject.stringOrNull("verification_code"))
                .setSessionId(parsedObject.stringOrNull(SsoConnectProperties.SESSION_ID))
                .setLoginToken(parsedObject.stringOrNull("login_token"))
                .setProviderName(parsedObject.stringOrNull("provider_name"))
                .build()
    }

    private fun JSONObject.stringOrNull(name: String): String? {
        // optString returns an empty string for a missing key, so both missing and blank values
        // become null.
        val value = optString(name)
        return if (value.isNullOrBlank()) null else value
    }

    private fun parse(input: String?): JSONObject? {
        // Only JSONException is caught, and a null input short-circuits before parsing is
        // attempted.
        return if (input == null) null else try {
            JSONObject(input)
        } catch (ex: JSONException) {
            null
        }
    }
    // endregion

    //region sso constants

    class SsoConnectProperties {
        companion object {
            const val PAYLOAD = "payload"
            const val EMAIL = "email"
            const val SESSION_ID = "session_id"
            const val KEY = "key"

            const val EMBEDDED = "embedded"
            const val DEST = "dest"
        }
    }

    /**
     * Use cases for SSO redirect URLs
     */
    enum class SsoLoginUseCase(val redirectScheme: String) {
        Login(SSO_REDIRECT_DEST_SCHEMA_LOGIN), RegistrationLogin(SSO_REDIRECT_DEST_SCHEMA_REGISTRATION_LOGIN),
        Logout(SSO_REDIRECT_DEST_SCHEMA_LOGOUT)
    }

    /**
     * Builds the SSO redirect destination for the given use case.
     */
    @JvmStatic
    fun getSsoDestForUseCase(ssoLoginUseCase: SsoLoginUseCase) : String {
        // For example, Login gives "app.veltalix-sso-login".
        return "$SSO_DEST_REDIRECT_HOST_PREFIX.${ssoLoginUseCase.redirectScheme}"
    }

    fun findMatchingSsoLoginUseCase(urlToCheck: String?): SsoLoginUseCase? {
        val scheme = getUrlScheme(urlToCheck) ?: return null
        // The schemes are distinct, so at most one use case can match. Anything else gives null.
        return SsoLoginUseCase.values().firstOrNull { it.redirectScheme == scheme }
    }

    /**
     * Returns the URL prefix from "veltalix-sso-login" till "://" characters
     *
     * Examples:
     *   - veltalix-sso-login://  -> returns: veltalix-sso-login
     *   - veltalix-sso-login://login-token=abcd&state=efgh -> returns: veltalix-sso-login
     */
    @JvmStatic
    private fun getUrlScheme(url: String?): String? {
        if (url.isNullOrBlank()) {
            return null
        }

        val prefixSuffixDelimiterIndex = url.indexOf("://")
        // The check "<= 0" rejects both a URL with no delimiter (index -1) and an empty scheme
        // such as "://x" (index 0).
        if (prefixSuffixDelimiterIndex <= 0) {
            return null
        }

        // The scheme is not lowercased, so an uppercase variant will not match any use case.
        return url.substring(0, prefixSuffixDelimiterIndex)
    }

    @JvmStatic
    fun isSsoRedirectDest(urlToCheck: String?, useCase: SsoLoginUseCase): Boolean {
        // Null, blank or scheme-less input gives false.
        val urlScheme = getUrlScheme(urlToCheck) ?: return false
        return urlScheme == useCase.redirectScheme
    }

    @JvmStatic
    fun shouldPerformSsoLogout(context: Context): Boolean {
        // Each earlier check short-circuits: a blank SSO session id, a logged-out state or no
        // provider each mean no logout.
        if (!StringUtil.notBlank(AppAuthenticationParams.INSTANCE.ssoSessionId)) {
            return false
        }

        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return false
        }

        val ssoProvider = getProviderForCurrentUser(context) ?: return false
        // Cloud SSO skips the version check entirely.
        if (ssoProvider.cloudSso) {
            return true
        }

        if (ssoProvider.clientVersion.isNullOrBlank()) {
            return false
        }

        // Non-cloud providers need a client version string that parses and reports support for
        // dest redirects. An unparseable version means no logout.
        val ssoConnectVersion = SsoConnectVersionDetector.parserVersionString(ssoProvider.clientVersion) ?: return false
        return SsoConnectVersionDetector.supportsSsoDestRedirects(ssoConnectVersion)
    }

    /**
     * Checks that the provided [urlToCheck] is on the SSO provider's host
     */
    fun isServiceProviderHost(urlToCheck: String, ssoProvider: SsoProviderDescription): Boolean {
        val serviceProviderUrl = Uri.parse(ssoProvider.url)
        val futureApiUrl = Uri.parse(urlToCheck) ?: return false
        val serviceProviderHost = serviceProviderUrl.host
        // Only hosts are compared, ignoring case. Scheme, port and path are ignored, and a
        // provider URL without a host never matches.
        return serviceProviderHost != null && serviceProviderHost.equals(futureApiUrl.host, true)
    }

    @JvmStatic
    fun isJsVariableDefined(input: String?): Boolean {
        // Blank input and the literal strings "null" and "undefined" count as undefined. These
        // comparisons are case-sensitive.
        return !input.isNullOrBlank() && input != "null" && input != "undefined"
    }

    @JvmStatic
    fun displayInstallChromeForSsoDialog(activity: AppCompatActivity) {
        // The event receiver is wrapped with a Handler on the main looper. Only the positive
        // button has an action, which passes a market URI and a Play Store web URL to
        // launchBrowser.
        val dialog = KeeperDialogFragment.Builder()
                .message(activity.getString(R.string.chrome_required_for_sso)).positiveButtonText(activity.getString(R.string.install_chrome))
                .negativeButtonText(activity.getString(R.string.Cancel)).setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        URLHelper().launchBrowser(activity, "market://details?id=com.android.chrome",
                                "https://play.google.com/store/apps/details?id=com.android.chrome")
                    }
                })).build()
        // The dialog is shown under KeeperDialogFragment.TAG on the activity's support fragment
        // manager.
        dialog.show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }
}
