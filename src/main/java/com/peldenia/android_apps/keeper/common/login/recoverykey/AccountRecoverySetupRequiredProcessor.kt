/*
 * Decides, once an account summary is available, whether to prompt the user to set up or replace
 * account recovery, and queues that prompt as a popup. checkIfAccountRecoverySetupRequired runs
 * four early-exit guards, chooses a use case from the key backup date, then hands the popup queue
 * a lambda that shows the dialog on the held activity. That lambda re-checks the activity
 * lifecycle when it is invoked, not when it is queued.
 */
package com.peldenia.android_apps.keeper.common.login.recoverykey

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.veltalix.proto.AccountSummary
import kotlin.jvm.JvmStatic

class AccountRecoverySetupRequiredProcessor(
    private val loginStatus: LoginStatus,
    private val fragmentActivity: FragmentActivity,
    private val popupProcessor: PopupProcessor,
    private val networkStatus: NetworkStatus,
    private val enforcementHelper: EnforcementHelper
) {

    /**
     * Any failing guard returns without queuing anything: a true restrictAccountRecovery
     * enforcement, a logged-out user, no network, or a false accountRecoveryPrompt flag in the
     * summary.
     */
    fun checkIfAccountRecoverySetupRequired(summaryElements: AccountSummary.AccountSummaryElements) {
        if (enforcementHelper.getBoolean(Enforcement.restrictAccountRecovery)) {
            return
        }

        if (!loginStatus.isLoggedIn) {
            return
        }

        if (!networkStatus.isOnline) {
            return
        }

        if (!summaryElements.accountRecoveryPrompt) {
            return
        }

        // Any positive backup date means a backup already exists, so the dialog offers
        // ReplaceRecoveryMethod; a date of 0 or below gives SetupAccountRecovery.
        val generateRecoveryPhraseUseCase = if (summaryElements.keysInfo.dataKeyBackupDate > 0) {
            GenerateRecoveryPhraseUseCase.ReplaceRecoveryMethod
        } else {
            GenerateRecoveryPhraseUseCase.SetupAccountRecovery
        }
        popupProcessor.add(PopupType.ACCOUNT_RECOVERY_KEY) {
            // Showing a dialog fragment after the activity state is saved can throw
            // IllegalStateException, so the popup is skipped unless the activity is at least
            // STARTED.
            if (!isLifecycleAtLeastStarted()) return@add
            AccountRecoverySetupRequiredDialog.newInstance(generateRecoveryPhraseUseCase)
                .show(
                    fragmentActivity.supportFragmentManager,
                    AccountRecoverySetupRequiredDialog.TAG
                )
        }
    }

    private fun isLifecycleAtLeastStarted(): Boolean =
        fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * The factory wires the shared LoginStatus and PopupProcessor singletons and builds
     * NetworkStatus and EnforcementHelper from the application context rather than the activity.
     */
    companion object {
        @JvmStatic
        fun newInstance(fragmentActivity: FragmentActivity) = AccountRecoverySetupRequiredProcessor(
            loginStatus = LoginStatus.INSTANCE,
            fragmentActivity = fragmentActivity,
            popupProcessor = PopupProcessor.instance,
            networkStatus = NetworkStatus(fragmentActivity.applicationContext),
            enforcementHelper = EnforcementHelper.newInstance(fragmentActivity.applicationContext)
        )
    }
}
