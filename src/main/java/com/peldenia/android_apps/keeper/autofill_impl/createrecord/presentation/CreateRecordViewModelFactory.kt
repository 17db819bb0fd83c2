/*
 * Builds a CreateRecordViewModel, the only view model this factory supports, for one autofill
 * request by wiring the request's AssistStructure and SearchDatasetRequest to database, record,
 * breach-watch, password and audit collaborators. create first derives a config from the
 * application, structure and request. It then feeds that config's client info and dataset creator
 * into the view model's arguments. Two small adapters, an audit object and a breach-watch scanner,
 * connect the view model's own interfaces to the shared audit helpers and a BreachWatchProcessor.
 * Any other requested class is rejected with IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordTitleCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RequestWebDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaveUtil
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.di.keeperfill.TypedRecordCreatorProvider
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.password.PasswordConfiguratorFactory
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementStrengthMeter
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader

import com.google.protobuf.ByteString

import io.reactivex.Observable

class CreateRecordViewModelFactory(
    private val application: Application,
    private val structure: AssistStructure,
    private val searchDatasetRequest: SearchDatasetRequest
    ) : ViewModelProvider.Factory {

    /**
     * Held for the factory's lifetime, so every view model this factory creates gets this same
     * instance.
     */
    private val eventAuditor = object : CreateRecordViewModel.CreateRecordPasswordEventAuditor {
        override fun auditFillRecordEvent(recordUid: String) {
            // Records a fast-fill audit event keyed by the filled record's UID.
            defaultEventAuditor.auditEvent(FastFillEvent(recordUid))
        }

        // A null password is skipped, so the reuse check only runs when a password was supplied,
        // each time with a new helper.
        override fun checkForPasswordReuse(password: String?, recordUid: String) {
            password?.let { ReusePasswordAuditEventHelper().checkForPasswordReuse(it, recordUid) }
        }
    }

    /**
     * The unchecked cast at the end holds because a value is only returned when modelClass equals
     * CreateRecordViewModel's class, so T is that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses Class equality, so a subclass of CreateRecordViewModel does not match and
        // falls into the throwing branch.
        return when (modelClass) {
            CreateRecordViewModel::class.java -> {
                // Built first because later arguments read its autofillClientInfo and
                // credentialDatasetCreator; a new config is derived on every create call.
                val createRecordConfig = CreateRecordConfigProvider()
                    .createCreateRecordConfig(application, structure, searchDatasetRequest)
                // The same DAO facade is shared by the view model and the account plan helper
                val recordDaoFacade = RecordDaoFacade()
                // Arguments are positional, so their order must match the view model constructor's
                // parameter order. Most collaborators are constructed here per call.
                // LoginStatus.INSTANCE, EncrypterFactory.INSTANCE and
                // defaultCoroutineContextProvider are existing objects referenced by name instead.
                CreateRecordViewModel(
                    createRecordConfig,
                    Database.getDB(application).let { Settings(it, EncrypterFactory.INSTANCE) },
                    RecordCreator(
                        autofillClientInfo = createRecordConfig.autofillClientInfo,
                        domainLookupFacade = DbDomainLookupFacade(application),
                        authenticationDomainHelper = AuthenticationDomainHelper(application),
                        credentialSaveUtil = CredentialSaveUtil(),
                        typedRecordCreator = TypedRecordCreatorProvider(application).getTypedRecordCreator(),
                        loginStatus = LoginStatus.INSTANCE,
                        recordProxy = RecordProxy.create()
                    ),
                    Validator(PasswordEnforcementStrengthMeter(AndroidResourceProvider(application))),
                    InternetSyncProvider(application),
                    AutofillLoginStatus(),
                    createBreachWatchRecordScanner(createBreachWatchProcessor(application)),
                    eventAuditor,
                    recordTitleCreator(),
                    createRecordConfig.credentialDatasetCreator,
                    MaskPasswordSettingsLoader(application),
                    recordDaoFacade,
                    SubfolderRepositoryFactory.createSubfolderRepository(
                        EncrypterFactory.INSTANCE,
                        application
                    ),
                    RequestWebDomainHelper(DomainDownloader(application)),
                    PasswordConfiguratorFactory.createPasswordConfigurator(),
                    PasswordStrengthMeter(),
                    AccountPlanHelper(AccountPlan(), recordDaoFacade),
                    defaultCoroutineContextProvider,
                    AndroidResourceProvider(application)
                )
            }

            else -> throw IllegalArgumentException("unknown model class ${modelClass.name}")
        } as T
    }

    /**
     * Returns a new title creator on each call; create calls it once per view model.
     */
    private fun recordTitleCreator(): RecordTitleCreator {
        return RecordTitleCreator()
    }

    /**
     * Adapts the processor to the view model's scanner interface. It forwards all four arguments
     * unchanged and returns the processor's scan-response stream as is, adding no buffering or
     * error handling.
     */
    private fun createBreachWatchRecordScanner(breachWatchProcessor: BreachWatchProcessor): CreateRecordViewModel.BreachWatchRecordScanner {
        return object : CreateRecordViewModel.BreachWatchRecordScanner {
            override fun scan(
                firstScan: Boolean,
                sendRemovedEuidsOnly: Boolean,
                removedEuids: List<ByteString>?,
                singleRecord: Record
            ): Observable<BreachWatchProcessor.ScanResponse> {
                return breachWatchProcessor.startScan(
                    firstScan,
                    sendRemovedEuidsOnly,
                    removedEuids,
                    singleRecord
                )

            }

        }
    }

    /**
     * Called once per create with the application, and delegates construction entirely to the
     * processor factory.
     */
    private fun createBreachWatchProcessor(context: Context): BreachWatchProcessor {
        return BreachWatchProcessorFactory.createBreachWatchProcessor(context)
    }
}
