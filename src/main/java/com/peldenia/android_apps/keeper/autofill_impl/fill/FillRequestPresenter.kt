/*
 * Turns one platform autofill request into a single callback outcome: either onSuccess with a
 * response wrapped in an Intent, or onCancel. The entry points store the request's structure,
 * client state, id and callback in fields. They then derive the component name, authentication
 * domain, browser and compat-mode flags and the previously filled partitions, which the private
 * steps read from fields instead of taking as arguments. After the early exits, the request is
 * classified, a background prefetch is launched, and the login status decides between a prelogin
 * response and a repository search. Every outcome passes through cleanup, which cancels the
 * prefetch job.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.service.autofill.FillEventHistory
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService
import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FillData
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.CompatModeAppDetectionHelper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_api.util.EMPTY_COMPONENT_NAME
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateParser
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateParserFactory
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinks
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.PreloginResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.SessionKeepaliveResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepositoryFactory
import com.peldenia.android_apps.keeper.autofill_impl.repository.SearchCriteria
import com.peldenia.android_apps.keeper.autofill_impl.repository.SearchCriteriaBuilder
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Optional
import kotlin.coroutines.coroutineContext

/**
 * Handles an autofill fill request, essentially in the following steps:
 *
 * 1: Use [ClassifiedFillRequestCreator] to convert the [AssistStructure] into an intermediate
 * representation, a [ClassifiedFillRequest].
 *
 * 2: Start a background prefetch of digital asset links information for the classified view nodes.
 *
 * 3: Query the autofill repository for data that matches the request.
 *
 * 4: With the data from 3, and the [ClassifiedFillRequest] from 1, construct a [FillResponse]
 * via [ResponseCreator]. The response is then sent to the [FillRequestCallback] interface.
 *
 */
class FillRequestPresenter(
    private val prefetchDigitalAssetLinks: PrefetchDigitalAssetLinks,
    private val autofillRepositoryFactory: AutofillRepositoryFactory,
    private val responseCreator: ResponseCreator,
    private val classifiedFillRequestCreator: ClassifiedFillRequestCreator,
    private val autofillLoginStatus: AutofillLoginStatus,
    private var contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val ignoreRequestHelper: IgnoreRequestHelper,
    private val preloginResponseCreator: PreloginResponseCreator,
    private val authenticationDomainHelper: AuthenticationDomainHelper,
    private val searchCriteriaBuilder: SearchCriteriaBuilder
) {
    /**
     * Assigned only after the empty-component check passes; because it is lateinit, reading it
     * earlier, for example through getAuthenticationDomain, throws.
     */
    private lateinit var componentName: ComponentName
    private lateinit var fillRequestCallback: FillRequestCallback
    /**
     * Partitions already filled in this session, parsed from client state and empty when there is
     * none; passed to classification and to both response creators.
     */
    private lateinit var filledPartitions: List<FilledPartition>
    /**
     * Null until a prefetch is launched; cleanup cancels it when any result or cancel is sent.
     */
    private var prefetchDigitalAssetLinksJob: Job? = null
    private var fillRequestId: Int = 0
    private var assistStructure: AssistStructure? = null
    private var clientState: Bundle? = null
    /**
     * Recomputed for each request from the authentication domain; the browser flag only shapes the
     * search criteria, while the compat-mode flag also reaches both response creators.
     */
    private var requestIsFromKnownBrowser: Boolean = false
    private var requestIsFromCompatModeApp: Boolean = false

    /**
     * Bundles unparcel lazily, so the class loader is set before any custom Parcelable in the
     * client state is read, letting unparcelling find the app's own classes.
     */
    private fun setClientStateClassloader(fillRequest: FillRequest) {
        fillRequest.clientState?.classLoader = KeeperAutoFillService::class.java.classLoader
    }

    suspend fun processFillRequest(
        params: FillRequestPresenterParams,
        fillRequest: FillRequest,
        fillRequestCallback: FillRequestCallback,
        clientState: Bundle?
    ) {
        setClientStateClassloader(fillRequest)
        processFillRequest(params, fillRequestCallback, getAssistStructure(fillRequest), clientState, fillRequest.id)
    }

    /**
     * Every call overwrites the per-request fields, and the steps below must keep their order
     * because getAuthenticationDomain and getFilledPartitions read those fields rather than
     * parameters.
     */
    suspend fun processFillRequest(
        params: FillRequestPresenterParams,
        fillRequestCallback: FillRequestCallback,
        assistStructure: AssistStructure?,
        clientState: Bundle?,
        fillRequestId: Int
    ) {
        this.assistStructure = assistStructure
        this.clientState = clientState
        this.fillRequestId = fillRequestId
        this.fillRequestCallback = fillRequestCallback

        val componentName = AutofillUtils.getComponentName(assistStructure)

        // An empty component name means the requesting app could not be identified, so the request
        // is cancelled before componentName is assigned.
        if (componentName == EMPTY_COMPONENT_NAME) {
            cancelRequest()
            return
        }
        this.componentName = componentName

        // Needs assistStructure and componentName set above; with a null structure the domain is
        // NONE, and both flags are computed against NONE before the cancel below.
        val domain = getAuthenticationDomain()
        requestIsFromKnownBrowser = isRequestFromKnownBrowser(domain)
        requestIsFromCompatModeApp = isRequestFromCompatModeApp(domain, params.fillRequestFlags)
        // Runs before the null-structure check, so client state is parsed even when the request is
        // then cancelled.
        filledPartitions = getFilledPartitions(params.fillEventHistory)

        if (assistStructure == null) {
            cancelRequest()
            return
        }

        // Ignored apps get a disable response rather than a cancel, so the platform stops sending
        // requests for DISABLE_AUTOFILL_MILLIS.
        if (shouldIgnoreRequest()) {
            ignoreRequest()
            return
        }

        val request = classifyRequest(assistStructure, params.fillRequestFlags, params.locale)
        // The prefetch is launched, not awaited, so it overlaps with the login check, repository
        // load and response building that follow.
        attemptToPrefetchDigitalAssetLinks(request, domain)

        processClassifiedFillRequest(request, params.fillEventHistory, params.inlineSuggestionsRequest)
    }

    private suspend fun attemptToPrefetchDigitalAssetLinks(classifiedFillRequest: ClassifiedFillRequest, authenticationDomain: AuthenticationDomain) {
        // Only requests whose classification is not None are prefetched; a request with no nodes
        // but a real classification is still prefetched with an empty node list.
        if (canClassifiedFillRequestBePrefetched(classifiedFillRequest)) {
            prefetchDigitalAssetLinks(classifiedFillRequest.classifiedViewNodes,
                classifiedFillRequest.requestClassificationToFill.autofillClientInfo,
                authenticationDomain)
        }
    }

    private fun ignoreRequest() {
        sendSuccess(createDisableAutofillResponse())
    }

    /**
     * Yields NONE when there is no structure or the component name is empty, otherwise an Android
     * app domain built from the component name; componentName must already be initialised.
     */
    internal fun getAuthenticationDomain() : AuthenticationDomain {
        return if(assistStructure != null && componentName != EMPTY_COMPONENT_NAME)
            authenticationDomainHelper.createForAndroid(componentName)
        else
            AuthenticationDomainHelper.NONE
    }

    private fun getAssistStructure(request: FillRequest) : AssistStructure? {
        val fillContexts = request.fillContexts
        // The last fill context holds the newest structure; earlier contexts come from previous
        // requests in the same session.
        return fillContexts[fillContexts.size - 1]?.structure
    }

    private fun shouldIgnoreRequest() : Boolean {
        return ignoreRequestHelper.shouldIgnoreRequest(componentName)
    }

    /**
     * Per the 1 hr comment, 3,600,000 ms = 60 × 60 × 1000 ms.
     */
    private fun createDisableAutofillResponse(): FillResponse {
        return FillResponse.Builder().disableAutofill(
                DISABLE_AUTOFILL_MILLIS
            ).build()
    }

    private fun classifyRequest(structure: AssistStructure, fillRequestFlags: Int, locale: Locale) : ClassifiedFillRequest {
        return classifiedFillRequestCreator.create(
            fillRequestId,
            structure,
            filledPartitions,
            componentName,
            fillRequestFlags,
            locale
        )
    }

    private suspend fun prefetchDigitalAssetLinks(classifiedViewNodes: List<ClassifiedViewNode>, autofillClientInfo: AutofillClientInfo, clientAppAuthenticationDomain: AuthenticationDomain) {
        // CoroutineScope(coroutineContext) keeps the caller's Job as parent, so the prefetch runs
        // as a child of the calling coroutine on the io dispatcher and is cancelled with it.
        prefetchDigitalAssetLinksJob = CoroutineScope(coroutineContext).launch(contextProvider.io) {
            prefetchDigitalAssetLinks.prefetch(classifiedViewNodes, clientAppAuthenticationDomain, autofillClientInfo)
        }
    }

    /**
     * Reads the clientState field, so it must run after that field is assigned; no client state
     * means nothing was filled before, which gives an empty list.
     */
    internal fun getFilledPartitions(fillEventHistory: FillEventHistory?) : List<FilledPartition> {
        if(clientState == null)
            return emptyList()
        return getClientStateParser(fillEventHistory).getClientState().filledPartitions
    }

    private suspend fun processClassifiedFillRequest(classifiedFillRequest: ClassifiedFillRequest, fillEventHistory: FillEventHistory?, inlineSuggestionsRequest: InlineSuggestionsRequestData?) {
        // NONE means classification found nothing usable, so the request is cancelled without
        // checking login status.
        if (classifiedFillRequest == ClassifiedFillRequest.NONE) {
            cancelRequest()
        } else if (!isLoggedIn()) {
            handleNotLoggedIn(classifiedFillRequest, fillEventHistory, inlineSuggestionsRequest)
        } else {
            val data = loadFillData(classifiedFillRequest)
            fillDataLoaded(data, classifiedFillRequest, inlineSuggestionsRequest)
        }
    }

    /**
     * Falls back to a session keepalive response when the creator returns nothing; if that is
     * empty too, sendFillResponse turns it into a cancel.
     */
    private suspend fun fillDataLoaded(fillData: FillData, classifiedFillRequest: ClassifiedFillRequest, inlineSuggestionsRequest: InlineSuggestionsRequestData?) {
        val fillResponse = createFillResponse(fillData, classifiedFillRequest, inlineSuggestionsRequest)
        if(fillResponse.isPresent)
            sendFillResponse(fillResponse)
        else sendFillResponse(createSessionKeepaliveFillResponse(classifiedFillRequest.classifiedViewNodes))
    }

    /**
     * Example: nodes present with classification None gives true, so the repository is not queried
     * and EMPTY_FILL_DATA still goes to the response creator.
     */
    private fun cannotBeFilled(classifiedFillRequest: ClassifiedFillRequest) : Boolean {
        return classifiedFillRequest.classifiedViewNodes.isEmpty() || classifiedFillRequest.requestClassificationToFill.fillClassification == FillClassification.None
    }

    private fun canClassifiedFillRequestBePrefetched(classifiedFillRequest: ClassifiedFillRequest) : Boolean {
        return classifiedFillRequest != ClassifiedFillRequest.NONE && classifiedFillRequest.requestClassificationToFill.fillClassification != FillClassification.None
    }

    private suspend fun loadFillData(classifiedFillRequest: ClassifiedFillRequest) : FillData {
        return if(cannotBeFilled(classifiedFillRequest)) EMPTY_FILL_DATA
        else {
            // A new repository is created for each load, and the search criteria carry the browser
            // and compat-mode flags computed at the start.
            autofillRepositoryFactory.createAutofillRepository().loadData(buildSearchCriteria(classifiedFillRequest))
        }
    }

    private fun buildSearchCriteria(classifiedFillRequest: ClassifiedFillRequest) : SearchCriteria {
        return searchCriteriaBuilder.buildSearchCriteria(classifiedFillRequest, requestIsFromKnownBrowser, requestIsFromCompatModeApp)
    }

    private fun isRequestFromKnownBrowser(authenticationDomain: AuthenticationDomain) : Boolean {
        return KnownBrowsers.allKnownBrowsers.contains(authenticationDomain)
    }

    private fun isRequestFromCompatModeApp(authenticationDomain: AuthenticationDomain, fillRequestFlags: Int): Boolean {
        return CompatModeAppDetectionHelper().isRequestFromCompatModeApp(authenticationDomain, fillRequestFlags)
    }

    private suspend fun createFillResponse(
        fillData: FillData,
        classifiedFillRequest: ClassifiedFillRequest,
        inlineSuggestionsRequest: InlineSuggestionsRequestData?
    ): Optional<FillResponse> {
        // Response building is moved to the io dispatcher; the caller resumes in its own context
        // with the result.
        return withContext(contextProvider.io) {
            responseCreator.createFillResponse(
                classifiedFillRequest, fillData, filledPartitions, requestIsFromCompatModeApp,
                inlineSuggestionsRequest
            )
        }
    }

    private fun sendFillResponse(fillResponse: Optional<FillResponse>) {
        if (fillResponse.isPresent) {
            sendSuccess(fillResponse.get())
        } else {
            cancelRequest()
        }
    }

    /**
     * New users get a cancel; other logged-out users get a prelogin response if one can be built,
     * and a cancel otherwise.
     */
    internal fun handleNotLoggedIn(classifiedFillRequest: ClassifiedFillRequest, fillEventHistory: FillEventHistory?, inlineSuggestionsRequest: InlineSuggestionsRequestData?) {
        if(autofillLoginStatus.isNewUser())
            cancelRequest()
        else {
            val preloginResponse = generateLoginFillResponse(classifiedFillRequest, fillEventHistory, inlineSuggestionsRequest)
            if(preloginResponse.isPresent)
                sendSuccess(preloginResponse.get())
            else cancelRequest()
        }
    }

    /**
     * cleanup runs before the callback, so the prefetch job is cancelled before the result is
     * delivered.
     */
    private fun sendSuccess(response: FillResponse) {
        cleanup()
        fillRequestCallback.onSuccess(createResponseIntent(response))
    }

    private fun cancelRequest() {
        cleanup()
        fillRequestCallback.onCancel()
    }

    private fun cleanup() {
        prefetchDigitalAssetLinksJob?.cancel()
    }

    internal fun createSessionKeepaliveFillResponse(classifiedViewNodes: List<ClassifiedViewNode>) : Optional<FillResponse> {
        return SessionKeepaliveResponseCreator(classifiedViewNodes)
            .generateFillResponse()
    }

    /**
     * The response goes under the platform's authentication-result extra key, which the autofill
     * framework reads from an authentication result Intent.
     */
    private fun createResponseIntent(fillResponse: Parcelable) : Intent {
        return Intent().apply {
            putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", fillResponse)
        }
    }

    private fun generateLoginFillResponse(classifiedFillRequest: ClassifiedFillRequest, fillEventHistory: FillEventHistory?, inlineSuggestionsRequest: InlineSuggestionsRequestData?) : Optional<FillResponse> {
        // Unlike the logged-in path, the prelogin creator also gets the raw client state and the
        // fill event history.
        return preloginResponseCreator.generateLoginFillResponse(
            classifiedFillRequest,
            filledPartitions,
            fillEventHistory,
            clientState,
            requestIsFromCompatModeApp,
            inlineSuggestionsRequest
        )
    }

    private fun getClientStateParser(fillEventHistory: FillEventHistory?) : ClientStateParser {
        // Builds a new factory on each call, always passing an empty list as the third argument.
        return ClientStateParserFactory().getClientStateParser(clientState, fillEventHistory, emptyList())
    }

    private fun isLoggedIn() : Boolean {
        return autofillLoginStatus.isLoggedIn()
    }


    companion object {
        private const val TAG = "FillRequestPresenter"
        private const val DISABLE_AUTOFILL_MILLIS : Long = 3600000 // 1 hr
        /**
         * Returned by loadFillData when a request cannot be filled: no entries and an empty
         * profile.
         */
        internal val EMPTY_FILL_DATA = FillData(emptyList(), FullProfile.EMPTY)
    }

    /**
     * Receives exactly one outcome per processed request, because each path through
     * processFillRequest ends in a single sendSuccess or cancelRequest.
     */
    interface FillRequestCallback {
        fun onCancel()
        fun onSuccess(intent: Intent?)
    }

    /**
     * Per-request inputs: the flags feed compat-mode detection and classification, and the history
     * feeds client state parsing and the prelogin response.
     */
    data class FillRequestPresenterParams(
        val locale: Locale,
        val fillEventHistory: FillEventHistory?,
        val fillRequestFlags: Int,
        val inlineSuggestionsRequest: InlineSuggestionsRequestData?
    )
}
