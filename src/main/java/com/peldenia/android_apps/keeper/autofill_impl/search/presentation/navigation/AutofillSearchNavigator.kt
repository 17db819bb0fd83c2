/*
 * Turns each SearchNavigationEvent into an action on the hosting activity: finish with a cancel or
 * OK result, prompt for authorization, or hand off to login. Every handled event is then
 * acknowledged through the callback, so the producer can clear it. The account-switch path saves
 * the chosen account and publishes LOGOUT. It posts the switch event, wipes cached data and
 * credentials, and then starts login. The login intent wraps an intent that reopens this search
 * activity with the same request and assist structure. Both intents carry
 * FLAG_ACTIVITY_FORWARD_RESULT, so the final result goes to whoever started this activity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill.AutofillAccountSwitchEvent
import com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill.AutofillAccountSwitchEventBus
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord.AutofillSearchAndCreateRecordActivity
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import kotlinx.coroutines.launch

class AutofillSearchNavigator(
    private val activity: AutofillSearchAndCreateRecordActivity,
    private val assistStructure: AssistStructure,
    private val searchDatasetRequest: SearchDatasetRequest,
    private val acknowledgeNavEvent: () -> Unit,
    private val loginStatus: LoginStatus,
    private val keyManager: KeyManager,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val dataCache: DataCache,
    private val appClientKey: AppClientKey,
    private val eventBus: Bus,
    private val accountSwitchEventBus: AutofillAccountSwitchEventBus
) {
    fun handleNavEvent(navEvent: SearchNavigationEvent) {
        when (navEvent) {
            is SearchNavigationEvent.SearchCancelEvent ->
                finishWithCancel()
            is SearchNavigationEvent.SearchFillSuccessEvent ->
                finishWithResult(navEvent.intent)
            // This case is matched by equality, not by type. Unlike the other branches it leaves
            // the activity open.
            SearchNavigationEvent.ReauthorizationRequiredEvent ->
                activity.promptForAuthorization()
            is SearchNavigationEvent.SearchLoginEvent ->
                launchLogin()
            is SearchNavigationEvent.SearchLoginForAccountSwitchingEvent ->
                launchLoginForAccountSwitching(navEvent.accountId)
        }
        // This runs after every branch, including those that have already called finish.
        this.acknowledgeNavEvent()
    }

    private fun finishWithCancel() {
        // The result must be set before finish, or the caller will not receive it.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    private fun finishWithResult(intent: Intent) {
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun launchLogin() {
        val loginIntent = buildLoginIntent()
        activity.startActivity(loginIntent)
        // Finishing after the start hands the caller's pending result to the login flow through
        // the forward-result flag.
        activity.finish()
    }

    private fun launchLoginForAccountSwitching(accountId: String) {
        // The chosen account is saved before the session state below is cleared.
        loginStatus.saveDefaultAccount(activity.applicationContext, accountId)

        // Post LOGOUT to eventBus
        eventBus.publish(Bus.Event.from(Bus.EventType.LOGOUT))

        // Notify listeners of the account switch
        activity.lifecycleScope.launch {
            // This runs in a coroutine tied to the activity lifecycle. It may therefore run after
            // the clearing steps below, and it is cancelled if the activity is destroyed first.
            accountSwitchEventBus.postEvent(
                AutofillAccountSwitchEvent(accountId)
            )
        }

        // Clear account data and credentials
        dataCache.clearAll()
        // Client key, session token, TOTP device token and key manager are all cleared, so login
        // starts without the previous account's credentials.
        appClientKey.clear()
        appAuthenticationParams.clearSessionToken()
        appAuthenticationParams.clearTotpDeviceToken()
        keyManager.clear()

        val loginIntent = buildLoginIntent()
        activity.startActivity(loginIntent)
        activity.finish()
    }

    private fun buildLoginIntent(): Intent {
        // Assigning flags replaces any flags buildIntentWithStructure set, leaving only
        // FORWARD_RESULT.
        val searchAndCreateIntent = AutofillSearchAndCreateRecordActivity.buildIntentWithStructure(activity, searchDatasetRequest, assistStructure).apply {
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
        val loginIntent = FillLoginActivityReference.createAutofillIntent(activity, searchAndCreateIntent)
        // This is also an assignment, so any flags set by createAutofillIntent are replaced.
        loginIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        return loginIntent
    }

    companion object {
        /**
         * Fills the constructor's remaining dependencies from process-wide singleton instances.
         * The constructor stays open for passing other instances.
         */
        fun createNavigator(
            activity: AutofillSearchAndCreateRecordActivity,
            assistStructure: AssistStructure,
            searchDatasetRequest: SearchDatasetRequest,
            acknowledgeNavEvent: () -> Unit
        ): AutofillSearchNavigator {
            return AutofillSearchNavigator(
                activity,
                assistStructure,
                searchDatasetRequest,
                acknowledgeNavEvent,
                LoginStatus.INSTANCE,
                KeyManager.getInstance(),
                AppAuthenticationParams.INSTANCE,
                DataCache.Instance,
                AppClientKey.getInstance(),
                Bus.get(),
                AutofillAccountSwitchEventBus
            )
        }
    }
}
