/*
 * Builds the explicit intents that open the fill-login activity, whose class is loaded by name,
 * for the passkey, autofill and KeeperFill flows. Each public builder pairs a
 * FillLoginActivityParams of one fill type with a LoginActivityParams, and createIntent writes
 * both onto a single intent. The autofill and passkey paths first ask the SSO helper for an
 * overriding intent and return it in place of their own when one is given. Biometric confirmation
 * is requested only when more than one account is stored.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

class FillLoginActivityReference : Reference() {

    companion object {
        private val TAG = "FillLoginActivityReference"

        /* ktlint-disable max-line-length */
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.login.fill.FillLoginActivity")
        /* ktlint-enable max-line-length */

        fun createPasskeyIntent(
            context: Context,
            afterLoginIntentParams: AfterLoginIntentParams
        ): Intent {
            // The passkey flow wraps AfterLoginIntentParams, whereas the autofill and KeeperFill
            // flows wrap a plain Intent.
            return createAutofillOrPasskeyIntent(
                context,
                FillLoginActivityParams.IntentParamsFillLoginActivityParams(
                    afterLoginIntentParams,
                    FillLoginActivityParams.FillLoginType.Passkey
                )
            )
        }

        fun createAutofillIntent(context: Context, afterLoginIntent: Intent): Intent {
            return createAutofillOrPasskeyIntent(
                context,
                FillLoginActivityParams.IntentFillLoginActivityParams(
                    afterLoginIntent,
                    FillLoginActivityParams.FillLoginType.Autofill
                )
            )
        }

        private fun createAutofillOrPasskeyIntent(
            context: Context,
            fillLoginParams: FillLoginActivityParams
        ): Intent {
            // Only the biometric flag is set here; email, code and message keep their empty
            // defaults. For example, two stored accounts give true, and one or none give false.
            val loginParams =
                LoginActivityParams(requireBiometricConfirmation = shouldRequireBiometricConfirmation(context))

            // A non-null override is returned as it stands, so fillLoginParams is never written
            // into it and createIntent is not reached.
            getOverridingAutofillLoginIntentForSso(context, loginParams)?.let {
                return it
            }

            return createIntent(context, fillLoginParams, loginParams)
        }

        private fun getOverridingAutofillLoginIntentForSso(
            context: Context,
            loginParams: LoginActivityParams
        ): Intent? {
            return AutofillLoginIntentSsoHelper.create(context).getOverridingAutofillLoginIntent(loginParams)
        }

        /**
         * @param afterLoginIntent The user will be taken to this destination upon a successful login.
         */
        @JvmStatic
        fun createKeeperFillIntent(context: Context, afterLoginIntent: Intent): Intent {
            val fillParams = FillLoginActivityParams.IntentFillLoginActivityParams(
                afterLoginIntent,
                FillLoginActivityParams.FillLoginType.KeeperFill
            )
            // Unlike the autofill and passkey paths, KeeperFill adds a message from resources and
            // never consults the SSO override.
            val loginParams = LoginActivityParams(
                loginMessage = context.getString(R.string.keeperfill_reopen_after_login),
                requireBiometricConfirmation = shouldRequireBiometricConfirmation(context)
            )

            return createIntent(context, fillParams, loginParams)
        }

        /**
         * A count of 2 or more gives true, and 0 or 1 gives false.
         */
        private fun shouldRequireBiometricConfirmation(context: Context): Boolean =
            LoginStatus.INSTANCE.getAccounts(context).size > 1

        private fun createIntent(
            context: Context,
            fillLoginParams: FillLoginActivityParams,
            loginParams: LoginActivityParams
        ) = Intent(context, ACTIVITY_CLASS).apply {
            // Both sets of extras share one intent. Intent extras overwrite on a matching key, so
            // the fill params, written second, would win any clash.
            loginParams.putInIntent(this)
            fillLoginParams.putInIntent(this)
        }
    }
}
