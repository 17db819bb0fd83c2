/*
 * Synchronizes a vault with the server: local changes are uploaded first, then sync-down pages are
 * fetched and applied, and finally records are saved and security scores are checked.
 * syncClearingToken blocks on syncDownInternal. That function processes each page while the next
 * page is being fetched, and it writes the continuation token onto the local user. syncOptionally
 * runs the upload steps and can start a full re-download through cancelSyncDown. State is shared
 * through the SyncHandlerObject flags and through emailAddress, which syncRecords loads and later
 * calls read. Each sync call subscribes to logout events while it runs, so a logout resets the
 * breach watch account cache.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.annotation.SuppressLint
import android.content.Context
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.auditevent.upload.AuditEventUploader
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.securityaudit.SetReusedPasswordsProcessor
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.syncapi.Added
import com.peldenia.android_apps.keeper.syncapi.SyncDownResponseHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncUpHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Between calls, an instance keeps emailAddress and syncRunning; all other collaborators are only
 * held and called.
 */
class SyncHandlerImpl(
    private val context: Context,
    private val contextProvider: CoroutineContextProvider,
    private val settings: SettingsInterface,
    private val syncUpHandler: SyncUpHandler<Record>,
    private val syncDownApi: SyncDownApi,
    private val syncDownResponseHandler: SyncDownResponseHandler<Record>,
    private val breachWatchAccountLoader: BreachWatchAccountLoader,
    private val userRepository: UserRepository,
    private val loginStatus: LoginStatus,
    private val recordDownloadHandler: RecordDownloadHandler,
    private val securityScoreChecker: SyncHandlerImplSecurityScoreChecker,
    private val eventBus: Bus,
    private val auditEventUploader: AuditEventUploader,
) : SyncHandler {

    private var syncRunning = false
    private var emailAddress: String = ""
    /**
     * Holds the logout subscription of each active sync call; every call disposes its own
     * subscription and deletes it from here before it returns.
     */
    private val disposables = CompositeDisposable()

    /**
     * Any result that is not Success yields null, and syncDownInternal treats null as a failed
     * sync.
     */
    private suspend fun fetchSyncDownResponse(continuationToken: ByteArray?): Vault.SyncDownResponse? =
        withContext(contextProvider.io) {
            (syncDownApi.syncDown(continuationToken) as? SyncDownApi.SyncDownResult.Success)?.syncDownResponse
        }

    private fun getBreachWatchAccount(): BreachWatchAccount = breachWatchAccountLoader.getCachedBreachWatchAccount()

    // Marks the next sync down as a full one and runs it with a cleared token
    private fun cancelSyncDown(canceled: AtomicBoolean) {
        SyncHandlerObject.syncInProgress = true
        syncClearingToken(canceled, true)
    }


    private fun setSyncRunning(syncRunning: Boolean) {
        this.syncRunning = syncRunning
    }

    /**
     * Paging resumes from the stored continuation token unless clearTokenFirst is set. In that
     * case, the token is nulled and persisted first, so paging starts from the beginning.
     */
    override fun syncClearingToken(canceled: AtomicBoolean, clearTokenFirst: Boolean): Boolean {
        if (canceled.get()) {
            breachWatchAccountLoader.reset()
        }

        val disposable = eventBus.observe(Bus.EventType.LOGOUT).take(1)
            .subscribe({
                breachWatchAccountLoader.reset()
            }, { })
        disposables.add(disposable)

        // With no logged-in user, the logout subscription is released before returning false, so
        // it does not stay in disposables.
        val status = loginStatus.localUser ?: run {
            disposable.dispose()
            disposables.delete(disposable)
            return false
        }

        if (clearTokenFirst) {
            status.userSettings.continuationToken = null
            userRepository.update(status)
        }

        // The caller's thread is blocked until paging, saving and the child audit upload have all
        // finished.
        val result = runBlocking {
            syncDownInternal(canceled, status.userSettings.continuationToken, status)
        }
        disposable.dispose()
        disposables.delete(disposable)
        return result
    }

    override fun syncOptionally(runSynchronously: Boolean, canceled: AtomicBoolean): Boolean {
        val disposable = eventBus.observe(Bus.EventType.LOGOUT).take(1)
            .subscribe({
                breachWatchAccountLoader.reset()
            }, { })
        disposables.add(disposable)

        // Every step runs, even when an earlier one fails
        val added = syncUpHandler.uploadChanges(canceled).success
        // The handler is given a callback that starts a blocking full sync down with a cleared
        // token, so this step can last as long as a complete download.
        val changed = syncUpHandler.resyncIfNeeded(canceled) { cancelSyncDown(canceled) }
        val breachWatch = syncUpHandler.syncBreachWatchPaid(getBreachWatchAccount().isPaid(), canceled)
        // Sends the address that syncRecords last loaded; before syncRecords runs, this is the
        // field's initial value.
        val userData = syncUpHandler.syncUserEmail(
            emailAddress,
            runSynchronously,
            canceled
        )
        disposable.dispose()
        disposables.delete(disposable)
        // All four results must be true; for example, an upload that succeeds followed by a failed
        // resync returns false.
        return added && changed && breachWatch && userData
    }


    override fun syncAll(canceled: AtomicBoolean): Added = syncUpHandler.uploadChanges(canceled)

    override fun syncRecords(canceled: AtomicBoolean): Boolean {
        SyncHandlerObject.lastSyncToken = null
        SyncHandlerObject.lastSyncEmail = null
        emailAddress = settings.getString("email_address")
        if (emailAddress.isEmpty()) {
            // An empty email stores a localized message in lastSyncToken and returns before a uid
            // is created.
            SyncHandlerObject.lastSyncToken = context.getString(R.string.InternetSync_bad_inputs_subscription_code)
            return false
        }

        ensureUidExists()
        return true
    }

    @SuppressLint("CheckResult")
    override fun reset() {
        // The flag is cleared after reused passwords are recomputed, so repeated reset calls do
        // nothing until a full sync sets the flag again.
        if (SyncHandlerObject.fullSyncRequired) {
            SetReusedPasswordsProcessor.newInstance(RecordDaoFacade(), context)
                .setReusedPasswords(syncDownResponseHandler.getHandlerType())
            SyncHandlerObject.fullSyncRequired = false
        }
    }

    private fun ensureUidExists() {
        val uid = settings.getString("uid")
        // Both an empty value and "0" count as a missing uid, and either is replaced with a new
        // Uid.
        if (uid.isEmpty() || uid == "0") {
            settings.save("uid", Uid().toString())
        }
    }

    private suspend fun syncDownInternal(
        canceled: AtomicBoolean,
        continuationToken: ByteArray?,
        localUser: LocalUser,
    ): Boolean = coroutineScope {
        // A canceled run stops before the audit upload or any fetch starts.
        if (canceled.get()) {
            return@coroutineScope false
        }

        // The audit upload is a child of this coroutineScope. It runs alongside paging, and this
        // function does not return until it finishes.
        launch(contextProvider.io) {
            auditEventUploader.uploadAuditEvents()
        }

        syncDownResponseHandler.prepare()

        // Entries are keyed by encoded record uid, so a later entry for the same uid replaces an
        // earlier one; within a page, drive entries override vault entries.
        val passwordReused = HashMap<String, Vault.SecurityScoreData>(1000)
        val changedRecords = ArrayList<Record>()

        var resultDeferred: Deferred<Vault.SyncDownResponse?>? = null

        var currentToken = continuationToken
        var isInitialSync = false
        var hasMore: Boolean
        do {
            // Use the prefetched page when there is one, otherwise fetch with the last token
            val response = resultDeferred?.await() ?: fetchSyncDownResponse(currentToken)
                ?: return@coroutineScope false
            if (response != null) {
                val nextToken = response.continuationToken.toByteArray()

                // The next page downloads while this page is processed. No prefetch is started
                // when the run is canceled or when this is the last page.
                resultDeferred = if (response.hasMore && !canceled.get()) {
                    async {
                        fetchSyncDownResponse(nextToken)
                    }
                } else {
                    null
                }

                // Only the first page's cacheStatus sets syncInProgress. For example, a first page
                // with CLEAR makes this a full sync for saveRecords and finishSync, even if later
                // pages differ.
                if (!isInitialSync) {
                    isInitialSync = true
                    SyncHandlerObject.syncInProgress =
                        response.cacheStatus == Vault.CacheStatus.CLEAR
                }

                response.securityScoreDataList.forEach {
                    passwordReused[it.recordUid.toEncodedString()] = it
                }
                response.keeperDriveData.securityScoreDataList.forEach {
                    passwordReused[it.recordUid.toEncodedString()] = it
                }

                // Runs on the default dispatcher. The callback collects every record the handler
                // reports as updated, for the security score check at the end.
                withContext(contextProvider.default) {
                    syncDownResponseHandler.processSyncDownResponse(
                        context,
                        response,
                        canceled,
                        localUser.id,
                        emailAddress
                    ) { updated ->
                        changedRecords.addAll(updated)
                    }
                }.also { results ->
                    setSyncRunning(results?.owner == true)
                }

                // The token is stored only when the run is not canceled, and it is persisted only
                // at the end of a completed run. currentToken still advances so the loop keeps a
                // consistent position.
                if (!canceled.get()) {
                    localUser.userSettings.continuationToken = nextToken
                }
                currentToken = nextToken
            }
            // A failed or non-Success fetch has already ended the sync with false above.
            hasMore = response?.hasMore == true
        } while (!canceled.get() && hasMore)

        // A run canceled during paging returns before records are saved or the token is persisted,
        // so the next sync resumes from the last persisted token.
        if (canceled.get()) {
            return@coroutineScope false
        }

        withContext(contextProvider.default) {
            // Receives the inverse of syncInProgress; for example, a first page with CLEAR passes
            // false here.
            recordDownloadHandler.saveRecords(canceled, SyncHandlerObject.syncInProgress.not()) { updated ->
                changedRecords.addAll(updated)
            }

            syncDownResponseHandler.finishSync(
                SyncHandlerObject.syncInProgress,
                canceled
            )

            //run these two can parallel
            val checkSecurityScoreJob = async {
                checkSecurityScores(changedRecords, passwordReused, canceled)
            }
            // Persisting the user, including the new continuation token, runs on io while the
            // score check runs on default. awaitAll rethrows the first failure.
            val syncTokenJob = async(contextProvider.io) {
                userRepository.update(localUser)
            }

            awaitAll(checkSecurityScoreJob, syncTokenJob)
        }
        // Reached only after the audit upload child has completed as well, because coroutineScope
        // waits for all of its children.
        return@coroutineScope true
    }

    /**
     * Forwards the arguments to the checker with the map first and the list second.
     */
    private fun checkSecurityScores(
        modifiedRecords: List<Record>,
        passwordReused: Map<String, Vault.SecurityScoreData>,
        canceled: AtomicBoolean,
    ) = securityScoreChecker.checkSecurityScores(passwordReused, modifiedRecords, canceled)

    companion object {
        private val TAG = SyncHandlerImpl::class.java.simpleName
    }
}
