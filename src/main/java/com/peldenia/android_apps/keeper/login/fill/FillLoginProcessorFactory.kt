/*
 * Builds a FillLoginProcessor for one activity from Android implementations. The application
 * context creates the passkey after-login intent API, which the navigator uses along with the
 * activity. The same navigator instance is handed to the pay-now dialog, so the dialog and the
 * processor share one navigation path. Each call makes new objects and caches nothing.
 */
package com.peldenia.android_apps.keeper.login.fill

import android.app.Activity
import android.content.Context
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.passkeyapi.di.PasskeyAfterLoginIntentApiProvider
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

class FillLoginProcessorFactory {

    companion object {
        @JvmStatic fun createFillLoginProcessor(
            activity: Activity,
            loginStatus: LoginStatus,
            emergencyCheck: EmergencyCheck
        ): FillLoginProcessor {
            val applicationContext: Context = activity.applicationContext

            val passkeyAfterLoginIntentApi =
                PasskeyAfterLoginIntentApiProvider(applicationContext)
                    .passkeyAfterLoginIntentApi

            val fillLoginNavigator = FillLoginNavigatorImpl(
                activity, passkeyAfterLoginIntentApi,
                CoreUtilsFacade()
            )

            val fillPayNowDialog = FillLoginPayNowDialog(
                activity, fillLoginNavigator, loginStatus
            )

            // The caller's emergencyCheck goes only to the runner; the processor reads it back
            // through getEmergencyCheck.
            val fillEmergencyCheckRunner = FillLoginEmergencyCheckRunnerImpl(
                activity, emergencyCheck
            )

            return FillLoginProcessor(
                fillLoginNavigator,
                fillEmergencyCheckRunner,
                loginStatus,
                fillPayNowDialog
            )
        }

    }

}
