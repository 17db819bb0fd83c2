/*
 * Drives a passkey sign-in request from a calling app through to a returned credential, reporting
 * each outcome as a single event on a StateFlow. The host assigns the three public lateinit fields
 * and then calls setup(). setup() checks the login, remembers the user's uid, parses the request
 * JSON and resolves the origin. It then asks the use case for a credential and emits
 * VerifyProvidingCredentials, which wraps the success payload. The UI then builds its screen state
 * with getAuthorizationUiState and, once the user approves, calls returnPasskeyAuthorized. That
 * call checks that the same user is still logged in before emitting the credential and auditing
 * the fill.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.provider.CallingAppInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRequestOptions
import com.peldenia.android_apps.keeper.utils.StringUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

class GetPublicKeyCredentialViewModel @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val getPublicKeyCredentialUseCase: GetPublicKeyCredentialUseCase,
    private val eventAuditor: CredentialEventAuditor,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val resourceProvider: ResourceProvider,
    private val privilegedAllowListHelper: PrivilegedAllowListHelper,
    private val iconFetcherDataHelper: IconFetcherDataHelper,
) : ViewModel() {

    companion object {
        private const val TAG = "GetPublicKeyCredentialViewModel"
    }

    /**
     * These three must be assigned before setup() runs; reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var getPublicKeyCredentialOption: GetPublicKeyCredentialOption
    lateinit var callingAppInfo: CallingAppInfo
    /**
     * Assigned only when setup() gets past both login checks. returnPasskeyAuthorized compares
     * against it, so calling that method before a successful setup() throws.
     */
    private lateinit var localUserUid: String
    lateinit var paramsExtra: GetPublicKeyCredentialActivityParams

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Starts as null, meaning no event yet. A StateFlow keeps only the latest value and skips a
     * new value equal to the current one, so emitting an equal data-class event twice reaches
     * collectors once.
     */
    private val _events = MutableStateFlow<GetPublicKeyCredentialEvent?>(null)
    val events = _events.asStateFlow()

    fun setup() {
        // Being logged out and having no current local user both lead to the same UserNotLoggedIn
        // event, and nothing else runs.
        if (!credentialLoginStatus.isLoggedIn()) {
            event(GetPublicKeyCredentialEvent.UserNotLoggedIn)
            return
        }

        val localUser: LocalUser? = credentialLoginStatus.currentLocalUser()
        if (localUser == null) {
            event(GetPublicKeyCredentialEvent.UserNotLoggedIn)
            return
        }
        localUserUid = localUser.uid

        // If parsing gives null, InvalidInputData is emitted with its default unknown exception,
        // and no coroutine is launched.
        val credentialRequest = KeeperPublicKeyCredentialRequestOptions.fromJsonString(getPublicKeyCredentialOption.requestJson)
        if (credentialRequest == null) {
            event(GetPublicKeyCredentialEvent.InvalidInputData())
            return
        }

        coroutineHelper.launchOnMain {
            // the origin is only resolved, against the privileged allow list, when the caller populated it
            val origin: String? = if (!callingAppInfo.isOriginPopulated()) {
                null
            } else {
                // The allow list is loaded on the IO context. The origin is then resolved from it
                // back on the main context, so the use case receives either that resolved origin
                // or null.
                val allowlist = coroutineHelper.ioContext {
                    privilegedAllowListHelper.getPrivilegedAllowList()
                }
                callingAppInfo.getOrigin(allowlist)
            }

            // Any result other than Success ends in the same generic unknown error. The use case's
            // failure detail is not passed on.
            when (val getPublicKeyCredentialUseCaseResult = getPublicKeyCredentialUseCase.getPublicKeyCredential(
                paramsExtra,
                callingAppInfo,
                credentialRequest,
                getPublicKeyCredentialOption.clientDataHash,
                origin,
            )) {
                is GetPublicKeyCredentialUseCase.GetPublicKeyCredentialUseCaseResult.Success -> {
                    val verifyCredentialsMessages = getVerifyCredentialsMessages(credentialRequest.rpId)
                    // The credential and record are nested inside the verify event, so the UI can
                    // first show the face or fingerprint prompt and only then use the payload.
                    event(GetPublicKeyCredentialEvent.VerifyProvidingCredentials(
                        credentialRequest,
                        verifyCredentialsMessages,
                        GetPublicKeyCredentialEvent.PublicKeyCredentialSuccess(
                            getPublicKeyCredentialUseCaseResult.record,
                            getPublicKeyCredentialUseCaseResult.publicKeyCredential,
                            GetPublicKeyCredentialEvent.PublicKeyCredentialSuccess.PublicKeyCredentialSuccessAuthorizationData(
                                getPublicKeyCredentialUseCaseResult.passkeyUsername,
                                getPublicKeyCredentialUseCaseResult.recordTitle,
                            )
                        ))
                    )
                }

                else -> {
                    sendUnknownError()
                }
            }
        }
    }

    private fun getVerifyCredentialsMessages(keeperRpId: String): GetPublicKeyCredentialEvent.VerifyCredentialsMessages {
        // A local shorthand, so each message is read through resourceProvider.
        fun getString(resId: Int): String = resourceProvider.getString(resId)

        return GetPublicKeyCredentialEvent.VerifyCredentialsMessages(
            subtitle = getString(R.string.use_face_or_fingerprint),
            description = getString(R.string.use_passkey_for).replace("XXX", keeperRpId),
        )
    }

    private fun sendUnknownError() {
        event(
            GetPublicKeyCredentialEvent.FailedToRetrievedPublicKeyCredential(
                GetCredentialUnknownException(),
            )
        )
    }

    /**
     * Each call overwrites the previous event, so a collector that is not yet subscribed sees only
     * the last one.
     */
    private fun event(event: GetPublicKeyCredentialEvent) {
        _events.value = event
    }

    fun getAuthorizationUiState(
        rpId: String,
        authorizationData: GetPublicKeyCredentialEvent.PublicKeyCredentialSuccess.PublicKeyCredentialSuccessAuthorizationData,
        record: Record,
    ): AuthorizePublicKeyCredentialUiState {
        // Only records with a typedRecord are accepted; any other record throws here. This check
        // is what keeps the later typedRecord!! from failing.
        if (record.typedRecord == null) {
            throw IllegalStateException("only typed records are supported")
        }

        val iconFetcherData = iconFetcherDataHelper.getIconFetcherForRecordType(record.typedRecord!!, rpId)
        // The title and username come from the authorization data produced in setup(), and the
        // rpId is shown after StringUtil.convertToHttps.
        return AuthorizePublicKeyCredentialUiState(
            authorizationData.recordTitle,
            authorizationData.passkeyUsername,
            StringUtil.convertToHttps(rpId),
            iconFetcherData,
        )
    }

    fun returnPasskeyAuthorized(publicKeyCredential: JSONObject) {
        // The login is checked again because the user may have logged out or switched accounts
        // between setup() and the approval.
        if (!credentialLoginStatus.isLoggedIn()) {
            event(GetPublicKeyCredentialEvent.UserNotLoggedIn)
            return
        }

        val localUser: LocalUser? = credentialLoginStatus.currentLocalUser()
        if (localUser == null) {
            event(GetPublicKeyCredentialEvent.UserNotLoggedIn)
            return
        }

        // A different uid from the one stored in setup() gets the same generic error as other
        // failures, so the reason is not revealed.
        if (localUserUid != localUser.uid) {
            // if different user, send a generic error.
            event(
                GetPublicKeyCredentialEvent.FailedToRetrievedPublicKeyCredential(
                    GetCredentialUnknownException(),
                )
            )
            return
        }

        coroutineHelper.launchOnMain {
            // The credential event is emitted before the audit, so the IO-context audit call does
            // not hold back the result.
            event(GetPublicKeyCredentialEvent.ReturnVerifiedPublicKeyCredential(publicKeyCredential))

            coroutineHelper.ioContext {
                eventAuditor.auditFillRecordEvent(paramsExtra.recordUid)
            }
        }
    }

    /**
     * The one-shot outcomes the UI reacts to, delivered through events.
     */
    sealed class GetPublicKeyCredentialEvent {
        /**
         * Defaults to an unknown exception, so setup() can emit it without giving details.
         */
        data class InvalidInputData(val exception: GetCredentialException = GetCredentialUnknownException()) :
            GetPublicKeyCredentialEvent()

        data class FailedToRetrievedPublicKeyCredential(val exception: GetCredentialException) :
            GetPublicKeyCredentialEvent()

        data class VerifyProvidingCredentials(
            val credentialRequestOptions: KeeperPublicKeyCredentialRequestOptions,
            val verifyCredentialsMessages: VerifyCredentialsMessages,
            val publicKeyCredentialSuccess: PublicKeyCredentialSuccess,
        ) : GetPublicKeyCredentialEvent()

        /**
         * A singleton, so repeated emissions compare equal and the StateFlow does not re-deliver
         * it.
         */
        object UserNotLoggedIn : GetPublicKeyCredentialEvent()

        data class ReturnVerifiedPublicKeyCredential(val publicKeyCredential: JSONObject) :
            GetPublicKeyCredentialEvent()

        /**
         * This is not itself an event. It only travels inside VerifyProvidingCredentials until the
         * user approves.
         */
        data class PublicKeyCredentialSuccess(
            val record: Record,
            val publicKeyCredential: JSONObject,
            val authorizationData: PublicKeyCredentialSuccessAuthorizationData,
        ) {
            data class PublicKeyCredentialSuccessAuthorizationData(
                val passkeyUsername: String,
                val recordTitle: String,
            )
        }

        data class VerifyCredentialsMessages(
            val title: String? = null,
            val subtitle: String? = null,
            val description: String? = null,
        ) {
            init {
                // At least one of the three messages must be non-blank; otherwise construction
                // throws IllegalArgumentException.
                if (title.isNullOrBlank() && subtitle.isNullOrBlank() && description.isNullOrBlank()) {
                    throw IllegalArgumentException("all messages may not be null or blank")
                }
            }
        }
    }
}
