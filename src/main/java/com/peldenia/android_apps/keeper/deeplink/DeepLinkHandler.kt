/*
 * Chooses which screen an incoming link opens. create() parses the URI fragment into a map, wraps
 * the whole URI in a UrlQuerySanitizer and registers the handlers in a fixed order. handleLink()
 * then lets only the first handler whose matches() is true act through the Callback. Parameters
 * are read from the fragment first, then from the query. Some handlers save values in matches()
 * that handle() then uses, so handle() must follow a true matches() on the same instance.
 */
package com.peldenia.android_apps.keeper.deeplink

import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.google.common.base.Preconditions

class DeepLinkHandler(
    private val applicationContext: Context,
    private val loginStatus: LoginStatus,
    private val accountHelper: LocalAccountHelper,
    private val callback: Callback,
    private val unsanitizedUri: Uri,
    private val sanitizedUrl: UrlQuerySanitizer,
    private val fragmentParams: Map<String, String>,
    private val linkHandlers: MutableList<LinkHandler>
) {

    /**
     * A handler whose matches() returns true owns the link, and handleLink() stops there even if
     * handle() then launches nothing.
     */
    interface LinkHandler {

        fun matches(): Boolean

        fun handle()
    }

    interface Callback {

        fun launchDetailLoadActivity(recordUid: String)

        fun launchSharedFolder(sharedFolderUid: String)

        fun launchRegistration(defaultEmail: String?, verificationCode: String?, topLevelDomain: String?, newKeeperUser: Boolean)

        fun launchLoginAndTryAgain(defaultEmail: String?)

        fun launchVaultActivity(defaultEmail: String?, verificationCode: String?)

        fun launchWebPage(uri: Uri)

        fun launchPromoPaymentLink(promoCode: String?)

        fun launchPaymentLink()

        fun launchVerifyDevice(verificationCode: String?, processTokenUri: Uri)

        fun launchVerifyCreateAccount(verifyCreateAccountToken: String?, processTokenUri: Uri)

        fun processKeeperAppToken(processTokenUri: Uri)
    }

    private fun readEmail(): String {
        return lookupParam("email", sanitizedUrl, fragmentParams).replace(" ", "+")
    }

    /**
     * Only the exact text "true" counts. parseFragment always writes this key, so whenever the
     * link has a fragment the query value is ignored.
     */
    private fun isNewKeeperUser(): Boolean {
        return lookupParam("new_keeper_user", sanitizedUrl, fragmentParams) == "true"
    }

    /**
     * The fragment beats the query when both hold the key, and an absent key yields "", never
     * null.
     */
    private fun lookupParam(param: String, sanitizedUrl: UrlQuerySanitizer, fragmentParams: Map<String, String>): String {
        return when {
            fragmentParams.containsKey(param) -> fragmentParams[param] ?: ""
            sanitizedUrl.hasParameter(param) -> sanitizedUrl.getValue(param) ?: ""
            else -> ""
        }
    }

    /**
     * Null when the URI has no host; otherwise it is the value TLD derives from the host, which is
     * passed on to registration.
     */
    private fun getTopLevelDomain(): String? {
        return unsanitizedUri.host?.let {
            TLD.fromHost(it).value()
        }
    }

    private fun readVerificationCode(): String {
        return lookupParam("group_verification_code", sanitizedUrl, fragmentParams)
    }

    /**
     * The order matters: the first handler that matches the link handles it.
     */
    private fun registerLinkHandlers() {
        // InvalidHost goes first so that untrusted links, or links missing a host or path, reach
        // no later handler. ProcessKeeperAppToken precedes NewUser so token links work for unknown
        // accounts. NewUser precedes EnterpriseInvite and UserNotLoggedIn so unknown accounts
        // register rather than log in.
        linkHandlers.add(InvalidHost())
        linkHandlers.add(OnTimeShare())
        linkHandlers.add(ProcessKeeperAppToken())
        linkHandlers.add(NewUser())
        linkHandlers.add(EnterpriseInvite())
        linkHandlers.add(UserNotLoggedIn())
        linkHandlers.add(RecordLink())
        linkHandlers.add(SharedFolderLink())
        linkHandlers.add(PromoPaymentLink())
        linkHandlers.add(PaymentLink())
    }

    private fun launchRegistrationFlow() {
        callback.launchRegistration(
            readEmail(),
            readVerificationCode(),
            getTopLevelDomain(),
            isNewKeeperUser()
        )
    }

    /**
     * At most one handler acts per call. With no match the vault opens, and any email and group
     * code from the link are still passed on.
     */
    fun handleLink() {
        for (handler in linkHandlers) {
            if (handler.matches()) {
                handler.handle()
                return
            }
        }

        // no deep link found, default to regular launch
        callback.launchVaultActivity(readEmail(), readVerificationCode())
    }

    /*
    * the rest of the file is private link handling classes
    */

    private inner class RecordLink : LinkHandler {

        /**
         * Set by matches(); calling handle() first would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var recordUid: String

        override fun matches(): Boolean {
            recordUid = lookupParam("detail", sanitizedUrl, fragmentParams)
            return !StringUtil.isBlank(recordUid)
        }

        override fun handle() {
            callback.launchDetailLoadActivity(recordUid)
        }
    }

    private inner class SharedFolderLink : LinkHandler {

        private lateinit var sharedFolderUid: String

        override fun matches(): Boolean {
            sharedFolderUid = lookupParam("sharedFolder", sanitizedUrl, fragmentParams)
            return !StringUtil.isBlank(sharedFolderUid)
        }

        override fun handle() {
            callback.launchSharedFolder(sharedFolderUid)
        }
    }

    private inner class OnTimeShare : LinkHandler {

        /**
         * This is a case-insensitive substring test, so "/Vault/Share/abc" matches and a null path
         * does not. The same URI is then opened as a web page.
         */
        override fun matches(): Boolean {
            unsanitizedUri.path?.lowercase()?.let {
                return it.contains("/vault/share")
            }
            return false
        }

        override fun handle() {
            callback.launchWebPage(unsanitizedUri)
        }
    }

    private inner class InvalidHost : LinkHandler {

        /**
         * Only links to trusted hosts are followed.
         */
        override fun matches(): Boolean {
            if (!StringUtil.isBlank(unsanitizedUri.path) && !StringUtil.isBlank(unsanitizedUri.host)) {
                val uriHost = unsanitizedUri.host
                for (allowedHost in trustedHosts) {
                    uriHost?.let {
                        val trustedHost = allowedHost.lowercase()
                        if (it == trustedHost || it.endsWith(".$trustedHost")) {
                            // valid host
                            return false
                        }
                    }
                }
                // invalid host (empty, or not one of the allowed hosts)
                return true
            } else if (StringUtil.isBlank(unsanitizedUri.host)) {
                // host missing
                return true
            }
            // path missing
            return true
        }

        /**
         * Opens the vault with an empty email and code, so nothing from the rejected link is
         * passed on.
         */
        override fun handle() {
            // we don't follow invalid hosts
            // we simply open the app in its regular default way
            callback.launchVaultActivity("", "")
        }
    }

    private inner class PaymentLink : LinkHandler {
        override fun matches(): Boolean {
            // Matches when any path segment equals "buy"; being registered last, it only sees
            // links that no earlier handler took.
            return unsanitizedUri.pathSegments.contains("buy")
        }

        override fun handle() {
            callback.launchPaymentLink()
        }
    }

    private inner class PromoPaymentLink : LinkHandler {
        private var promoCode: String? = null

        /**
         * Needs a promo code and a valid email. UserNotLoggedIn runs earlier and claims any email
         * that is not the logged-in current user's, so this only fires for that user's own email.
         * It also fires only when no group code, record or shared folder parameter is present.
         */
        override fun matches(): Boolean {
            promoCode = lookupParam("promo_code", sanitizedUrl, fragmentParams)
            val emailFragment = lookupParam("email", sanitizedUrl, fragmentParams)
            return !StringUtil.isBlank(promoCode) && !emailFragment.isBlank() && ValidateUtil.isValidEmail(emailFragment)
        }

        override fun handle() {
            callback.launchPromoPaymentLink(promoCode)
        }
    }

    private inner class EnterpriseInvite : LinkHandler {
        override fun matches(): Boolean {
            return !StringUtil.isBlank(readEmail()) && !StringUtil.isBlank(readVerificationCode())
        }

        override fun handle() {
            // Logs out before launching, so the vault flow starts without the previous session.
            loginStatus.logout(applicationContext)
            callback.launchVaultActivity(readEmail(), readVerificationCode())
        }
    }

    private inner class NewUser : LinkHandler {
        private fun isAccountUnknown(): Boolean {
            val email = if (!StringUtil.isBlank(readEmail())) readEmail() else loginStatus.getAccountName(applicationContext)
            return if (email.isBlank()) {
                true
            } else {
                !accountHelper.localAccountExists(email)
            }
        }

        override fun matches(): Boolean = loginStatus.isNewUser() || isAccountUnknown()

        override fun handle() {
            launchRegistrationFlow()
        }
    }

    private enum class ProcessKeeperAppTokenType {
        VERIFY_ACCOUNT,
        VERIFY_DEVICE,
        NO_VERIFICATION_CODE
    }

    private inner class ProcessKeeperAppToken : LinkHandler {
        /**
         * Codes of one to six characters are treated as account codes and longer ones as device
         * codes: "123456" gives VERIFY_ACCOUNT, "1234567" gives VERIFY_DEVICE and "" gives
         * NO_VERIFICATION_CODE.
         */
        private val maxCodeLength = 6

        /**
         * Classifies the link by the length of its verification code.
         */
        private fun classifyToken(verificationCode: String): ProcessKeeperAppTokenType {
            return when {
                verificationCode.isEmpty() -> {
                    ProcessKeeperAppTokenType.NO_VERIFICATION_CODE
                }
                verificationCode.length > maxCodeLength -> {
                    ProcessKeeperAppTokenType.VERIFY_DEVICE
                }
                else -> {
                    ProcessKeeperAppTokenType.VERIFY_ACCOUNT
                }
            }
        }

        override fun matches(): Boolean {
            // Matches on an exact path segment before any parameter is read. A link with neither
            // vc nor a non-blank t is therefore claimed yet launches nothing, and the default
            // vault launch is skipped.
            return unsanitizedUri.pathSegments.contains("process_keeperapp_token.html")
        }

        /**
         * Without a verification code, the link is processed only when it carries a token.
         */
        override fun handle() {
            // vc picks the flow by its length, while t only matters when vc is empty.
            val verificationCode = lookupParam("vc", sanitizedUrl, fragmentParams)
            val processToken = lookupParam("t", sanitizedUrl, fragmentParams)

            when (classifyToken(verificationCode)) {
                ProcessKeeperAppTokenType.VERIFY_ACCOUNT -> {
                    callback.launchVerifyCreateAccount(verificationCode, unsanitizedUri)
                }
                ProcessKeeperAppTokenType.VERIFY_DEVICE -> {
                    callback.launchVerifyDevice(verificationCode, unsanitizedUri)
                }
                ProcessKeeperAppTokenType.NO_VERIFICATION_CODE -> {
                    if (processToken.isNotBlank()) {
                        callback.processKeeperAppToken(unsanitizedUri)
                    }
                }
            }
        }
    }

    private inner class UserNotLoggedIn : LinkHandler {

        override fun matches(): Boolean {
            // True when the link names an email that is not the current user's, or when nobody is
            // logged in. It is reached only after NewUser declined, so a local account for that
            // email exists.
            return !StringUtil.isBlank(readEmail()) &&
                (!loginStatus.isCurrentUser(applicationContext, readEmail()) ||
                    !loginStatus.isLoggedIn())
        }

        override fun handle() {
            loginStatus.logout(applicationContext)
            callback.launchLoginAndTryAgain(readEmail())
        }
    }

    companion object {

        private val trustedHosts = listOf(
            "securevault.example",
            "securevault-eu.example",
            "securevault-au.example",
            "vaultapp.example",
            "vlt-co.example",
            "vlt-io.example",
            "vaultapp.example",
            "securevault-us.example",
            "govcloud.securevault-us.example",
            "securevault-ca.example",
            "securevault-jp.example"
        )

        /**
         * This is the only place handlers get registered. It keeps the application context rather
         * than the given one and parses the fragment and query once, up front.
         */
        fun create(
            context: Context,
            uri: Uri,
            loginStatus: LoginStatus,
            accountHelper: LocalAccountHelper,
            callback: Callback
        ): DeepLinkHandler {
            Preconditions.checkNotNull(uri)
            val uriFragment = uri.fragment
            // With no fragment the map is empty, so every lookup falls through to the query
            // string, including new_keeper_user.
            val fragmentParams = uriFragment?.let { parseFragment(it) } ?: emptyMap()

            val deepLinkHandler = DeepLinkHandler(
                context.applicationContext,
                loginStatus,
                accountHelper,
                callback,
                uri,
                UrlQuerySanitizer(uri.toString()),
                fragmentParams,
                mutableListOf()
            )
            deepLinkHandler.registerLinkHandlers()
            return deepLinkHandler
        }
    }
}
