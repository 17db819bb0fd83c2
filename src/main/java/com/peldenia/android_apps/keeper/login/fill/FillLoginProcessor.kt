/*
 * Handles the end of a login made for filling: it starts an emergency check, then finishes, shows
 * a pay-now dialog or launches the pending after-login intent. onLoginComplete starts the runner
 * first. It then asks the navigator whether an after-login intent exists. Only in that case does
 * it fetch the check result with a 5000 ms timeout and derive a state from the check, the login
 * status and a new RecordDaoFacade. The four collaborators are interfaces, so the Android
 * behaviour comes from whatever implementations the caller passes in.
 */
package com.peldenia.android_apps.keeper.login.fill

import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckState
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import java.util.concurrent.atomic.AtomicBoolean

open class FillLoginProcessor(
    private val fillLoginNavigator: FillLoginNavigator,
    private val emergencyCheckRunner: FillEmergencyCheckRunner,
    private val loginStatus: LoginStatus,
    private val fillPayNowDialog: FillPayNowDialog
) {
    /**
     * Set once from false to true and never reset, so runEmergencyCheck runs at most once for each
     * processor instance, even if onLoginComplete is called again.
     */
    private val emergencyCheckBegun = AtomicBoolean(false)

    interface FillLoginNavigator {
        fun hasAfterLoginIntent(): Boolean
        fun launchAfterLoginIntent()
        fun cancelAndFinish()
        fun finish()
    }

    interface FillEmergencyCheckRunner {
        fun runEmergencyCheck()
        fun getEmergencyCheck(timeoutMillis: Long): EmergencyCheck
    }

    interface FillPayNowDialog {
        fun showDialog(emergencyCheck: EmergencyCheck)
    }

    @Synchronized
    private fun beginEmergencyCheckIfNotAlreadyStarted() {
        if (emergencyCheckBegun.compareAndSet(false, true)) {
            emergencyCheckRunner.runEmergencyCheck()
        }
    }

    fun onLoginComplete() {
        beginEmergencyCheckIfNotAlreadyStarted()

        when {
            fillLoginNavigator.hasAfterLoginIntent() -> {
                val emergencyCheck = getEmergencyCheck()

                // This is an identity check, so only the exact sentinel object counts as "no
                // check"; an equal but distinct object goes on to processEmergencyCheck.
                if (emergencyCheck === FillLoginEmergencyCheckRunnerImpl.NO_EMERGENCY_CHECK) {
                    fillLoginNavigator.cancelAndFinish()
                } else {
                    processEmergencyCheck(emergencyCheck)
                }
            }
            else -> fillLoginNavigator.cancelAndFinish()
        }
    }

    private fun getEmergencyCheck(): EmergencyCheck {
        // TIMEOUT is the Int 5000, widened here to a Long of milliseconds.
        return emergencyCheckRunner.getEmergencyCheck(TIMEOUT.toLong())
    }

    private fun processEmergencyCheck(emergencyCheck: EmergencyCheck) {
        val emergencyCheckState = EmergencyCheckState.getState(
            emergencyCheck,
            loginStatus,
            RecordDaoFacade()
        )
        // Only PAY_NOW shows the dialog and leaves finishing to other code; every other state
        // launches the intent before finishing.
        if (emergencyCheckState == EmergencyCheckState.State.PAY_NOW) {
            fillPayNowDialog.showDialog(emergencyCheck)
        } else {
            fillLoginNavigator.launchAfterLoginIntent()
            fillLoginNavigator.finish()
        }
    }

    companion object {
        private const val TIMEOUT = 5000
        private const val TAG = "FillLoginProcessor"
    }
}
