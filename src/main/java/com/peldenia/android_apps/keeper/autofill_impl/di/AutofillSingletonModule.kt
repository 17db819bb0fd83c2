/*
 * Hilt module in the singleton component that supplies the autofill feature's dependencies. Some
 * providers wrap shared services, namely the BreachWatch processor, EventAuditor and
 * ReusePasswordAuditEventHelper, in narrow interfaces nested in the view models and the save
 * facade. Two providers build a CredentialDatasetCreator and differ only in the TOTP provider they
 * pass. The rest bind an interface to an implementation that Dagger supplies. No provider carries
 * a scope annotation, so Dagger runs a provider again for each injection.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di

import android.app.assist.AssistStructure
import android.content.Context
import android.view.autofill.AutofillValue
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.chrome.ChromeThirdPartyAutofillSupportImpl
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel
import com.peldenia.android_apps.keeper.autofill_impl.eventaudit.AutofillServiceEventAuditor
import com.peldenia.android_apps.keeper.autofill_impl.eventaudit.AutofillServiceFillEventLruCache
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinks
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinksImpl
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialFieldDataProvider
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.NoOpRecordTotpProvider
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.StandardRecordTotpProvider
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreatorFactory
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search.AndroidSearchPresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search.SearchPresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsViewModel
import com.peldenia.android_apps.keeper.autofill_impl.recordassociation.intent.AutofillRecordAssociationIntentApiImpl
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepository
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepositoryImpl
import com.peldenia.android_apps.keeper.autofill_impl.repository.BasicAuthenticationDomainProvider
import com.peldenia.android_apps.keeper.autofill_impl.repository.RecordFilterForPackageName
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.SaveCredentialFacade
import com.peldenia.android_apps.keeper.autofill_impl.search.data.AndroidRecordRepository
import com.peldenia.android_apps.keeper.autofill_impl.search.model.RecordRepository
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RecordPasswordChangeEvent
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable

@Module
@InstallIn(SingletonComponent::class)
internal object AutofillSingletonModule {

    /**
     * A new processor is created each time this provider runs; scan passes its four arguments
     * through to scanRecords unchanged and returns its Observable.
     */
    @Provides
    fun providesBreachWatchRecordScanner(context: Context): CreateRecordViewModel.BreachWatchRecordScanner {
        // Built from the application context, so the processor keeps no reference to a
        // shorter-lived context it was handed.
        val processor = BreachWatchProcessorFactory.create(context = context.applicationContext)
        return object : CreateRecordViewModel.BreachWatchRecordScanner {
            override fun scan(
                firstScan: Boolean,
                sendRemovedEuidsOnly: Boolean,
                removedEuids: List<*>?,
                singleRecord: Record?
            ): Observable<*> {
                return processor.scanRecords(firstScan, sendRemovedEuidsOnly, removedEuids, singleRecord)
            }
        }
    }

    /**
     * Create-record auditing covers two things: a fast fill on a record uid and a check for a
     * reused password.
     */
    @Provides
    fun providesCreateRecordPasswordEventAuditor(
        eventAuditor: EventAuditor,
        reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper
    ): CreateRecordViewModel.CreateRecordPasswordEventAuditor {
        return object : CreateRecordViewModel.CreateRecordPasswordEventAuditor {
            override fun auditFastFill(recordUid: String) {
                eventAuditor.audit(FastFillEvent(recordUid))
            }

            override fun auditPasswordReuse(password: String, recordUid: String) {
                reusePasswordAuditEventHelper.auditReusedPassword(password, recordUid)
            }
        }
    }

    /**
     * Same forwarding scanner as the create-record one, but typed for SaveCredentialFacade.
     */
    @Provides
    fun providesSaveCredentialFacadeBreachWatchRecordScanner(context: Context): SaveCredentialFacade.BreachWatchRecordScanner {
        // Uses the injected context as given, unlike the create-record scanner above.
        val processor = BreachWatchProcessorFactory.create(context = context)
        return object : SaveCredentialFacade.BreachWatchRecordScanner {
            override fun scan(
                firstScan: Boolean,
                sendRemovedEuidsOnly: Boolean,
                removedEuids: List<*>?,
                singleRecord: Record?
            ): Observable<*> {
                return processor.scanRecords(firstScan, sendRemovedEuidsOnly, removedEuids, singleRecord)
            }
        }
    }

    /**
     * The save path audits a password change rather than a fast fill, while the reuse check is
     * shared with the create-record auditor.
     */
    @Provides
    fun providesCredentialSaverPasswordEventAuditor(
        eventAuditor: EventAuditor,
        reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper
    ): SaveCredentialFacade.CredentialSaverPasswordEventAuditor {
        return object : SaveCredentialFacade.CredentialSaverPasswordEventAuditor {
            override fun auditPasswordChange(recordUid: String) {
                eventAuditor.audit(RecordPasswordChangeEvent(recordUid))
            }

            override fun auditPasswordReuse(password: String, recordUid: String) {
                reusePasswordAuditEventHelper.auditReusedPassword(password, recordUid)
            }
        }
    }

    /**
     * The fill-credentials screen only records fast fills, so this adapter exposes that single
     * call.
     */
    @Provides
    fun providesAutofillFillCredentialEventAuditor(eventAuditor: EventAuditor): FillCredentialsViewModel.AutofillFillCredentialEventAuditor {
        return object : FillCredentialsViewModel.AutofillFillCredentialEventAuditor {
            override fun auditFastFill(recordUid: String) {
                eventAuditor.audit(FastFillEvent(recordUid))
            }
        }
    }

    /**
     * Delegates to the factory with the application-qualified context, so which
     * PresentationCreator is used is decided there.
     */
    @Provides
    fun providesPresentationCreator(@ApplicationContext appContext: Context): PresentationCreator {
        return PresentationCreatorFactory.create(appContext)
    }

    /**
     * Display variant: it takes NoOpRecordTotpProvider, so the field data it builds is backed by
     * the no-op TOTP provider.
     */
    @Provides
    fun providesCredentialDatasetCreatorForDisplay(
        recordAuthorizationChecker: RecordAuthorizationChecker,
        autofillValueAdapter: CredentialDatasetCreator.AutofillStringValueAdapter,
        recordTotpProvider: NoOpRecordTotpProvider,
        recordProxy: RecordProxy,
        resourceProvider: ResourceProvider,
        autofillUtils: AutofillUtils
    ): CredentialDatasetCreator {
        return CredentialDatasetCreator(
            recordAuthorizationChecker = recordAuthorizationChecker,
            autofillValueAdapter = autofillValueAdapter,
            credentialFieldDataProvider = CredentialFieldDataProvider(
                resourceProvider = resourceProvider,
                recordTotpProvider = recordTotpProvider,
                recordProxy = recordProxy
            ),
            recordProxy = recordProxy,
            autofillUtils = autofillUtils,
        )
    }

    /**
     * Fill variant: its wiring is the same as the display one except for
     * StandardRecordTotpProvider.
     */
    @Provides
    fun providesCredentialDatasetCreatorForFill(
        recordAuthorizationChecker: RecordAuthorizationChecker,
        autofillValueAdapter: CredentialDatasetCreator.AutofillStringValueAdapter,
        recordTotpProvider: StandardRecordTotpProvider,
        recordProxy: RecordProxy,
        resourceProvider: ResourceProvider,
        autofillUtils: AutofillUtils
    ): CredentialDatasetCreator {
        return CredentialDatasetCreator(
            recordAuthorizationChecker = recordAuthorizationChecker,
            autofillValueAdapter = autofillValueAdapter,
            credentialFieldDataProvider = CredentialFieldDataProvider(
                resourceProvider = resourceProvider,
                recordTotpProvider = recordTotpProvider,
                recordProxy = recordProxy
            ),
            recordProxy = recordProxy,
            autofillUtils = autofillUtils,
        )
    }

    /**
     * Turns a plain string into an AutofillValue for a given view node; the result may be null, as
     * the nullable return type allows.
     */
    @Provides
    fun providesAutofillStringValueAdapter(): CredentialDatasetCreator.AutofillStringValueAdapter {
        return object : CredentialDatasetCreator.AutofillStringValueAdapter {
            override fun toAutofillValue(viewNode: AssistStructure.ViewNode, data: String): AutofillValue? {
                // The builder is given the view node, so the value it produces depends on that
                // node.
                return AutofillValueBuilder(viewNode)
                    .setText(data)
                    .build()
            }
        }
    }

    @Provides
    fun providesAutofillServiceFillEventCache(): AutofillServiceEventAuditor.AutofillServiceFillEventCache {
        // AutofillServiceFillEventLruCache is a Kotlin object, so every injection shares the one
        // cache instance and its contents.
        return AutofillServiceFillEventLruCache
    }

    /**
     * This binding and the ones below return the injected implementation unchanged, so asking for
     * the interface yields whatever Dagger builds for the implementation class.
     */
    @Provides
    fun providesAutofillRepository(autofillRepositoryImpl: AutofillRepositoryImpl): AutofillRepository {
        return autofillRepositoryImpl
    }

    @Provides
    fun providesRecordRepository(recordRepository: AndroidRecordRepository): RecordRepository {
        return recordRepository
    }

    @Provides
    fun providesPrefetchDigitalAssetLinks(prefetchDigitalAssetLinks: PrefetchDigitalAssetLinksImpl): PrefetchDigitalAssetLinks {
        return prefetchDigitalAssetLinks
    }

    @Provides
    fun providesSearchPresentationCreator(searchPresentationCreator: AndroidSearchPresentationCreator): SearchPresentationCreator {
        return searchPresentationCreator
    }

    @Provides
    fun providesChromeThirdPartyAutofillSupport(chromeThirdPartyAutofillSupport: ChromeThirdPartyAutofillSupportImpl): ChromeThirdPartyAutofillSupport {
        return chromeThirdPartyAutofillSupport
    }

    /**
     * Binds the nested domain-provider interface that RecordFilterForPackageName declares.
     */
    @Provides
    fun providesAuthenticationDomainProvider(authenticationDomainProvider: BasicAuthenticationDomainProvider): RecordFilterForPackageName.AuthenticationDomainProvider {
        return authenticationDomainProvider
    }

    /**
     * Exposes the record-association intent API interface from autofill_api, backed by this
     * module's implementation.
     */
    @Provides
    fun providesAutofillRecordAssociationIntentApi(recordAssociationIntentApi: AutofillRecordAssociationIntentApiImpl): AutofillRecordAssociationIntentApi {
        return recordAssociationIntentApi
    }
}
