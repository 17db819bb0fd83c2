/*
 * Backs a record detail screen. It takes user actions on one record (move, link, delete, add to a
 * new shared folder, file download, BreachWatch ignore, TOTP copy, typer launch) and reports each
 * outcome to the UI through LiveData. Blocking repository and helper calls run in one of two ways:
 * in coroutines that switch to the io context, or in RxJava chains subscribed on the io scheduler
 * and observed on the main thread, so values set with setValue arrive on the main thread. Rx
 * subscriptions share one CompositeDisposable, the TOTP subscription has its own field, and
 * favicon lookups use a small private executor; onCleared releases all of them. Deleting takes two
 * calls: a pre-delete step that yields a message or an upsell, then processConfirmedDelete with a
 * token.
 */
package com.peldenia.android_apps.keeper

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.BreachWatchUpsellLogic
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.files.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.record.FaviconField
import com.peldenia.android_apps.keeper.record.FaviconResult
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.typer.TyperUseCase
import com.peldenia.android_apps.keeper.utils.Optional
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.MoveHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Every collaborator is passed in. A null faviconRepository turns favicon loading into a no-op,
 * and typerUseCase defaults to an instance built from the application.
 */
class RecordDetailViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val deleteHelper: DeleteHelper,
    internal val createFolderHelper: CreateFolderHelper,
    internal val linkRecordHelper: LinkRecordHelper,
    internal val moveHelper: MoveHelper,
    internal val recordDaoFacade: RecordDaoFacade,
    private val faviconRepository: FaviconRepository?,
    private val scanResultsLoader: ScanResultsLoader,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val breachWatchUpsellLogic: BreachWatchUpsellLogic,
    private val totpEmitter: TotpEmitter,
    private val recordTotpHelper: RecordTotpHelper,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    private val recordFileDownloadAllowedLogic: RecordFileDownloadAllowedLogic,
    private val recordViewFilesAllowedLogic: RecordViewFilesAllowedLogic,
    private val typerUseCase: TyperUseCase = TyperUseCase.newInstance(application),
    private val freeRecordLimitHelper: FreeRecordLimitHelper
) : AndroidViewModel(application) {

    /**
     * Built on viewModelScope and the injected context provider; launchOnMain and ioContext used
     * below come from this helper.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Bounded pool for favicon work with at most two threads, zero core threads and zero
     * keep-alive, so idle threads end at once. Because the queue holds up to 100 tasks, a second
     * thread starts only once that queue is full.
     */
    private val faviconExecutor = ThreadPoolExecutor(0, 2,
        0, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(100))
    /**
     * Wraps the executor as an Rx scheduler; the executor behind it is shut down in onCleared.
     */
    private val faviconScheduler = Schedulers.from(faviconExecutor)
    /**
     * Kept apart from compositeDisposable so a new TOTP subscription can replace the old one
     * without clearing the other subscriptions.
     */
    private var totpEmissionDisposable: Disposable? = null

    /**
     * Each private MutableLiveData here is written only inside this class and exposed through a
     * read-only LiveData property, with every result wrapped in a ViewEvent.
     */
    private val preDeleteMessageLiveData = MutableLiveData<ViewEvent<DeleteHelper.PreDeleteResult.PreDeleteMessage>>()
    val preDeleteMessage: LiveData<ViewEvent<DeleteHelper.PreDeleteResult.PreDeleteMessage>>
        get() = preDeleteMessageLiveData

    private val deleteResultLiveData = MutableLiveData<ViewEvent<DeleteHelper.DeleteResult>>()
    val deleteResult: LiveData<ViewEvent<DeleteHelper.DeleteResult>>
        get() = deleteResultLiveData

    private val moveResultLiveData = MutableLiveData<ViewEvent<MoveHelper.MoveResult>>()
    val moveResult: LiveData<ViewEvent<MoveHelper.MoveResult>>
        get() = moveResultLiveData

    private val linkToNewSharedFolderResultLiveData = MutableLiveData<ViewEvent<LinkToNewSharedFolderResult>>()
    val linkToNewSharedFolderResult: LiveData<ViewEvent<LinkToNewSharedFolderResult>>
        get() = linkToNewSharedFolderResultLiveData

    private val linkRecordResultLiveData = MutableLiveData<ViewEvent<LinkRecordHelper.LinkRecordResult>>()
    val linkRecordResult: LiveData<ViewEvent<LinkRecordHelper.LinkRecordResult>>
        get() = linkRecordResultLiveData

    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds plain lists without a ViewEvent wrapper; the last list set is what a newly attached
     * observer receives.
     */
    private val faviconResultsLiveData = MutableLiveData<List<FaviconResult>>()

    private val viewEventLiveData = MutableLiveData<ViewEvent<RecordDetailViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<RecordDetailViewEvent>> = viewEventLiveData

    /**
     * Nullable: null is set when the record has no TOTP. Written with setValue in loadRecordTotp
     * and with postValue from the emitter subscription.
     */
    private val observedTotpLiveData = MutableLiveData<ObservedTotp?>()
    fun observedTotpLiveData(): LiveData<ObservedTotp?> = observedTotpLiveData

    /**
     * Read once at construction. downloadFile and onFileDownloadComplete ask the provider again on
     * each call instead of using this field.
     */
    val emergencyCheck: EmergencyCheck = emergencyCheckProvider.getEmergencyCheck()

    /**
     * Exposes the same mutable holder that loadFavicons fills.
     */
    fun observeFavicons(): MutableLiveData<List<FaviconResult>> {
        return faviconResultsLiveData
    }

    /**
     * Looks the record up on io and stops without any event if it is absent. Typed records move as
     * RecordV3, others as RecordV2. The move observable is awaited with blockingFirst inside the
     * io context, so only its first emission is reported, back on main.
     */
    fun move(recordUid: String, fromUid: String?, fromFolderType: FolderType, toUid: String?, toType: FolderType) {
        coroutineHelper.launchOnMain {
            val record = coroutineHelper.ioContext { recordDaoFacade.getRecord(recordUid) } ?: return@launchOnMain

            val moveObjectType = if (record.isTyped) MoveObject.MoveObjectType.RecordV3 else MoveObject.MoveObjectType.RecordV2
            val moveRequestBuilder = MoveRequestBuilder.ObjectToMove(
                moveObjectType,
                recordUid,
                fromUid,
                moveHelper.getMoveFromType(fromFolderType))
            val moveResult = coroutineHelper.ioContext { moveHelper.getMoveObservable(listOf(moveRequestBuilder), toUid, toType).blockingFirst() }

            moveResultLiveData.value = ViewEvent(moveResult)
        }
    }

    /**
     * Links one record to the target folder. The helper call runs on io and its result is posted
     * on main to linkRecordResult.
     */
    fun link(recordUid: String, toUid: String?, toType: FolderType) {
        val recordUids = linkRecordHelper.getLinkRecordsObservable(listOf(recordUid), toUid, toType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(recordUids.subscribe(
            { result -> linkRecordResultLiveData.value = ViewEvent(result) },
            { }
        ))
    }

    /**
     * Removes the record from every folder that holds it by sending the gathered unlink objects
     * through the same pre-delete step as a single delete. This subscriber runs on io, but delete
     * observes on main itself, so its LiveData writes still happen on the main thread.
     */
    fun deleteAllReferences(uid: String) {
        val listObservable = loadAllReferencesInPreDeleteObjectsObservable(uid)
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(listObservable.subscribe(
            { this.delete(it) },
            { }
        ))
    }

    /**
     * Builds one unlink object for the record in the given parent folder and starts the pre-delete
     * step with it.
     */
    fun delete(uid: String, parentUid: String?, folderType: FolderType) {
        delete(listOf(createPreDeleteRecordObject(uid, parentUid, folderType)))
    }

    /**
     * First step of deletion, which deletes nothing. The helper turns the objects into either a
     * confirmation message, posted to preDeleteMessage, or a paid-feature upsell, sent as a
     * payment dialog view event.
     */
    private fun delete(preDeleteObjects: List<PreDeleteObject>) {
        val preDeleteMessageObservable = deleteHelper.getPreDeleteMessageObservable(preDeleteObjects)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            preDeleteMessageObservable.subscribe({ result ->
                when (result) {
                    is DeleteHelper.PreDeleteResult.PreDeleteMessage -> {
                        preDeleteMessageLiveData.value = ViewEvent(result)
                    }
                    is DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell -> {
                        val analyticsId = result.analyticsId
                        val paymentMode = result.paymentMode
                        val plgDialogType = result.dialogType
                        viewEvent(RecordDetailViewEvent.ShowPlgPaymentDialog(analyticsId, paymentMode, plgDialogType))
                    }
                }
            }, { })
        )
    }

    /**
     * Each source emits exactly once, so the zip emits one combined list. Example: a record found
     * in two shared folder folders and one user folder gives three objects, with the shared folder
     * folder ones first; a record found in none gives an empty list.
     */
    private fun loadAllReferencesInPreDeleteObjectsObservable(uid: String): Observable<List<PreDeleteObject>> {

        // Collects every shared folder folder and user folder link of the record so all of them are removed.
        val sharedFolderFolderRecordsObservable = loadSharedFolderFolderRecordsObservable()
        val userFolderRecordsObservable = loadUserFolderRecordsObservable()

        return Observable.zip(
            sharedFolderFolderRecordsObservable,
            userFolderRecordsObservable,
            BiFunction<List<SharedFolderFolderRecordVo>, List<UserFolderRecordVo>, List<PreDeleteObject>> { t1, t2 ->
                t1.filter { it.recordUid == uid }
                    .map { createPreDeleteRecordObject(uid, it.folderUid, FolderType.SharedFolderFolder) } +
                    t2.filter { it.recordUid == uid }
                        .map { createPreDeleteRecordObject(uid, it.folderUid, FolderType.UserFolder) }
            })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Every object made here is a Record with Unlink resolution. Only the parent uid and the
     * parent type differ; deleteHelper maps the parent type from the folder type.
     */
    internal fun createPreDeleteRecordObject(uid: String, parentUid: String?, folderType: FolderType): PreDeleteObject {
        return PreDeleteObject(
            uid, PreDeleteObject.ObjectType.Record, parentUid,
            deleteHelper.getParentObjectType(folderType), PreDeleteObject.DeleteResolution.Unlink
        )
    }

    /**
     * A failing repository read becomes an empty list, so the zip still emits using the other
     * source's links.
     */
    private fun loadSharedFolderFolderRecordsObservable(): Observable<List<SharedFolderFolderRecordVo>> {
        return Observable.fromCallable { subfolderRepository.getAllSharedFolderFolderRecords() }
            .onErrorReturn { emptyList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same empty-list-on-error rule as the shared folder folder loader.
     */
    private fun loadUserFolderRecordsObservable(): Observable<List<UserFolderRecordVo>> {
        return Observable.fromCallable { subfolderRepository.getAllUserFolderRecords() }
            .onErrorReturn { emptyList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Second step of deletion. A null token does nothing; otherwise the delete runs on io and its
     * result is posted on main to deleteResult.
     */
    fun processConfirmedDelete(preDeleteToken: String?) {
        preDeleteToken?.let {
            val deleteObservable = deleteHelper.getDeleteObservable(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            compositeDisposable.add(deleteObservable.subscribe({ result ->
                deleteResultLiveData.value = ViewEvent(result)
            }, { })
            )
        }
    }

    /**
     * Creates the folder object first, then runs the folder creation in the io context. Only on
     * Success is the record linked. Both a failure and a link outcome are reported with the uid of
     * the object created at the start. An upsell result sends a payment dialog event and posts no
     * link result.
     */
    fun addRecordToNewSharedFolder(recordUid: String, newFolderName: String) {
        coroutineHelper.launchOnMain {
            // Called inside the main coroutine, before any switch to io.
            val tempVo = sharedFolderService.createFolder(newFolderName)
            val createFolderResult = coroutineHelper.ioContext(CreateFolderResultLambda(this@RecordDetailViewModel, tempVo))

            when (createFolderResult) {
                is CreateFolderHelper.CreateFolderResult.Failure -> {
                    linkToNewSharedFolderResultLiveData.value = ViewEvent(
                        LinkToNewSharedFolderResult(false, createFolderResult.messageProperties, tempVo.uid))
                }
                is CreateFolderHelper.CreateFolderResult.ShowPaidFeatureUpsell -> {
                    val analyticsId = createFolderResult.analyticsId
                    val paymentMode = createFolderResult.paymentMode
                    val plgDialogType = createFolderResult.dialogType
                    viewEvent(RecordDetailViewEvent.ShowPlgPaymentDialog(analyticsId, paymentMode, plgDialogType))
                }
                is CreateFolderHelper.CreateFolderResult.Success -> {
                    // The lambda waits for the single link result inside the io context; an
                    // error there propagates out of the coroutine.
                    val linkResult = coroutineHelper.ioContext(
                        LinkRecordResultLambda(this@RecordDetailViewModel, recordUid, createFolderResult)
                    )
                    linkToNewSharedFolderResultLiveData.value = ViewEvent(
                        LinkToNewSharedFolderResult(linkResult.success, linkResult.messageProperties, tempVo.uid))
                }
            }
        }
    }

    /**
     * Releases everything this ViewModel started: pending Rx chains, the favicon repository, the
     * TOTP subscription and the favicon executor. After shutdown the executor finishes queued
     * tasks but accepts no new ones.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        faviconRepository?.close()
        totpEmissionDisposable?.dispose()
        faviconExecutor.shutdown()
    }

    /**
     * Only URL fields are looked up. The whole chain is subscribed on one favicon worker, so
     * lookups run one after another in input order, and toList delivers a single list on main when
     * all are done. Example: three fields of which two are URLs give a list of two results; an
     * empty input posts an empty list.
     */
    fun loadFavicons(faviconFields: List<FaviconField>) {
        if (faviconRepository == null) return

        val retrieveFavicon = retrieveFaviconFunction(faviconRepository)
        val faviconResults = Observable.fromIterable<FaviconField>(faviconFields)
            .filter { fieldForFavicon -> fieldForFavicon.urlField }
            .map(retrieveFavicon)
            .subscribeOn(faviconScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .toList()

        compositeDisposable.add(
            faviconResults.subscribe(
                { faviconResultsLiveData.value = it },
                { }
            ))
    }

    /**
     * Calls the repository's blocking lookup for URL fields and wraps the outcome in Optional;
     * non-URL fields get an empty Optional.
     */
    private fun retrieveFaviconFunction(faviconRepository: FaviconRepository): Function<FaviconField, FaviconResult> {
        return Function { fieldForFavicon: FaviconField ->
            FaviconResult(
                fieldForFavicon,
                if (fieldForFavicon.urlField) Optional(faviconRepository.getFaviconBlocking(fieldForFavicon.url)) else Optional(null)
            )
        }
    }

    /**
     * The offline check comes first and ends with a toast before any permission check. Otherwise
     * the download-allowed logic chooses one of three events: ready to download, an enterprise
     * file plan notice, or a storage payment prompt.
     */
    fun downloadFile(fileData: JSONObject, uid: String) {
        if (!networkStatus.isOnline) {
            displayToast(offlineMessage)
            return
        }

        val result = recordFileDownloadAllowedLogic.mayUserDownloadFile(emergencyCheckProvider.getEmergencyCheck())

        when(result) {
            RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult.DownloadAllowed -> {
                // optString does not throw when a key is missing from the file JSON.
                val fileId = fileData.optString(Record.File.id.value)
                val name = fileData.optString(Record.File.Name.value)
                viewEvent(RecordDetailViewEvent.ReadyToDownload(fileId, uid, name))
            }
            is RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive -> {
                viewEvent(RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive(R.string.file_plan_status_notactive, R.string.enterprise_expired_fileplan_message))
            }
            is RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult.PaymentRequired -> {
                val purchaseId = result.purchaseId
                val paymentMode = result.paymentMode
                viewEvent(RecordDetailViewEvent.DisplayStoragePaymentRequired(purchaseId, paymentMode))
            }
        }
    }

    /**
     * Outcome of addRecordToNewSharedFolder. newSharedFolderUid is the uid of the folder object
     * created at its start, even when the creation failed.
     */
    class LinkToNewSharedFolderResult(
        val success: Boolean,
        val messageProperties: MessageProperties,
        val newSharedFolderUid: String
    )

    /**
     * Goes through the general view event stream, so it must be called on the main thread.
     */
    internal fun displayToast(message: String) {
        viewEvent(RecordDetailViewEvent.ToastMessage(message))
    }

    internal fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * Looked up from resources again on each read.
     */
    private val offlineMessage: String
        get() = getString(R.string.Wi_FiOrDCRequired)

    // Breachwatch
    fun getBreachWatchScanResult(record: Record): ScanResult? {
        // May return null when the loader has no scan result for the record.
        return scanResultsLoader.getScanResult(record)
    }

    fun isPaidBreachWatchAccount(): Boolean {
        // Reads the cached account rather than loading a new one.
        return breachWatchAccountLoader.getCachedBreachWatchAccount().isPaid()
    }

    fun isBreachWatchIgnored(record: Record): Boolean {
        // True only for the ResolvedIgnored scan state; a null result gives false.
        return getBreachWatchScanResult(record) is ScanResult.ResolvedIgnored
    }

    fun breachWatchIgnoreRecord(record: Record) {
        // The util is called with the record before it is saved, and the save is forced with
        // DoNotMarkRecordModified.
        breachWatchDataManagerUtil.ignore(record)
        recordDaoFacade.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force)
    }

    fun breachWatchUnignoreRecord(record: Record) {
        // Mirror of breachWatchIgnoreRecord, using the same save flags.
        breachWatchDataManagerUtil.unignore(record)
        recordDaoFacade.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force)
    }

    fun shouldShowBreachWatchUpsell(record: Record): Boolean {
        return breachWatchUpsellLogic.shouldShowBreachWatchUpsell(record)
    }

    fun updateBreachWatchUpsellLastDisplayTime() {
        breachWatchUpsellLogic.updateBreachWatchUpsellLastDisplayTime()
    }

    // Totp

    fun stopTotpEmissions() {
        // Stops the emitter only; totpEmissionDisposable is left as it is.
        totpEmitter.stop()
    }

    /**
     * Has three outcomes. With no TOTP it clears the LiveData and disposes the subscription. A
     * successfully parsed URI starts observing. Any other parse result leaves the current
     * subscription and value unchanged.
     */
    fun loadRecordTotp(record: Record) {
        val recordTotp = recordTotpHelper.extractRecordTotp(record)
        if (recordTotp == null) {
            observedTotpLiveData.value = null
            totpEmissionDisposable?.dispose()
        } else {
            val totpUriResult = recordTotpHelper.parseRecordTotpUri(recordTotp)
            when (totpUriResult) {
                is OtpUriParser.OtpUriParserResult.Success -> {
                    observeRecordTotp(createTotpEmitterInputData(recordTotp, totpUriResult, record))
                }
                else -> {}
            }
        }
    }

    private fun observeRecordTotp(totpEmitterInputData: TotpEmitterInputData) {
        // The old subscription is disposed and the emitter stopped before observing again, so only
        // one emission stream feeds the LiveData.
        totpEmissionDisposable?.dispose()

        totpEmitter.stop()

        // distinctUntilChanged drops back-to-back repeats; postValue lets the emitter use any thread.
        totpEmissionDisposable = totpEmitter.observe(totpEmitterInputData)
            .distinctUntilChanged()
            .subscribe({ observedTotp ->
                observedTotpLiveData.postValue(observedTotp)
            }, { })
    }

    private fun createTotpEmitterInputData(
        recordTotp: RecordTotp,
        totpUriResult: OtpUriParser.OtpUriParserResult.Success,
        record: Record
    ): TotpEmitterInputData {
        // Combines the parsed secret, digits, algorithm and period with the record's TOTP id,
        // title and uid.
        return TotpEmitterInputData(
            totpUriResult.secret,
            totpUriResult.digits,
            totpUriResult.algorithm,
            totpUriResult.period,
            recordTotp.id,
            record.title,
            record.uid!!
        )
    }

    fun recordTotpClicked(record: Record) {
        // Generates a code on demand; a null code sends no event. postValue allows this to be
        // called off the main thread.
        val totpCode = recordTotpHelper.generateTotp(record)
        totpCode?.let { viewEventLiveData.postValue(ViewEvent(RecordDetailViewEvent.CopyTotpToClipboard(it))) }
    }

    internal fun viewEvent(viewEvent: RecordDetailViewEvent) {
        // Uses setValue, so callers must be on the main thread. The io-side chains reach it only
        // after observeOn main or inside launchOnMain.
        viewEventLiveData.value = ViewEvent(viewEvent)
    }

    fun onFileDownloadComplete(
        responseStatus: FileDownloadResponseStatus,
        file: Uri?, recordUid: String,
        fileName: String?
    ) {
        // Failed downloads end here. Only the file_plan_expired error code triggers an upsell; any
        // other failure produces no event.
        if (responseStatus is FileDownloadResponseStatus.Failure) {
            if (responseStatus.errorCode == FILE_PLAN_EXPIRED) {
                viewEvent(RecordDetailViewEvent.DisplayRecordFileUpsell(responseStatus.errorCode))
            }

            return
        }

        // On success, view permission is checked with a fresh emergency check. The three payment
        // results share the storage payment event. Any other result first sends PrepareToLoadFile
        // and then launches the file action on main.
        val result = recordViewFilesAllowedLogic.mayUserViewFiles(emergencyCheckProvider.getEmergencyCheck())

        when (result) {
            is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.RenewStorage -> {
                viewEvent(RecordDetailViewEvent.DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode))
            }
            is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpgrade -> {
                viewEvent(RecordDetailViewEvent.DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode))
            }
            is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpsellBasePlan -> {
                viewEvent(RecordDetailViewEvent.DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode))
            }
            else -> {
                // AllowedToViewFiles
                viewEvent(RecordDetailViewEvent.PrepareToLoadFile)
                coroutineHelper.launchOnMain(block = FileDownloadCompleteAction(file, recordUid, this, fileName))
            }
        }
    }

    internal suspend fun getDecryptedUri(fullUri: Uri, recordUid: String): Uri? =
        coroutineHelper.ioContext {
            getApplication<KeeperApp>().contentResolver.query(
                fullUri, RecordFileProvider.DECRYPTED_URI_PROJECTION,
                null, null, null
            ).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val path = cursor.getString(0)

                    if (path.isNotBlank()) return@use Uri.withAppendedPath(Uri.parse(path), recordUid)

                    return@use null
                }

                return@use null
            }
        }

    companion object {
        internal const val TAG = "RecordDetailViewModel"
        /**
         * Compared against the failure's errorCode in onFileDownloadComplete.
         */
        private const val FILE_PLAN_EXPIRED = "file_plan_expired"
    }

    fun isFreeRecordLimitReached(): Boolean {
        return freeRecordLimitHelper.isFreeRecordLimitReached()
    }

    /**
     * Both typer calls delegate directly to typerUseCase and return its results unchanged.
     */
    fun isTyperResolvedAndCertified() = typerUseCase.isTyperResolvedAndCertified()

    fun launchTyper(password: String) = typerUseCase.launchTyper(password)
}
