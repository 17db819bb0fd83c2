/*
 * Acts on a wearable's answer to a two-factor (DNA) prompt. onVerifyResponse picks the verified or
 * denied branch on the caller's thread and runs that branch on the executor. On a verified answer
 * it announces success to all devices and derives a TOTP code from the stored Base32 two-factor
 * secret. It then dispatches that code by scenario and clears the verify notification and
 * messaging dialog. On a denied answer it announces failure and dispatches by scenario with an
 * empty passcode.
 */
package com.peldenia.android_apps.keeper.common.wear.async

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandListener
import com.peldenia.android_apps.keeper.common.notification.NotificationId
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperJsonRestApiProvider
import com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse
import com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse
import com.peldenia.android_apps.keeper.wearapi.TwoFactorScenario
import com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse
import com.peldenia.android_apps.keeper.wearapi.WearMessageData
import org.apache.commons.codec.binary.Base32
import java.util.concurrent.Executor

class VerifyOrDenyDnaTask(
    private val context: Context,
    private val executor: Executor = KeeperExecutor.executorService()
) {

    fun onVerifyResponse(messageData: WearMessageData) {
        if (!messageData.wearMessage.hasVerifyTwoFactorResponse()) {
            // Bail because not the right message
            return
        }

        val response = messageData.wearMessage.verifyTwoFactorResponse

        // Only the verified and denied response cases go on; any other case is dropped without
        // notice.
        when (response.responseCase) {
            VerifyTwoFactorResponse.ResponseCase.DNAVERIFIEDRESPONSE -> {
                onDnaVerified(response.dnaVerifiedResponse)
            }
            VerifyTwoFactorResponse.ResponseCase.DNADENIEDRESPONSE -> {
                onDnaDenied(response.dnaDeniedResponse)
            }
            else -> {
                // Bail because response case is not supported
            }
        }
    }

    private fun onDnaVerified(dnaVerified: DnaVerifiedResponse) {
        executor.execute {
            handleVerified(dnaVerified)
        }
    }

    private fun onDnaDenied(dnaDenied: DnaDeniedResponse) {
        executor.execute {
            handleDenied(dnaDenied)
        }
    }

    /**
     * TwoFactorAuth sends the code to the server in an API command, and TwoFactorSetup hands it to
     * a local receiver. Any other scenario does nothing, so a denial then has no effect beyond the
     * failure notice.
     */
    private fun dispatchByScenario(
        username: String,
        passcode: String,
        requestor: String,
        twoFactorMode: TwoFactorScenario
    ) {
        when (twoFactorMode) {
            TwoFactorScenario.TwoFactorAuth ->
                submitTwoFactorCode(username, passcode, requestor)

            TwoFactorScenario.TwoFactorSetup ->
                sendSetupBroadcast(passcode)

            else -> {
                // Do nothing if we don't recognize the scenario
            }
        }
    }

    private fun dismissMessagingDialog() {
        // Dismissal happens only when this task was built with a context that implements
        // MessagingCommandListener. With any other context, this step is skipped.
        if (context is MessagingCommandListener) {
            context.dismissMessagingCommandDialog()
        }
    }

    private fun cancelVerifyNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NotificationId.WearVerifyNotificationId.id)
    }

    private fun submitTwoFactorCode(username: String, passcode: String, requestor: String) {
        // The command carries the stored email address as username, plus the requestor taken from
        // the wearable's response.
        val command = APICommand()
            .buildTwoFactorCommand(
                username,
                passcode,
                requestor
            )
        KeeperJsonRestApiProvider(context).provideApi().execute(command)
    }

    private fun notifyLoginSuccessful() {
        NotifyAllDevicesTask(WearMessagePath.LoginSuccessful, context).execute()
    }

    private fun notifyLoginFailed() {
        NotifyAllDevicesTask(WearMessagePath.LoginFailed, context).execute()
    }

    private fun getEmailAddress(): String {
        return Database.getSetting("email_address")
    }

    private fun sendSetupBroadcast(passcode: String) {
        val extras = TwoFactorActivityReference.createBundle(passcode)
        // Only local receivers registered for this exact action string get the passcode bundle.
        val intent = Intent("dna_setup_verify_or_deny_broadcast_action")
        intent.putExtras(extras)

        val manager = LocalBroadcastManager.getInstance(context.applicationContext)
        manager.sendBroadcast(intent)
    }

    private fun handleVerified(response: DnaVerifiedResponse) {
        val base32String = AppAuthenticationParams.getTwoFactorSecret(context)
        val base32 = Base32()

        val secret = base32.decode(base32String)

        // This check covers both a null result and a decode that yields no bytes. In either case
        // nothing is announced or sent.
        if (secret == null || secret.isEmpty()) {
            // No secret; bail without notifying the other devices.
            return
        }

        // Success is announced before the code is generated and dispatched.
        notifyLoginSuccessful()

        // Uses a 30-second time step, HMAC-SHA1 and 6 digits, so the code is a 6-digit number for
        // the current 30-second window.
        val passcode = TotpGenerator().generate(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6)

        val username = getEmailAddress()
        val requestor = response.requestor
        val scenario = response.scenario
        dispatchByScenario(username, passcode, requestor, scenario)

        // The notification and dialog are cleared only on the verified path, once dispatch
        // returns.
        cancelVerifyNotification()
        dismissMessagingDialog()
    }

    private fun handleDenied(response: DnaDeniedResponse) {
        notifyLoginFailed()

        val username = getEmailAddress()
        // A denial carries no code, so an empty passcode goes into the two-factor command or the
        // setup broadcast.
        val passcode = ""
        val requestor = response.requestor
        val scenario = response.scenario

        dispatchByScenario(username, passcode, requestor, scenario)
    }

    companion object {
        private val tag = VerifyOrDenyDnaTask::class.java.simpleName
    }
}
