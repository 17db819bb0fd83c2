/*
 * Saves autofill credential requests. save wraps doSave in an Observable, and doSave handles the
 * requests in list order. Each credential request is mapped to fill values and paired with two
 * authentication domains, one from the client app package and one from the classified view nodes.
 * It is then passed to a CredentialSaver that is wired up fresh for that request. Apart from the
 * constructor arguments and the password auditor, every collaborator is built anew per request.
 * Once every request finishes without an Error, an internet sync starts in the background and is
 * not awaited.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade
import com.peldenia.android_apps.keeper.autofill_impl.save.KeeperSaveRequest
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.BreachWatchRecordScanner
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.CredentialSaverPasswordEventAuditor
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillInternetSyncHelper
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.di.keeperfill.TypedRecordCreatorProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SaveCredentialFacade(private val context: Context,
                           private val resourceProvider: ResourceProvider,
                           private val authenticationDomainHelper: AuthenticationDomainHelper
) {

    /**
     * One auditor instance is shared by every CredentialSaver this facade builds; the auditor
     * class has no fields, so sharing it carries no per-request state.
     */
    private val passwordEventAuditor: CredentialSaverPasswordEventAuditor = SaveCredentialPasswordEventAuditor()

    /**
     * doSave runs only when the returned Observable is subscribed, and on the subscriber's
     * scheduler, because fromCallable itself picks none.
     */
    fun save(saveRequests: List<KeeperSaveRequest>): Observable<SaveResult?> = Observable.fromCallable { doSave(saveRequests) }

    private fun doSave(saveRequests: List<KeeperSaveRequest>): SaveResult? {
        // Stays null when the list is empty; otherwise it ends up holding the result of the last
        // request processed.
        var result: SaveResult? = null
        for (request in saveRequests) {
            result = saveCredentialRequest(request)
            // The loop stops at the first Error, so later requests are skipped and no sync runs.
            // Otherwise the last result wins: for a successful credential request followed by a
            // non-credential one, the caller receives NoChangesMade.
            if (result is SaveResult.Error) return result
        }
        runInternetSync()
        return result
    }

    private fun saveCredentialRequest(saveRequest: KeeperSaveRequest): SaveResult {
        // Non-credential requests return before any mapping, domain lookup or collaborator
        // creation happens.
        if (saveRequest.fillClassification != FillClassification.Credential) return SaveResult.NoChangesMade
        val authenticationDomainForClientApp = getAuthenticationDomainForClientApp(saveRequest.autofillClientInfo)
        val isCompatModeApp = saveRequest.autofillClientInfo.compatModeApp
        val datasetId = saveRequest.datasetId
        val fillCredentialsValues = getFillCredentialsValues(saveRequest)
        // Unmappable input ends the request here with the invalid-input message, before the
        // BreachWatch processor, record creator or subfolder repository are built.
        if (fillCredentialsValues == FillCredentialsValues.INVALID) {
            val message = resourceProvider.getString(R.string.autofill_save_error_invalid_input)
            return SaveResult.Error(message)
        }
        val authenticationDomainForCredentialViewNodes = getAuthenticationDomainForCredentialViewNodes(saveRequest)
        // Combines the domain derived from the client app package with the domain derived from the
        // credential view nodes.
        val requestAuthenticationDomains = RequestAuthenticationDomains(authenticationDomainForClientApp, authenticationDomainForCredentialViewNodes)
        // A new BreachWatch processor, and a scanner wrapping it, are created for each request.
        val breachWatchRecordScanner = createBreachWatchRecordScanner(createBreachWatchProcessor())
        val typedRecordCreator = TypedRecordCreatorProvider(context.applicationContext).getTypedRecordCreator()
        val subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(EncrypterFactory.INSTANCE, context.applicationContext)
        // The outer DbDomainLookupFacade receives the facade's context as passed in, while
        // RecordCreator's collaborators are all given the application context.
        val credentialSaver = CredentialSaver(saveRequest.autofillClientInfo,
                RecordDaoFacade(),
                resourceProvider,
                DbDomainLookupFacade(context),
                Global.emergencyCheck,
                requestAuthenticationDomains,
                breachWatchRecordScanner,
                passwordEventAuditor,
                authenticationDomainHelper,
                subfolderRepository,
                RecordCreator(saveRequest.autofillClientInfo,
                        DbDomainLookupFacade(context.applicationContext),
                        AuthenticationDomainHelper(context.applicationContext),
                        CredentialSaveUtil(),
                        typedRecordCreator,
                        LoginStatus.INSTANCE,
                        RecordProxy.create())
        )

        return credentialSaver.save(fillCredentialsValues, datasetId)
    }

    private fun createBreachWatchRecordScanner(breachWatchProcessor: BreachWatchProcessor): BreachWatchRecordScanner =
            SaveCredentialBreachWatchRecordScanner(breachWatchProcessor)

    private fun createBreachWatchProcessor(): BreachWatchProcessor = BreachWatchProcessorFactory.createBreachWatchProcessor(context)

    private fun getFillCredentialsValues(saveRequest: KeeperSaveRequest): FillCredentialsValues = FillCredentialsMapper(saveRequest).mapValues()

    private fun getAuthenticationDomainForClientApp(autofillClientInfo: AutofillClientInfo): AuthenticationDomain {
        val packageName = autofillClientInfo.componentName.packageName
        return authenticationDomainHelper.createFromPackage(packageName)
    }

    private fun runInternetSync() {
        // The sync is subscribed on the io scheduler and this method returns straight away, so
        // doSave's result never waits for the sync to finish.
        Completable
                .fromCallable {
                    AutofillInternetSyncHelper(context.applicationContext).runInternetSync();""
                }
                .subscribeOn(Schedulers.io())
                .subscribe()

    }

    /**
     * Derived from the classified view nodes, the client package name and whether the client runs
     * in compat mode.
     */
    private fun getAuthenticationDomainForCredentialViewNodes(saveRequest: KeeperSaveRequest): AuthenticationDomain =
            authenticationDomainHelper.createAuthenticationDomainForCredentialNodes(saveRequest.classifiedViewNodes,
                    getPackageName(saveRequest),
                    saveRequest.autofillClientInfo.compatModeApp)

    private fun getPackageName(saveRequest: KeeperSaveRequest) = saveRequest.autofillClientInfo.componentName.packageName

    companion object {
        private const val TAG = "SaveCredentialFacade"
    }

}
