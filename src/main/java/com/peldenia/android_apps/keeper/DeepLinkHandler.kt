/*
 * Routes an incoming link to exactly one Callback destination. Query parameters are read through
 * UrlQuerySanitizer and fragment key/value segments through getFragmentParams. init then fills an
 * ordered list of LinkHandler inner classes. parse runs the first handler that accepts the link,
 * or opens the vault with the link's email and group verification code if none does. Several
 * handlers store a parameter in shouldHandle that handle later reads.
 */
package com.peldenia.android_apps.keeper

import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.google.common.base.Preconditions
import java.util.Locale

class DeepLinkHandler(
    context: Context,
    uri: Uri,
    private val isNewUser: Boolean,
    private val loginStatus: LoginStatus,
    private val accountHelper: LocalAccountHelper,
    private val callback: Callback
) {
    private val context: Context = context.applicationContext
    private val unsafeUri: Uri = Preconditions.checkNotNull(uri)
    /**
     * Parsed once here from the full URI string; the email, code and flag getters query it again
     * on every access.
     */
    private val sanitizedUrl: UrlQuerySanitizer = UrlQuerySanitizer(uri.toString())
    /**
     * A link without a fragment gets an empty map, so every lookup falls through to the query; any
     * fragment at all adds a new_keeper_user entry.
     */
    private val fragmentParams: Map<String, String> = uri.fragment?.let { getFragmentParams(it) } ?: emptyMap()

    /**
     * Exactly one of these methods is called per parse, because each handle and the fallback each
     * call one.
     */
    interface Callback {
        fun launchVerifyDevice(verificationCode: String, processTokenUri: Uri)

        fun launchRegistration(
            defaultEmail: String,
            verificationCode: String,
            topLevelDomain: String?,
            newKeeperUser: Boolean
        )

        fun launchVerifyCreateAccount(verifyCreateAccountToken: String, processTokenUri: Uri)

        fun launchWebPage(uri: Uri)

        fun launchLoginAndTryAgain(defaultEmail: String)

        fun launchDetailLoadActivity(recordUid: String)

        fun launchSharedFolder(sharedFolderUid: String)

        fun launchVaultActivity(defaultEmail: String, verificationCode: String)

        fun launchPaymentLink()

        fun launchPromoPaymentLink(promoCode: String)
    }

    inner class ProcessKeeperAppToken : LinkHandler {
        private val verifyAccountCodeMaxLength: Int = 6
        private var verificationCode: String? = null

        /**
         * Needs the exact path segment, then caches vc for handle; a blank code declines, so later
         * handlers get the link.
         */
        override fun shouldHandle(): Boolean {
            if (!unsafeUri.pathSegments.contains(PROCESS_KEEPERAPP_TOKEN)) {
                return false
            }
            verificationCode = getParameter(PROCESS_KEEPERAPP_TOKEN_VERIFICATION_CODE, sanitizedUrl, fragmentParams)
            return StringUtil.notBlank(verificationCode)
        }

        override fun handle() {
            // Non-null because parse calls handle only after shouldHandle returned true, which
            // needs a non-blank code.
            val verificationCode = this.verificationCode!!
            // For example, a six-character code such as 123456 goes to account verification, and a
            // seven-character code goes to device verification.
            when (getType(verificationCode)) {
                ProcessKeeperAppTokenType.VERIFY_ACCOUNT -> callback.launchVerifyCreateAccount(
                    verificationCode,
                    unsafeUri
                )
                ProcessKeeperAppTokenType.VERIFY_DEVICE -> callback.launchVerifyDevice(
                    verificationCode, unsafeUri
                )
            }
        }

        // Device verification codes are longer than account verification codes
        private fun getType(emailCode: String): ProcessKeeperAppTokenType =
            if (emailCode.length > verifyAccountCodeMaxLength) ProcessKeeperAppTokenType.VERIFY_DEVICE
            else ProcessKeeperAppTokenType.VERIFY_ACCOUNT
    }

    inner class InvalidHost : LinkHandler {

        /**
         * The !! is reached only after the blank-host test failed, so host is non-null there; a
         * link from an unlisted host opens the vault with empty values.
         */
        override fun shouldHandle(): Boolean =
                StringUtil.isBlank(unsafeUri.path)
                        || StringUtil.isBlank(unsafeUri.host)
                        || WEB_HOSTS.none { matchesWebHost(unsafeUri.host!!, it) }


        override fun handle() {
            callback.launchVaultActivity("", "")
        }
    }

    inner class NewUser : LinkHandler {

        /**
         * Sits before EnterpriseInvite, so an invite whose email has no local account goes to
         * registration instead of the vault.
         */
        override fun shouldHandle(): Boolean = isNewUser || noLocalAccount()

        private fun noLocalAccount(): Boolean {
            // With no email in the link, the default account is checked instead.
            val account = if (StringUtil.notBlank(email)) email else loginStatus.getDefaultAccount(context)
            return !accountHelper.localAccountExists(account)
        }

        override fun handle() = sendToRegistration()
    }

    inner class EnterpriseInvite : LinkHandler {

        override fun shouldHandle(): Boolean = StringUtil.notBlank(email) && StringUtil.notBlank(verificationCode)

        override fun handle() {
            loginStatus.logout(context)
            callback.launchVaultActivity(email, verificationCode)
        }
    }

    inner class UserNotLoggedIn : LinkHandler {
        /**
         * Links without an email pass on, so the record, folder and payment handlers can still run
         * while logged out.
         */
        override fun shouldHandle(): Boolean =
                !StringUtil.isBlank(email) && (!loginStatus.isCurrentUser(context, email) || !loginStatus.isLoggedIn())

        override fun handle() {
            loginStatus.logout(context)
            callback.launchLoginAndTryAgain(email)
        }
    }

    inner class OnTimeShare : LinkHandler {
        /**
         * As the first handler, it opens one-time-share links as web pages before the host check;
         * lowercasing lets /Vault/Share match.
         */
        override fun shouldHandle(): Boolean = unsafeUri.path?.lowercase(Locale.ROOT)?.contains(ONE_TIME_SHARE_PATH) == true

        override fun handle() {
            callback.launchWebPage(unsafeUri)
        }
    }

    inner class RecordLink : LinkHandler {
        private var recordUid: String? = null

        override fun shouldHandle(): Boolean {
            // Reached only after every earlier handler declined, so any non-blank email here
            // belongs to the logged-in current user.
            recordUid = getParameter(DETAIL, sanitizedUrl, fragmentParams)
            return !StringUtil.isBlank(recordUid)
        }

        override fun handle() = callback.launchDetailLoadActivity(recordUid!!)
    }

    inner class SharedFolderLink : LinkHandler {
        private var sharedFolderUid: String? = null

        override fun shouldHandle(): Boolean {
            sharedFolderUid = getParameter(SHARED_FOLDER, sanitizedUrl, fragmentParams)
            return !StringUtil.isBlank(sharedFolderUid)
        }

        override fun handle() = callback.launchSharedFolder(sharedFolderUid!!)

    }

    inner class PaymentLink : LinkHandler {
        override fun shouldHandle(): Boolean = unsafeUri.pathSegments.contains(BUY)

        override fun handle() = callback.launchPaymentLink()
    }

    inner class PromoPaymentLink : LinkHandler {
        private var promoCode: String? = null

        override fun shouldHandle(): Boolean {
            // Checked before PaymentLink, so a buy link that also carries a promo code and a valid
            // email takes the promo flow.
            promoCode = getParameter(PROMO_CODE, sanitizedUrl, fragmentParams)
            val email = getParameter(EMAIL, sanitizedUrl, fragmentParams)
            return StringUtil.notBlank(promoCode) && !StringUtil.isBlank(email) && ValidateUtil.isValidEmail(
                email
            )
        }

        override fun handle() = callback.launchPromoPaymentLink(promoCode!!)
    }

    /**
     * shouldHandle may store what handle reads, so call them in that order on the same instance.
     */
    interface LinkHandler {
        fun shouldHandle(): Boolean

        fun handle()
    }

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order, so the list must exist before init fills it.
     */
    private val linkHandlers = mutableListOf<LinkHandler>()

    private enum class ProcessKeeperAppTokenType {
        VERIFY_ACCOUNT,
        VERIFY_DEVICE
    }

    init {
        initLinkHandlers()
    }

    // Order matters: the first handler that accepts the link handles it
    private fun initLinkHandlers() {
        linkHandlers.add(OnTimeShare())
        linkHandlers.add(InvalidHost())
        linkHandlers.add(ProcessKeeperAppToken())
        linkHandlers.add(NewUser())
        linkHandlers.add(EnterpriseInvite())
        linkHandlers.add(UserNotLoggedIn())
        linkHandlers.add(RecordLink())
        linkHandlers.add(SharedFolderLink())
        linkHandlers.add(PromoPaymentLink())
        linkHandlers.add(PaymentLink())
    }

    /**
     * find stops at the first shouldHandle that returns true; handle returns Unit, never null, so
     * the fallback runs only when no handler matched.
     */
    fun parse() = linkHandlers.find { it.shouldHandle() }?.handle() ?: callback.launchVaultActivity(
        email,
        verificationCode
    )

    private fun sendToRegistration() = callback.launchRegistration(email, verificationCode, topLevelDomainFromUrl,
            newKeeperUserFromUrl
    )

    private val topLevelDomainFromUrl: String?
        get() = unsafeUri.host?.run { TLD.fromHost(this).value() }

    /**
     * Only the exact string true counts; any fragment link makes the fragment's true or false
     * decide this flag.
     */
    private val newKeeperUserFromUrl: Boolean
        get() = getParameter(NEW_KEEPER_USER, sanitizedUrl, fragmentParams) == "true"

    private val email: String
        get() = getParameter(EMAIL, sanitizedUrl, fragmentParams).replace(" ", "+")

    private val verificationCode: String
        get() = getParameter(GROUP_VERIFICATION_CODE_LINK_PATH, sanitizedUrl, fragmentParams)

    companion object {
        private const val GROUP_VERIFICATION_CODE_LINK_PATH = "group_verification_code"
        private const val PROCESS_KEEPERAPP_TOKEN_VERIFICATION_CODE = "vc"
        private const val PROCESS_KEEPERAPP_TOKEN = "process_keeperapp_token.html"
        private const val ONE_TIME_SHARE_PATH = "/vault/share"
        private const val EMAIL = "email"
        const val DETAIL = "detail"
        const val NEW_KEEPER_USER = "new_keeper_user"
        const val PROMO_CODE = "promo_code"
        private const val SHARED_FOLDER = "sharedFolder"
        private const val BUY = "buy"


        // matchesWebHost also admits subdomains, so govcloud.veltalix.us would match through
        // veltalix.us as well.
        private val WEB_HOSTS = arrayOf(
            "veltalix.com",
            "veltalix.eu",
            "veltalix.co.au",
            "keeper.io",
            "kepr.co",
            "kepr.io",
            "keeper.io",
            "veltalix.us",
            "govcloud.veltalix.us",
            "veltalix.ca",
            "veltalix.jp"
            )

        // A host matches a web host when it is that host or one of its subdomains
        private fun matchesWebHost(host: String, webHost: String): Boolean {
            // Lowercasing and dropping a trailing dot make "App.VeltaLix.com." match. The
            // leading dot stops "notkepr.io" from matching "kepr.io".
            val normalizedHost = host.lowercase(Locale.ROOT).trimEnd('.')
            val normalizedWebHost = webHost.lowercase(Locale.ROOT)
            return normalizedHost == normalizedWebHost || normalizedHost.endsWith(".$normalizedWebHost")
        }

        // Fragment parameters take precedence over query parameters
        private fun getParameter(key: String, sanitizedUrl: UrlQuerySanitizer, fragmentParams: Map<String, String>): String =
            if (fragmentParams.containsKey(key)) {
                fragmentParams[key] ?: ""
            } else {
                // A missing key or a null value yields an empty string, so callers test for
                // blankness, not null.
                if (sanitizedUrl.hasParameter(key)) sanitizedUrl.getValue(key) ?: "" else ""
            }
    }
}
