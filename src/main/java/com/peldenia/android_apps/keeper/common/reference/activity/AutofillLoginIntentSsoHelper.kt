/*
 * Decides whether an autofill login must be redirected to the login activity and, if so, builds
 * that intent. The public method asks whether the current user can log in in place. To answer, it
 * finds the user's local account info, first by the logged-in user's primary email and then by the
 * default account. It then checks the SSO flag and the biometric settings. A null result means the
 * caller keeps its own flow.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class AutofillLoginIntentSsoHelper constructor(
    context: Context,
    private val biometricHelper: BiometricHelper,
    private val localAccountHelper: LocalAccountHelper,
    private val loginStatus: LoginStatus,
) {

    /**
     * Only the application context is kept, so the helper holds no reference to a short-lived
     * context such as an activity.
     */
    private val applicationContext = context.applicationContext

    fun getOverridingAutofillLoginIntent(loginActivityParams: LoginActivityParams): Intent? {
        // Null means no redirect is needed; an intent is built only when in-place login is not
        // possible.
        if (canUserLoginWithoutLeavingKeeper()) return null

        return Intent(applicationContext, LoginActivityReference.ACTIVITY_CLASS).apply {
            // NEW_TASK is required because the intent is started from the application context.
            // CLEAR_TOP with SINGLE_TOP reuses an existing login activity and clears the
            // activities above it.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK

            // The params write their own extras into this intent.
            loginActivityParams.putInIntent(intent = this)
        }
    }


    private fun canUserLoginWithoutLeavingKeeper(): Boolean {
        // With no local account info found, in-place login is ruled out, so a login intent will be
        // returned.
        val localAccountInfo = getCurrentUserLocalAccountInfo() ?: return false
        val setupSsoFromIntune = localAccountInfo.isSso
        val isBiometricEnrolled = biometricHelper.isBiometricSetup(applicationContext)
        val isBiometricLoginEnabled = biometricHelper.isBiometricAuthenticationEnabled()

        // if currentUser is SSO, then can only quick login if they have biometric enabled
        return !setupSsoFromIntune || (isBiometricEnrolled && isBiometricLoginEnabled)
    }

    private fun getCurrentUserLocalAccountInfo(): LocalAccountInfo? {
        // With no logged-in user, the lookup runs with an empty email and normally falls through
        // to the default account.
        val currentUserEmail = loginStatus.localUser?.primaryEmail ?: ""
        val localAccountHelperUsername = localAccountHelper.findLocalAccountInfo(currentUserEmail)
        if (localAccountHelperUsername != null) return localAccountHelperUsername

        // No default account ends the search with null.
        val keeperUsername = loginStatus.getDefaultAccount(applicationContext) ?: return null
        return localAccountHelper.findLocalAccountInfo(keeperUsername)
    }

    companion object {

        /**
         * Builds the helper with its standard collaborators, each created from the application
         * context.
         */
        fun create(context: Context): AutofillLoginIntentSsoHelper {
            return AutofillLoginIntentSsoHelper(
                context,
                biometricHelper = BiometricHelper.create(context.applicationContext),
                localAccountHelper = LocalAccountHelper(
                    context.applicationContext,
                    SharedDatabaseFacade
                ),
                loginStatus = LoginStatus.INSTANCE
            )
        }
    }
}
