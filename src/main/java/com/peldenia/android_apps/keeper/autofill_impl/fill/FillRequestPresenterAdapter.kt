/*
 * Builds a FillRequestPresenter and all of its helpers from the application context, then hands an
 * autofill request to it. createFillRequestParams bundles the current locale, the fill event
 * history, the request flags and, on Android 11 or later, the inline suggestion data into the
 * params that either processFillRequest overload takes. Each processFillRequest call builds a new
 * presenter with new helper instances, so requests share no state apart from the application
 * context. The FillRequest overload turns presenter outcomes into FillCallback.onSuccess calls.
 * The AssistStructure overload passes the caller's FillRequestCallback straight through.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.autofill.FillCallback
import android.service.autofill.FillEventHistory
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.view.autofill.AutofillManager

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.CompatModeAppDetectionHelper
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.FillRequestPresenter.FillRequestCallback
import com.peldenia.android_apps.keeper.autofill_impl.fill.FillRequestPresenter.FillRequestPresenterParams
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinks
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinksImpl
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.HeaderRowDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.PreloginRequiredIdHelper
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.PreloginResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AttributionPendingIntentCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreatorAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.InlinePresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreatorFactory
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search.AndroidSearchPresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search.SearchDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepositoryFactory
import com.peldenia.android_apps.keeper.autofill_impl.repository.SearchCriteriaBuilder
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.autofill_impl.util.ClientAppLabelProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.DigitalAssetLinksRepositoryProvider
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.UserLocale

import java.util.Locale

class FillRequestPresenterAdapter(context: Context) {

    /**
     * Keeps only the application context, so the helpers built here hold no reference to the
     * shorter-lived context passed to the constructor.
     */
    private val applicationContext = context.applicationContext

    /**
     * Reads the locale, flags and inline data at the moment it is called, so the values reflect
     * the time the request arrived, not the later time of processing.
     */
    fun createFillRequestParams(request: FillRequest, fillEventHistory: FillEventHistory?):
            FillRequestPresenterParams {
        val locale: Locale = UserLocale.getLocale()
        var inlineSuggestionsRequestData: InlineSuggestionsRequestData? = null
        // FillRequest.getInlineSuggestionsRequest exists only from Android 11 (API 30), so the
        // call is guarded, and on older devices the params carry null inline data.
        if (CoreUtils.hasAndroid11()) {
            inlineSuggestionsRequestData = InlineSuggestionsRequestData
                    .fromInlineSuggestionsRequest(request.inlineSuggestionsRequest)
        }
        // Platform flag bits such as FLAG_MANUAL_REQUEST are passed on unchanged for the presenter
        // to test.
        val flags: Int = request.flags
        return FillRequestPresenterParams(locale, fillEventHistory, flags, inlineSuggestionsRequestData)
    }


    /**
     * Given a reference to a [FillRequest] process the fill request using an instance of [FillRequestPresenter].
     * The [FillRequestPresenter] facilitates the process of executing the request and then
     * creating a response that will be returned via the [fillCallback].
     */
    suspend fun processFillRequest(fillRequestPresenterParams: FillRequestPresenterParams, fillRequest: FillRequest,
                           fillCallback: FillCallback) {
        // Every dependency is built again here on each call; nothing is cached on the adapter.
        val creator = createClassifiedFillRequestCreator()
        val responseCreator = createResponseCreator()
        val digitalAssetLinks = getPrefetchDigitalAssetLinks()
        val fillRequestPresenter = FillRequestPresenter(
            digitalAssetLinks,
            AutofillRepositoryFactory(applicationContext), responseCreator, creator,
            AutofillLoginStatus(), ignoreRequestHelper =  ignoreRequestHelper(),
            preloginResponseCreator = preLoginResponseCreator(),
            authenticationDomainHelper = AuthenticationDomainHelper(applicationContext),
            searchCriteriaBuilder = searchCriteriaBuilder())

        // The request's clientState is passed as the last argument, so the presenter sees the
        // bundle saved by an earlier response in this session.
        fillRequestPresenter.processFillRequest(fillRequestPresenterParams, fillRequest, object : FillRequestCallback {
            // On Android, passing null to onSuccess means there is no data to offer, so a
            // cancelled request ends the autofill attempt without an error.
            override fun onCancel() {
                fillCallback.onSuccess(null)
            }

            // The presenter's result is read from the intent's EXTRA_AUTHENTICATION_RESULT. A null
            // intent or a missing extra yields null, which reports no response, just like
            // onCancel.
            override fun onSuccess(intent: Intent?) {
                val fillResponse: FillResponse? = intent?.getParcelableExtra(
                    AutofillManager
                    .EXTRA_AUTHENTICATION_RESULT)
                fillCallback.onSuccess(fillResponse)
            }


        }, fillRequest.clientState)
    }

    /**
     * Each call makes its own AuthenticationDomainHelper, separate from the one passed to the
     * presenter directly.
     */
    private fun searchCriteriaBuilder() =
            SearchCriteriaBuilder(AuthenticationDomainHelper(applicationContext))

    /**
     * Variant for callers that hold the assist structure, client state and request id rather than
     * a FillRequest. The caller's callback gets the presenter's outcomes with no mapping to
     * FillCallback.
     */
    suspend fun processFillRequest(fillRequestPresenterParams: FillRequestPresenterParams, assistStructure: AssistStructure,
                           clientState: Bundle?, fillRequestId: Int, callback: FillRequestCallback) {
        val creator = createClassifiedFillRequestCreator()
        val responseCreator = createResponseCreator()
        val fillRequestPresenter = FillRequestPresenter(
            getPrefetchDigitalAssetLinks(),
            AutofillRepositoryFactory(applicationContext),
            responseCreator, creator,
            AutofillLoginStatus(),
            ignoreRequestHelper = ignoreRequestHelper(),
            preloginResponseCreator = preLoginResponseCreator(),
            authenticationDomainHelper = AuthenticationDomainHelper(applicationContext),
            searchCriteriaBuilder = searchCriteriaBuilder())

        // This presenter overload takes the callback second and the structure, state and id after
        // it, which is a different order from the FillRequest path.
        fillRequestPresenter.processFillRequest(fillRequestPresenterParams, callback, assistStructure, clientState,
            fillRequestId)
    }

    /**
     * Combines four dataset sources (the autofill, search, credential and header-row creators)
     * with an account plan helper. Each source receives the application context or helpers built
     * from it.
     */
    private fun createResponseCreator(): ResponseCreator = ResponseCreator(
        applicationContext,
        AutofillDatasetCreator.create(applicationContext),
        createSearchDatasetCreator(),
        KeeperDatasetCreator(CredentialDatasetCreatorAdapter(applicationContext), KeeperFillDataCreator()),
        HeaderRowDatasetCreator(applicationContext),
        accountPlanHelper()
    )

    /**
     * Builds the response used on the prelogin path. It gets its own AccountPlanHelper instance,
     * distinct from the one given to ResponseCreator.
     */
    private fun preLoginResponseCreator(): PreloginResponseCreator = PreloginResponseCreator(
        applicationContext,
        AndroidResourceProvider(applicationContext),
        PresentationCreatorFactory.create(applicationContext),
        PreloginRequiredIdHelper(),
        AttributionPendingIntentCreator(applicationContext),
        accountPlanHelper()
    )

    /**
     * Returns a new helper on each call, so ResponseCreator and PreloginResponseCreator never
     * share one.
     */
    private fun accountPlanHelper() = AccountPlanHelper(AccountPlan(), RecordDaoFacade())

    private fun ignoreRequestHelper(): IgnoreRequestHelper = DefaultIgnoreRequestHelper(applicationContext)

    /**
     * The digital asset links repository is taken from a provider created with the application
     * context, together with a new domain helper and CoreUtilsFacade.
     */
    private fun getPrefetchDigitalAssetLinks(): PrefetchDigitalAssetLinks = PrefetchDigitalAssetLinksImpl(
            DigitalAssetLinksRepositoryProvider(applicationContext).digitalAssetLinksRepository,
            AuthenticationDomainHelper(applicationContext),
            CoreUtilsFacade()
    )

    /**
     * The search presentation creator has its own InlinePresentationCreator and
     * AttributionPendingIntentCreator, built here and not shared with the other creators.
     */
    private fun createSearchDatasetCreator(): SearchDatasetCreator =
        SearchDatasetCreator(
            applicationContext,
            AndroidSearchPresentationCreator(
                applicationContext,
                InlinePresentationCreator(applicationContext),
                AttributionPendingIntentCreator(applicationContext)
            ),
            AndroidResourceProvider(applicationContext)
        )

    /**
     * Gathers what classification needs: the app label, the authentication domain, the assist
     * structure classifier, compat-mode detection and the fingerprint provider.
     */
    private fun createClassifiedFillRequestCreator(): ClassifiedFillRequestCreator =
        ClassifiedFillRequestCreator(
            ClientAppLabelProvider(applicationContext),
            AuthenticationDomainHelper(applicationContext),
            AssistStructureClassifier(applicationContext),
            CompatModeAppDetectionHelper(),
            DefaultAndroidFingerprintProvider(applicationContext)
        )
}
