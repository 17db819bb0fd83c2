/*
 * Answers a Credential Manager begin-create request for passwords or passkeys with a single create
 * entry, or with a result saying why no entry is offered. onBeginCreateCredentialRequest first
 * checks the calling app info, then maps the request type to a Scenario, then branches on login
 * status. A logged-in user gets a PendingIntent that goes straight to the matching create
 * activity. Anyone else gets a PendingIntent to the login screen, carrying AfterLoginIntentParams
 * from that same activity. Each PendingIntent takes a fresh request code from counters in the
 * companion object, and every instance shares these counters.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.credentials.provider.BeginCreateCredentialRequest
import androidx.credentials.provider.BeginCreateCredentialResponse
import androidx.credentials.provider.BeginCreatePasswordCredentialRequest
import androidx.credentials.provider.BeginCreatePublicKeyCredentialRequest
import androidx.credentials.provider.CreateEntry
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BeginCreateCredentialRequestUseCase
@Inject
constructor(
    @ApplicationContext val applicationContext: Context,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val resourceProvider: ResourceProvider
) {

    // The checks run in a fixed order, so a request that lacks calling app info returns
    // CallingAppInfoWasNull even when its type is unsupported.
    fun onBeginCreateCredentialRequest(
        request: BeginCreateCredentialRequest
    ): BeginCreateCredentialUseCaseResult {
        if (request.callingAppInfo == null) {
            return BeginCreateCredentialUseCaseResult.CallingAppInfoWasNull
        }

        // Password and public key (passkey) creation requests are handled
        val scenario =
            when (request) {
                is BeginCreatePasswordCredentialRequest -> Scenario.Password
                is BeginCreatePublicKeyCredentialRequest -> Scenario.PublicKey
                else -> null
            } ?: return BeginCreateCredentialUseCaseResult.UnsupportedRequestType

        // Login status is checked only after the scenario is known, because the not-logged-in
        // response needs the scenario to choose its params.
        if (!credentialLoginStatus.isLoggedIn()) {
            return BeginCreateCredentialUseCaseResult.UserNotLoggedIn(
                getNotLoggedInResponse(scenario)
            )
        }

        val pendingIntent =
            when (scenario) {
                Scenario.Password -> getCreatePasswordActivityPendingIntent()
                Scenario.PublicKey -> getCreatePublicKeyActivityPendingIntent()
            }

        // The response holds one entry with the app title and small icon. Unlike the not-logged-in
        // entry, it has no description.
        val response =
            BeginCreateCredentialResponse.Builder()
                .addCreateEntry(
                    CreateEntry.Builder(
                            getString(R.string.keeper_password_manager_title),
                            pendingIntent,
                        )
                        .setIcon(getKeeperIcon())
                        .build()
                )
                .build()

        return BeginCreateCredentialUseCaseResult.Success(response)
    }

    private fun getKeeperIcon(): Icon {
        return Icon.createWithResource(applicationContext, R.drawable.app_icon_small)
    }

    // Same title and icon as the logged-in entry, but it also has a sign-in prompt as its
    // description and a PendingIntent to the login screen.
    private fun getNotLoggedInResponse(scenario: Scenario): BeginCreateCredentialResponse {
        val loginPendingIntent = getLoginPendingIntent(scenario)
        return BeginCreateCredentialResponse.Builder()
            .addCreateEntry(
                CreateEntry.Builder(
                        getString(R.string.keeper_password_manager_title),
                        loginPendingIntent,
                    )
                    .setDescription(getString(R.string.autofill_sign_in_to_keeper_prompt))
                    .setIcon(getKeeperIcon())
                    .build()
            )
            .build()
    }

    private fun getLoginPendingIntent(scenario: Scenario): PendingIntent {
        val loginCredentialIntent =
            when (scenario) {
                    Scenario.Password -> CreatePasswordCredentialActivity.createIntent(applicationContext)
                    Scenario.PublicKey -> CreatePublicKeyCredentialActivity.createIntent(applicationContext)
                }
                .apply { flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT }

        // The scenario picks which create activity supplies the AfterLoginIntentParams passed to
        // the login intent.
        val afterLoginIntentParams: AfterLoginIntentParams = when(scenario) {
            Scenario.Password -> CreatePasswordCredentialActivity.afterLoginIntentParamsFromBeginRequest()
            Scenario.PublicKey -> CreatePublicKeyCredentialActivity.afterLoginIntentParamsFromBeginCreateCredentialRequest()
        }

        // The system opens this login intent when the user picks the entry, and it carries the
        // params chosen above.
        val intent =
            FillLoginActivityReference.createPasskeyIntent(
                applicationContext,
                afterLoginIntentParams
            )

        // The code is pre-incremented, so the first login PendingIntent uses 1 and the next uses
        // 2. Because each code differs, FLAG_UPDATE_CURRENT never replaces an earlier entry's
        // intent extras. FLAG_MUTABLE allows extras to be filled in when the PendingIntent is
        // sent.
        return PendingIntent.getActivity(
            applicationContext,
            ++createLoginPendingIntentId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    // This counter is separate from the others, so a passkey intent and a password intent can both
    // use code 1. They still differ because they target different activities.
    private fun getCreatePublicKeyActivityPendingIntent(): PendingIntent {
        return PendingIntent.getActivity(
            applicationContext,
            ++createPasskeyPendingIntentId,
            CreatePublicKeyCredentialActivity.createIntent(applicationContext),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    // Works the same way as the passkey PendingIntent, but uses its own counter and opens the
    // password create activity.
    private fun getCreatePasswordActivityPendingIntent(): PendingIntent {
        return PendingIntent.getActivity(
            applicationContext,
            ++createPasswordPendingIntentId,
            CreatePasswordCredentialActivity.createIntent(applicationContext),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    // Only UserNotLoggedIn and Success carry a response. The other two results leave it to the
    // caller to decide what to return.
    sealed class BeginCreateCredentialUseCaseResult {
        data class UserNotLoggedIn(
            val response: BeginCreateCredentialResponse
        ) : BeginCreateCredentialUseCaseResult()

        data class Success(
            val response: BeginCreateCredentialResponse
        ) : BeginCreateCredentialUseCaseResult()

        object UnsupportedRequestType : BeginCreateCredentialUseCaseResult()

        object CallingAppInfoWasNull : BeginCreateCredentialUseCaseResult()
    }

    companion object {
        // Request codes shared across instances so each PendingIntent stays distinct
        private var createLoginPendingIntentId = 0
        /**
         * Each counter starts at 0 and is read after incrementing, so every kind of PendingIntent
         * is numbered from 1 upward for the life of the process.
         */
        private var createPasskeyPendingIntentId = 0
        private var createPasswordPendingIntentId = 0
    }

    // Tags the two supported request types. The same value picks both the create activity for
    // logged-in users and the AfterLoginIntentParams for the login path.
    private enum class Scenario {
        Password,
        PublicKey
    }
}
