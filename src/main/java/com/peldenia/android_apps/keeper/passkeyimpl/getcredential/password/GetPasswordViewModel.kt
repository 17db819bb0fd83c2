/*
 * Runs the view-model side of answering a password credential request from another app with a
 * stored record, and tells the UI what to do through a single state flow of events. The host
 * assigns the four lateinit properties and then calls setup(). setup() checks login state and
 * rejects callers it does not accept. It then loads the record on the IO context and emits either
 * a failure or a VerifyProvidingCredentials event. After the user confirms,
 * credentialsAuthorizedByUser() audits the fill and, for a record not yet authorized, stores the
 * caller's domains against it; getAuthorizationUiState() turns the same event into screen state.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.credentials.GetPasswordOption
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.provider.CallingAppInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GetPasswordViewModel @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val eventAuditor: CredentialEventAuditor,
    internal val recordDaoFacade: RecordDaoFacade,
    internal val recordAuthorizationHelper: RecordAuthorizationHelper,
    internal val recordProxy: RecordProxy,
    internal val addRecordAuthorization: AddRecordAuthorization,
    private val resourceProvider: ResourceProvider,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val callingAppInfoProvider: CallingAppInfoProvider,
    internal val iconFetcherDataHelper: IconFetcherDataHelper,
) : ViewModel() {

    /**
     * Outcomes of setup(): exactly one of these ends up in events for each call that gets past the
     * login check.
     */
    sealed class GetPasswordCredentialEvent {
        object UserNotLoggedIn : GetPasswordCredentialEvent()

        /**
         * A null addRecordAuthorizationInfo means the record was already authorized for every
         * caller domain; a non-null one carries what to store once the user accepts.
         */
        data class VerifyProvidingCredentials(
            val username: String,
            val password: String,
            val recordTitle: String,
            val url: String,
            val verifyCredentialsMessages: VerifyCredentialsMessages,
            val addRecordAuthorizationInfo: AddRecordAuthorizationInfo?,
            val recordTemplateType: RecordTypes.StandardTemplates,
        ) : GetPasswordCredentialEvent()

        @Keep
        data class VerifyCredentialsMessages(
            val title: String? = null,
            val subtitle: String? = null,
            val description: String? = null,
        ) {
            /**
             * Construction fails with IllegalArgumentException when every message is null or
             * blank, so at least one of the three must have text.
             */
            init {
                require(listOf(title, subtitle, description).any { !it.isNullOrBlank() }) {
                    "all messages may not be null or blank"
                }
            }
        }

        /**
         * Every rejection and missing-record case ends here with a fresh
         * GetCredentialUnknownException, so the UI cannot tell the causes apart.
         */
        data class FailedToRetrievedPasswordCredential(val exception: GetCredentialUnknownException) :
            GetPasswordCredentialEvent()
    }

    /**
     * Holds the domains to authorize for recordUid; it is built only when the record failed the
     * authorization check.
     */
    data class AddRecordAuthorizationInfo(
        val recordUid: String,
        val requestAuthenticationDomains: List<RequestAuthenticationDomains>,
    )

    internal val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * A StateFlow keeps only the latest event and drops an assignment equal to the current value,
     * so collectors may miss an event that is quickly replaced.
     */
    private val _events = MutableStateFlow<GetPasswordCredentialEvent?>(null)
    val events: StateFlow<GetPasswordCredentialEvent?> = _events.asStateFlow()

    /**
     * All four must be assigned before setup() or any message or UI-state method runs, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recordUid: String
    lateinit var callingAppInfo: CallingAppInfo
    lateinit var callingAppLabel: String
    lateinit var getPasswordOption: GetPasswordOption

    /**
     * The synchronous checks run before the coroutine starts, so a logged-out user or an unusable
     * caller gets its event without touching the record store.
     */
    fun setup() {
        if (!credentialLoginStatus.isLoggedIn()) {
            event(GetPasswordCredentialEvent.UserNotLoggedIn)
            return
        }

        val callerAuthenticationDomains = getCallerAuthenticationDomains(callingAppInfo)

        // A caller with no resolvable domains could never be matched against a record, so it is
        // refused outright.
        if (callerAuthenticationDomains.isEmpty()) {
            sendUnknownError()
            return
        }

        // A populated origin means the request is being made for a web origin rather than for the
        // app itself; those requests are refused.
        if (callingAppInfo.isOriginPopulated()) {
            sendUnknownError()
            return
        }

        coroutineHelper.launchOnMain {
            // Requests coming from known browsers or privileged apps are rejected.
            if (callerAuthenticationDomains.any { KnownBrowsers.allKnownBrowsers.contains(it) }) {
                sendUnknownError()
                return@launchOnMain
            }

            if (isPrivilegedClient(callingAppInfo)) {
                sendUnknownError()
                return@launchOnMain
            }

            // The record lookup runs on the IO context and resumes on main before the event is
            // sent.
            val record = coroutineHelper.ioContext {
                recordDaoFacade.getRecordByUid(recordUid)
            }
            if (record == null) {
                sendUnknownError()
                return@launchOnMain
            }
            // The result decides both addAuthInfo and which description text is shown.
            val authorized = recordAuthorizationHelper.isRecordAuthorized(
                callerAuthenticationDomains = callerAuthenticationDomains,
                record = record,
            )

            val addAuthInfo = if (authorized) {
                null
            } else {
                // The record uid is asserted non-null here, so a record without a uid throws
                // NullPointerException instead of producing an error event.
                AddRecordAuthorizationInfo(
                    recordUid = record.uid!!,
                    requestAuthenticationDomains = callerAuthenticationDomains.map {
                        // The same domain fills both constructor arguments of each entry, one
                        // entry per caller domain.
                        RequestAuthenticationDomains(it, it)
                    },
                )
            }

            // typedRecord is asserted non-null here and again for the title, so a record without a
            // typed record throws rather than reporting an error.
            val recordTemplateType = iconFetcherDataHelper.getRecordTemplateType(
                typedRecord = record.typedRecord!!,
            )

            // Missing login or password values become empty strings rather than null.
            val username = recordProxy.getLogin(record).orEmpty()
            val password = recordProxy.getPassword(record).orEmpty()
            val recordTitle = record.typedRecord!!.title

            // The record's link is passed through StringUtil.convertToHttps before it is used as
            // the url in the event and for the icon.
            val url = StringUtil.convertToHttps(recordProxy.getLink(record))

            val verifyMessages = getVerifyCredentialsMessages(authorized)

            event(
                GetPasswordCredentialEvent.VerifyProvidingCredentials(
                    username = username,
                    password = password,
                    recordTitle = recordTitle,
                    url = url,
                    verifyCredentialsMessages = verifyMessages,
                    addRecordAuthorizationInfo = addAuthInfo,
                    recordTemplateType = recordTemplateType,
                )
            )
        }
    }

    @VisibleForTesting
    internal fun getVerifyCredentialsMessages(recordAuthorized: Boolean): GetPasswordCredentialEvent.VerifyCredentialsMessages {

        val description = if (recordAuthorized) {
            getString(R.string.use_record_for).replace("XXX", callingAppLabel)
        } else {
            getString(R.string.autofill_disclaimer).replace("XXX", callingAppLabel)
        }

        return GetPasswordCredentialEvent.VerifyCredentialsMessages(
            description = description,
        )
    }

    /**
     * Audits the fill for the current recordUid first; domains are stored only when the event
     * carried authorization info, so an already authorized record just gets the audit.
     */
    suspend fun credentialsAuthorizedByUser(addRecordAuthorizationInfo: AddRecordAuthorizationInfo?) {
        eventAuditor.auditFillRecordEvent(recordUid)
        addRecordAuthorizationInfo?.let { addRecordAuthorization(it) }
    }

    /**
     * Makes one addRecordAuthorization call per requested domain, in list order, inside a single
     * IO-context block; if a call throws, the domains after it are not stored.
     */
    private suspend fun addRecordAuthorization(addRecordAuthorizationInfo: AddRecordAuthorizationInfo) {
        coroutineHelper.ioContext {
            addRecordAuthorizationInfo.requestAuthenticationDomains.forEach { requestAuthenticationDomains ->
                addRecordAuthorization.addRecordAuthorization(
                    keeperUid = addRecordAuthorizationInfo.recordUid,
                    requestAuthenticationDomains = requestAuthenticationDomains,
                )
            }
        }
    }

    /**
     * Returns null for an authorized record, so the UI shows a warning only when the record is
     * about to be authorized for a new caller.
     */
    private fun getUnauthorizedRecordDisclaimerMsg(
        verifyProvidingCredentials: GetPasswordCredentialEvent.VerifyProvidingCredentials,
    ): String? {
        return verifyProvidingCredentials.addRecordAuthorizationInfo?.let {
            getString(R.string.autofill_disclaimer).replace("XXX", callingAppLabel)
        }
    }

    /**
     * Builds the screen state purely from the event and callingAppLabel, with the icon chosen from
     * the record template type and url.
     */
    fun getAuthorizationUiState(
        verifyProvidingCredentials: GetPasswordCredentialEvent.VerifyProvidingCredentials,
    ): AuthorizePasswordCredentialUiState {

        val unauthorizedRecordDisclaimerMsg = getUnauthorizedRecordDisclaimerMsg(verifyProvidingCredentials)

        val recordTemplateIconFetcher = iconFetcherDataHelper.getIconFetcherForRecordType(
            template = verifyProvidingCredentials.recordTemplateType,
            url = verifyProvidingCredentials.url,
        )

        return AuthorizePasswordCredentialUiState(
            requestingApp = callingAppLabel,
            recordTitle = verifyProvidingCredentials.recordTitle,
            username = verifyProvidingCredentials.username,
            url = verifyProvidingCredentials.url,
            disclaimerWarning = unauthorizedRecordDisclaimerMsg,
            iconFetcherData = recordTemplateIconFetcher,
        )
    }

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    private fun getCallerAuthenticationDomains(
        callingAppInfo: CallingAppInfo,
    ): List<AuthenticationDomain> =
        callingAppInfoProvider.getCallerAuthenticationDomains(callingAppInfo)

    /**
     * Each call sends a new exception instance, so repeated failures are not equal to one another.
     */
    internal fun sendUnknownError() {
        event(
            GetPasswordCredentialEvent.FailedToRetrievedPasswordCredential(
                exception = GetCredentialUnknownException()
            )
        )
    }

    /**
     * Replaces whatever event is current, so the collector sees the most recent outcome.
     */
    internal fun event(event: GetPasswordCredentialEvent) {
        _events.value = event
    }

    /**
     * The privileged-app check runs on the IO context and suspends the caller until it returns.
     */
    internal suspend fun isPrivilegedClient(callingAppInfo: CallingAppInfo): Boolean {
        return coroutineHelper.ioContext {
            callingAppInfoProvider.isPrivilegedApp(callingAppInfo)
        }
    }

    companion object {
        private const val TAG = "GetPasswordViewModel"
    }
}
