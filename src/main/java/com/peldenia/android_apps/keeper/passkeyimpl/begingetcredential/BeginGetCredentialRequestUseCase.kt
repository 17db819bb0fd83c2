/*
 * Builds this app's answer to a Credential Manager begin-get request. It first checks the caller
 * info and the login state. It then searches records against the caller's authentication domains
 * and turns the passkey and password matches into credential entries. Each entry, plus the vault
 * action and the sign-in action, is backed by a PendingIntent that opens a specific activity. All
 * these PendingIntents draw their request codes from one counter in the companion object. The
 * outcome is returned as a sealed result, so the caller decides how to answer the system for each
 * case.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon

import androidx.annotation.StringRes
import androidx.credentials.provider.Action
import androidx.credentials.provider.AuthenticationAction
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.CallingAppInfo
import androidx.credentials.provider.PasswordCredentialEntry
import androidx.credentials.provider.PublicKeyCredentialEntry

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.CallingAppInfoWasNull
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.NoRecordsFound
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.Success
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.UserNotLoggedIn
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivityParams
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class BeginGetCredentialRequestUseCase @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val credentialSearch: RecordSearchForBeginGetRequest,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordProxy: RecordProxy,
    private val callingAppInfoProvider: CallingAppInfoProvider,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider
) {
    companion object {
        /**
         * Request code for every PendingIntent this class creates. It is pre-incremented before
         * each use, so the first code is 1, and it is shared by all instances.
         * PendingIntent.getActivity treats two intents as the same when the request code and the
         * filter-equal intent both match, and extras are not part of that comparison. Distinct
         * codes therefore stop FLAG_UPDATE_CURRENT from overwriting the record uid carried by an
         * earlier entry's intent.
         */
        private var pendingIntentCount: Int = 0
    }

    /**
     * Only UserNotLoggedIn and Success carry a response to hand back. CallingAppInfoWasNull and
     * NoRecordsFound leave it to the caller to decide what to send.
     */
    sealed class BeginGetCredentialUseCaseResult{
        object CallingAppInfoWasNull: BeginGetCredentialUseCaseResult()
        object NoRecordsFound: BeginGetCredentialUseCaseResult()
        data class UserNotLoggedIn(val response: BeginGetCredentialResponse): BeginGetCredentialUseCaseResult()
        data class Success(val response: BeginGetCredentialResponse): BeginGetCredentialUseCaseResult()
    }

    /**
     * Checks run in a fixed order: missing caller info first, then login state, then the record
     * search. A logged-out user therefore gets a sign-in action without any search being run.
     */
    suspend fun getCredentialEntries(request: BeginGetCredentialRequest): BeginGetCredentialUseCaseResult{
        val callingAppInfo = request.callingAppInfo ?: return CallingAppInfoWasNull
        if(!credentialLoginStatus.isLoggedIn()){
            return UserNotLoggedIn(getNotLoggedInResponse())
        }

        val callerAuthenticationDomains = getCallerAuthenticationDomains(callingAppInfo)
        val searchResults = credentialSearch.getRecordsForBeginGetRequest(
            request,
            callerAuthenticationDomains,
            callingAppInfo
        )

        // NoRecordsFound is returned only when both lists are empty. If the search found records
        // but every one is dropped later (for example, all logins are blank), the result is still
        // Success, holding just the vault action.
        if(searchResults.passkeySearchResults.isEmpty() && searchResults.passwordSearchResults.isEmpty()){
            return NoRecordsFound
        }

        val passkeyCredentialEntries = createPublicKeyCredentialEntries(searchResults.passkeySearchResults)
        val passwordCredentialEntries = createPasswordCredentialEntries(searchResults.passwordSearchResults)

        // Every Success response holds the vault action. Passkey entries are added before password
        // entries, so that is their order in the response.
        return Success(
            BeginGetCredentialResponse.Builder()
                .addAction(
                    Action(
                        title = getString(R.string.keeper_password_manager_title),
                        pendingIntent = launchVaultPendingIntent(),
                        subtitle = getString(R.string.manage_records)
                    )
                )
                .apply {
                    passkeyCredentialEntries.forEach(this::addCredentialEntry)
                    passwordCredentialEntries.forEach(this::addCredentialEntry)
                }
                .build()
        )
    }

    /**
     * Domain resolution is delegated entirely to CallingAppInfoProvider, and the list it returns
     * is passed unchanged to the search.
     */
    private fun getCallerAuthenticationDomains(callingAppInfo: CallingAppInfo): List<AuthenticationDomain> {
        return callingAppInfoProvider.getCallerAuthenticationDomains(callingAppInfo)
    }

    private fun createPasswordCredentialEntries(
        passwordSearchResults: Collection<RecordSearchForBeginGetRequest.PasswordSearchResult>,
    ): List<PasswordCredentialEntry> {
        // Each search result's option is attached to every entry built from that result's records.
        // orEmpty turns a null login into an empty string, which the blank check below then
        // discards.
        return passwordSearchResults.flatMap { result ->
            val requestOption = result.option
            result.records.mapNotNull { record ->
                val userName = recordProxy.getLogin(record).orEmpty()
                // An entry is dropped when the login is blank, since an entry cannot be built with an
                // empty username.
                userName.takeUnless { it.isBlank() }?.let { name ->
                    PasswordCredentialEntry.Builder(
                        context = applicationContext,
                        username = name,
                        pendingIntent = getPasswordIntent(record),
                        beginGetPasswordOption = requestOption,
                    )
                        .setDisplayName(name)
                        .setIcon(getKeeperIcon())
                        .build()
                }
            }
        }
    }

    private fun createPublicKeyCredentialEntries(
        passkeySearchResults: Collection<RecordSearchForBeginGetRequest.PasskeySearchResult>
    ): List<PublicKeyCredentialEntry> {
        // The request option is taken from each search result before its individual records are inspected
        val entryList = passkeySearchResults.flatMap { result ->
            val requestOption = result.option
            // A record yields an entry only when all four checks pass: a field helper exists, its
            // passkey is populated, and both username and credentialId are non-null. Example: a
            // record with a populated passkey but a null credentialId ends in null at the let, and
            // mapNotNull drops it.
            result.records.mapNotNull { record ->
                passkeyFieldHelperProvider.getPasskeyFieldHelper(record.typedRecord.allTypedRecordFields())
                    ?.takeIf { helper -> helper.isPasskeyPopulated() }
                    ?.let { helper ->
                        val username = helper.username() ?: return@let null
                        // The credential id's value is not used; this line only stops entry
                        // creation when the id is missing.
                        helper.credentialId() ?: return@let null
                        PublicKeyCredentialEntry.Builder(
                            context = applicationContext,
                            username = username,
                            pendingIntent = getPasskeyIntent(GetPublicKeyCredentialActivityParams(record.uid!!)),
                            beginGetPublicKeyCredentialOption = requestOption
                        )
                            .setDisplayName(username)
                            .setIcon(getKeeperIcon())
                            .build()
                    }
            }
        }
        return entryList
    }

    /**
     * A new Icon object is created for each entry, all pointing to the same drawable resource.
     */
    private fun getKeeperIcon(): Icon =
        Icon.createWithResource(applicationContext, R.drawable.app_icon_small)

    /**
     * The record uid reaches GetPublicKeyCredentialActivity through the params inside the intent.
     * FLAG_MUTABLE lets the sender fill extra data into the intent when it is fired.
     */
    private fun getPasskeyIntent(activityParams: GetPublicKeyCredentialActivityParams): PendingIntent = PendingIntent.getActivity(
        applicationContext, ++pendingIntentCount,
        GetPublicKeyCredentialActivity.createIntent(applicationContext, activityParams),
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * Same request-code and flag scheme as the passkey intent, but here the intent carries only
     * the record uid.
     */
    private fun getPasswordIntent(record: Record): PendingIntent = PendingIntent.getActivity(
        applicationContext, ++pendingIntentCount,
        GetPasswordCredentialActivity.createIntent(applicationContext, record.uid!!),
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * This response holds a single authentication action and no credential entries.
     */
    private fun getNotLoggedInResponse(): BeginGetCredentialResponse {
        return BeginGetCredentialResponse
            .Builder()
            .addAuthenticationAction(
                AuthenticationAction(
                    title = getString(R.string.autofill_sign_in_to_keeper_prompt),
                    pendingIntent = getLoginPendingIntent()
                )
            )
            .build()
    }

    private fun launchVaultPendingIntent(): PendingIntent {
        // With SINGLE_TOP plus CLEAR_TOP, an existing vault activity in the task has the
        // activities above it cleared and receives this intent. No second copy is stacked.
        val vaultIntent = Intent(applicationContext, VaultActivityReference.ACTIVITY_CLASS).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        return PendingIntent.getActivity(
            applicationContext, ++pendingIntentCount, vaultIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun getLoginPendingIntent(): PendingIntent {
        // The login screen is given parameters produced by GetCredentialEntriesActivity, which tie
        // the sign-in step to that activity.
        val afterLoginParams = GetCredentialEntriesActivity.createAfterLoginIntentParams()
        val intent = FillLoginActivityReference.createPasskeyIntent(applicationContext, afterLoginParams)

        return PendingIntent.getActivity(
            applicationContext, ++pendingIntentCount, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Strings are read through ResourceProvider rather than through applicationContext.
     */
    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }
}
