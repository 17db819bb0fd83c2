/*
 * Runs the logout sequence: it reads the SSO provider, optionally logs out of the server and the
 * SSO provider, and then always clears local session state. Server and SSO logout happen only when
 * a server logout is requested and a present session monitor reports itself inactive. In every
 * other case a LOGOUT event is posted on the bus instead. After either branch, the clipboard,
 * authentication parameters, key manager and crypto manager are cleared in a fixed order.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.di.encryption.EcAwareCryptoManagerProvider
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.logout.ServerLogoutProcessor
import com.peldenia.android_apps.keeper.common.logout.sso.SsoLogoutProcessor
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.localaccountapi.AccountType
import com.peldenia.android_apps.keeper.utils.CoreUtils

/**
 * Performs the logout steps: optional server and SSO logout, then clearing of local session state.
 */
class LoginStatusLogoutDelegate internal constructor(
    context: Context,
    private val popupProcessor: PopupProcessor,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val keyManager: KeyManager,
    private val serverLogoutProcessor: ServerLogoutProcessor,
    private val sessionMonitor: SessionMonitor?,
    private val cryptoManagerProvider: EcAwareCryptoManagerProvider,
    private val eventBus: Bus
) {

    /**
     * Only the application context is kept, so this delegate never holds on to an activity that
     * created it.
     */
    private val context: Context = context.applicationContext

    /**
     * Method invoked when clipboard needs to be cleared
     * Local account only
     */
    fun clearClipboard() {
        // The clipboard is left untouched unless the account is a local one and
        // CoreUtils.isSupported() is true.
        if (AccountType.instance.isLocalAccount && CoreUtils.isSupported()) {
            val clipboardManager = ClipboardManager()
            clipboardManager.clear(context)
        }
    }

    /**
     * Retrieves the SSO provider description, or null if it can't be determined.
     */
    private fun getSsoProviderDescription(): SsoProviderDescription? {
        // An IllegalStateException from SsoHelper becomes null, so logout continues without SSO
        // logout rather than failing.
        return try {
            SsoHelper.getProvider(context)
        } catch (e: IllegalStateException) {
            null
        }
    }

    fun logout(performServerLogout: Boolean) {
        // The provider is read before any local state is cleared, because the SSO logout in
        // performLogout needs it.
        val ssoProviderDescription = getSsoProviderDescription()
        performLogout(ssoProviderDescription, performServerLogout)
    }

    private fun logoutSso(ssoProviderDescription: SsoProviderDescription?) {
        // SSO logout is skipped for a null provider or a blank domain, and create returning null
        // also skips it.
        if (ssoProviderDescription != null && !ssoProviderDescription.domain.isBlank()) {
            SsoLogoutProcessor.create(context, ssoProviderDescription)?.execute()
        }
    }

    private fun logoutFromServer() {
        serverLogoutProcessor.process()
    }

    private fun performLogout(ssoProviderDescription: SsoProviderDescription?, performServerLogout: Boolean) {
        // Queued popups are dropped first so none appear during or after logout.
        popupProcessor.clearQueue()
        // For example, logout(true) with an inactive monitor logs out of the server and SSO;
        // logout(true) with an active monitor, or logout(false), only posts LOGOUT. Either way the
        // monitor is stopped. A null monitor means only LOGOUT is posted, whatever the flag.
        sessionMonitor?.let { sessionMonitor ->
            if (performServerLogout && !sessionMonitor.isActive) {
                logoutFromServer()
                logoutSso(ssoProviderDescription)
            } else {
                eventBus.post(Bus.Event(Bus.EventType.LOGOUT))
            }
            sessionMonitor.stop()
        } ?: eventBus.post(Bus.Event(Bus.EventType.LOGOUT))
        // These local cleanup steps run on every path, including when server logout was skipped.
        clearClipboard()
        appAuthenticationParams.clear()
        keyManager.lock()
        cryptoManagerProvider.getEcAwareCryptoManager2().clear()
    }

    companion object {

        /**
         * Returns a new delegate on each call, the same as create.
         */
        @JvmStatic
        fun getInstance(context: Context): LoginStatusLogoutDelegate = create(context)

        /**
         * Collaborators come from their shared instances, and the application context is passed to
         * the processors that need one.
         */
        fun create(context: Context): LoginStatusLogoutDelegate = LoginStatusLogoutDelegate(
            context = context,
            popupProcessor = PopupProcessor.get(),
            appAuthenticationParams = AppAuthenticationParams.instance,
            keyManager = KeyManager.getInstance(),
            serverLogoutProcessor = ServerLogoutProcessor.create(context.applicationContext),
            sessionMonitor = SessionMonitor.get(),
            cryptoManagerProvider = EcAwareCryptoManagerProvider(context.applicationContext),
            eventBus = Bus.get()
        )
    }
}
