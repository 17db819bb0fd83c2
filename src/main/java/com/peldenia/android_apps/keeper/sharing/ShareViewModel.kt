/*
 * Drives sharing of one record. The view sets the edit, share and transfer flags, then calls
 * validatePrepareAndShare, whose checks either post a ShareViewEvent and stop or pass the sharee
 * list to shareRecord. shareRecord looks up public keys on the IO context, and the result handler
 * fills usersAndKeys from them. It then sends either one add-shares request or, for several
 * sharees, any needed permission updates followed by one add-shares request. Every outcome reaches
 * the view through a single LiveData of ViewEvent-wrapped ShareViewEvents, and the permission JSON
 * fields must be set before validation because the checks read them.
 */
package com.peldenia.android_apps.keeper.sharing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDownloader
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor.GetPublicKeysResult
import com.peldenia.android_apps.keeper.common.sharing.Counter
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor.SendShareInviteResult
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI
import com.peldenia.android_apps.keeper.common.sharing.ShareHelper
import com.peldenia.android_apps.keeper.common.sharing.ShareUserAndKey
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.PublicKeyResponse
import kotlinx.coroutines.Job
import org.json.JSONObject

class ShareViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val shareRecord: Record,
    private val resourceProvider: ResourceProvider,
    private val publicKeysProcessor: GetPublicKeysProcessor,
    private val sendShareInviteProcessor: SendShareInviteProcessor,
    private val loginStatus: LoginStatus
): AndroidViewModel(application) {

    /**
     * Flags set by the view. Most readers test value == true, so an unset flag counts as false,
     * but checkIfAlreadySharedWith compares the raw nullable value.
     */
    private val canEditLiveData = MutableLiveData<Boolean>()
    fun canEdit(): LiveData<Boolean> = canEditLiveData
    private val canShareLiveData = MutableLiveData<Boolean>()
    fun canShare(): LiveData<Boolean> = canShareLiveData
    private val transferRecordLiveData = MutableLiveData<Boolean>()
    fun transferRecord(): LiveData<Boolean> = transferRecordLiveData

    private val _viewEventLiveData = MutableLiveData<ViewEvent<ShareViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<ShareViewEvent>> = _viewEventLiveData

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Kept so shareRecord and sendShareInvite can ignore a new request while their previous
     * coroutine is still active.
     */
    private var getPublicKeysJob: Job? = null
    private var sendShareInviteJob: Job? = null

    /**
     * Keys gathered by publicKeysSuccess are kept here and sent by the share calls.
     */
    private var usersAndKeys: MutableList<ShareUserAndKey> = mutableListOf()
    /**
     * Nothing in this class assigns these, so they must be filled before validatePrepareAndShare,
     * or the owner and already-shared checks find no owner and no earlier shares.
     */
    var ownerRecordPermission: JSONObject = JSONObject()
    var userRecordPermission: JSONObject = JSONObject()
    var sharedWithRecordPermissions: List<JSONObject> = listOf()
    var sharedFolderPermissions: List<JSONObject> = listOf()

    fun isOwner(): Boolean {
        // Characters at or below a space, including control characters, are trimmed from both
        // values before the case-insensitive compare, so surrounding whitespace and letter case do
        // not change the result.
        val owner = ownerRecordPermission.optString("username").trim { it <= ' ' }
        val userEmail = Database.getStringSetting("email_address").trim { it <= ' ' }
        return owner.equals(userEmail, true)
    }

    /**
     * optBoolean yields false when the key is missing, so a permission object that has not been
     * loaded reports not shareable.
     */
    fun canShareResponse(): Boolean = userRecordPermission.optBoolean("shareable")

    fun loadRecordPermissions(selectedRecordUid: String) {
        // Returns silently, posting no event.
        if (!loginStatus.isLoggedIn()) return

        // The transfer flag is read once here and handed to the listener, so a later
        // setTransferRecord does not change how this download's result is handled.
        RecordDownloader(getApplication()).includeShares().addRecord(selectedRecordUid).download(
            ReloadRecordPermissionsListener(_viewEventLiveData, transferRecordLiveData.value == true)
        )
    }

    /**
     * Checks run in a fixed order and the first failure stops the chain. Most checks post their
     * own event before returning false, but the login check posts nothing.
     */
    fun validatePrepareAndShare(shareesFromChips: Set<String>) {
        val shareesList = ArrayList(shareesFromChips)

        if (!checkForLoggedIn()) return
        if (!checkForPaidPlan()) return
        if (!checkForSharees(shareesList)) return
        if (!checkForSharingToSelf(shareesList)) return
        if (!checkSharingWithOwner(shareesList)) return
        // Stops only when every sharee is already shared with. all stops at the first sharee not
        // found, so AlreadySharedTo is posted for the found sharees up to that point. An empty set
        // never gets here because checkForSharees already rejected it.
        if (shareesFromChips.all { checkIfAlreadySharedWith(it, null) }) return
        // An unshared record and a pending transfer each hand the sharee list to the view in an
        // event instead of sharing. shareRecord is public, so it can be called with that list
        // afterwards.
        if (!checkFirstTimeRecordShare(shareesList)) return
        if (!checkForTransfer(shareesList)) return

        shareRecord(shareesList)
    }

    fun sendShareInvite(sendToEmail: String) {
        if (sendShareInviteJob?.isActive == true) return
        sendShareInviteJob = coroutineHelper.launchOnMain {
            // The processor runs on the IO context, and the result is handled back in the
            // main-launched coroutine. Results that are neither Success nor Failure post nothing.
            val result = coroutineHelper.ioContext { sendShareInviteProcessor.runSendShareInvite(sendToEmail) }
            if (result == SendShareInviteResult.Success) {
                viewEvent(ShareViewEvent.SendShareSuccess)
            } else if (result is SendShareInviteResult.Failure) {
                sendShareInviteFailure(result.errorStatus)
            }
        }
    }

    /**
     * With more than one sharee, sharees already shared with are counted instead of looked up, and
     * those whose stored flags differ from the current ones go to permissionChangeRequired. All
     * others go to receivedInvites for key lookup. Example: for a, b and c, with a and b shared
     * and only a's flags differing, counter.i is 2, permissionChangeRequired is [a] and
     * receivedInvites is [c].
     */
    fun shareRecord(sharees: List<String>) {
        if (getPublicKeysJob?.isActive == true) return

        // Keys from an earlier run must not be sent again.
        usersAndKeys.clear()
        val permissionChangeRequired = mutableListOf<String>()
        // i counts already-shared sharees here. multiShareRecord later resets it and reuses it as
        // a response count.
        val counter = Counter()
        val receivedInvites = mutableListOf<String>()

        // A lone sharee is never checked here, so it always goes to key lookup.
        sharees.forEach { sharee ->
            if (sharees.size > 1 && checkIfAlreadySharedWith(sharee, counter)) {
                counter.i++
                counter.alreadySharedCount++
                if (counter.permChange) permissionChangeRequired.add(sharee)

                // This holds only when every sharee was already shared with. The permission
                // updates then start at once, and the key lookup below still runs, with an empty
                // list.
                if (counter.i == sharees.size) {
                    multiShareRecord(permissionChangeRequired, counter, mutableListOf())
                }
            } else {
                receivedInvites.add(sharee)
            }
        }

        getPublicKeysJob = coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext { publicKeysProcessor.runPublicKeys(receivedInvites) }
            handleGetPublicKeysResult(receivedInvites, permissionChangeRequired, counter, result)
        }
    }

    /**
     * Posts the invite prompt first, then sends permission updates if any are needed, and finishes
     * with one add-shares request.
     */
    private fun multiShareRecord(permChangeRequired: List<String>, counter: Counter, emailsWithoutPublicKeys: List<String>) {
        if (emailsWithoutPublicKeys.isNotEmpty()) viewEvent(ShareViewEvent.InviteNonKeeperUsers(emailsWithoutPublicKeys))
        if (permChangeRequired.isEmpty()) {
            completeMultiShareRecord(counter, emailsWithoutPublicKeys)
        } else {
            // i is reset so that it now counts update responses.
            counter.i = 0
            showProgressBar()

            permChangeRequired.forEach {
                ShareAPI(getApplication(), API.ProgressType.NONE).execute(
                    ShareAPI.updateShare(
                        ShareHelper().buildShareUserAndKeys(it, shareRecord, null), if (canEditLiveData.value == true) ShareAPI.EditPermissionAction.ADD_EDIT else ShareAPI.EditPermissionAction.REMOVE_EDIT
                    ),
                    API.ResponseListener { _, _ ->
                        counter.i++

                        if (counter.i == permChangeRequired.size) {
                            // The listener ignores the response and only counts it, so a failed
                            // update still counts toward completion. Example: with two users
                            // needing changes, addShares is sent after the second response
                            // arrives.
                            completeMultiShareRecord(counter, emailsWithoutPublicKeys)
                        }
                    }
                )
            }
        }
    }

    private fun singleShareRecord(sharee: String) {
        // The progress bar is hidden only in the listener's completion lambda.
        showProgressBar()

        ShareAPI(getApplication(), API.ProgressType.NONE).execute(
            ShareAPI.addShares(usersAndKeys, canEditLiveData.value == true, canShareLiveData.value == true, transferRecordLiveData.value == true),
            SingleShareListener(_viewEventLiveData, sharee, resourceProvider, transferRecordLiveData.value == true) {
                hideProgressBar()
            }
        )
    }

    private fun completeMultiShareRecord(counter: Counter, emailsWithoutPublicKeys: List<String>) {
        // Passes false for the last flag where singleShareRecord passes the transfer flag, so this
        // path never requests a transfer.
        ShareAPI(getApplication(), API.ProgressType.NONE).execute(
            ShareAPI.addShares(usersAndKeys, canEditLiveData.value == true, canShareLiveData.value == true, false),
            ReallyCompleteMultiShareListener(_viewEventLiveData, counter, emailsWithoutPublicKeys) {
                hideProgressBar()
            }
        )
    }

    private fun handleGetPublicKeysResult(
        emailsForPublicKeys: List<String>,
        permissionChangeRequired: List<String>,
        counter: Counter,
        result: GetPublicKeysResult
    ) {
        when (result) {
            is GetPublicKeysResult.Success -> publicKeysSuccess(
                result.publicKeyData,
                emailsForPublicKeys,
                permissionChangeRequired,
                counter
            )
            is GetPublicKeysResult.Failure -> publicKeyFailure(result.errorJson)
            is GetPublicKeysResult.Pending -> showNoActiveShareRelationship(result.userName)
        }
    }

    /**
     * Sorts each key response into usable keys or per-user errors, posts the errors, and starts
     * sharing if at least one key was collected.
     */
    private fun publicKeysSuccess(publicKeyData: List<PublicKeyResponse>, emailsForPublicKeys: List<String>, permissionChangeRequired: List<String>, counter: Counter) {
        val emailsWithoutPublicKeys: MutableList<String> = mutableListOf()
        val errorCodeAndMessages: MutableMap<String, ErrorCodeAndMessage> = mutableMapOf() //Key = userName

        publicKeyData.forEach {
            val v3Record = isV3Record(shareRecord)

            val rsaKeyIsNullOrEmpty = isNullOrEmpty(it.publicKey)
            val eccKeyIsNullOrEmpty = isNullOrEmpty(it.publicEccKey)

            // Typed records need a non-empty ECC key and other records need a non-empty RSA key. A
            // response carrying only the other key type falls through to the error-code branch,
            // and one with neither a usable key nor an error code is dropped without any event.
            when {
                (v3Record && !eccKeyIsNullOrEmpty) -> usersAndKeys.addAll(ShareHelper().buildShareUserAndKeys(it.username, shareRecord, it))
                (!v3Record && !rsaKeyIsNullOrEmpty) -> usersAndKeys.addAll(ShareHelper().buildShareUserAndKeys(it.username, shareRecord, it))
                // Keyed by username, so a repeated username keeps only its last error.
                !it.errorCode.isNullOrBlank() -> errorCodeAndMessages[it.username] = ErrorCodeAndMessage(it.errorCode, it.message)
            }
        }

        // The no_active_share_exist code gets its own event naming the user, and any other code
        // shows the server's message.
        errorCodeAndMessages.keys.forEach { userName ->
            errorCodeAndMessages[userName]?.let { errorCodeAndMessage ->
                if (errorCodeAndMessage.errorCode == "no_active_share_exist") {
                    showNoActiveShareRelationship(userName)
                } else {
                    viewEvent(ShareViewEvent.ShareFailed(errorCodeAndMessage.message))
                }
            }
        }

        // Stops after the error events if no one yielded a key. Otherwise sharing goes ahead for
        // the users who did, even when others failed.
        if (usersAndKeys.isEmpty()) return

        startShareRecord(emailsForPublicKeys, counter, permissionChangeRequired, emailsWithoutPublicKeys)
    }

    private fun startShareRecord(emailsForPublicKeys: List<String>, counter: Counter, permissionChangeRequired: List<String>, emailsWithoutPublicKeys: List<String>) {
        // The path is chosen by how many emails were looked up, not how many keys came back: one
        // email goes through singleShareRecord, several go through multiShareRecord, and none does
        // nothing. Example: sharees a, b and c with a and b already shared leave only c looked up,
        // so the single path runs and permissionChangeRequired is not used.
        when {
            emailsForPublicKeys.size > 1 -> multiShareRecord(permissionChangeRequired, counter, emailsWithoutPublicKeys)
            emailsForPublicKeys.size == 1 -> singleShareRecord(emailsForPublicKeys[0])
        }
    }

    private fun showNoActiveShareRelationship(userName: String) {
        // The resource text carries an XXX placeholder that is replaced with the user name.
        viewEvent(ShareViewEvent.NoActiveShareRelationship(
            resourceProvider.getString(R.string.no_active_share_exist).replace("XXX", userName),
            userName
        ))
    }

    private fun publicKeyFailure(errorJson: JSONObject) {
        // Falls back to the generic unknown-error text when the error JSON has a blank message.
        val msg = errorJson.messageProp().ifBlank { resourceProvider.getString(R.string.unknown_error) }
        viewEvent(ShareViewEvent.ShareFailed(msg))
    }

    private fun checkForTransfer(sharees: List<String>): Boolean {
        if (transferRecordLiveData.value == true) {
            viewEvent(ShareViewEvent.TransferRecord(sharees))
            return false
        }
        return true
    }

    private fun checkFirstTimeRecordShare(emails: List<String>): Boolean {
        if (!shareRecord.isShared) {
            viewEvent(ShareViewEvent.FirstTimeShare(emails))
            return false
        }
        return true
    }

    private fun checkIfAlreadySharedWith(email: String, counter: Counter?): Boolean {
        var foundAlready = false

        for (perm in sharedWithRecordPermissions) {
            val username = perm.optString("username")

            // Only the stored username is trimmed, not the given email. The compare ignores case.
            if (username.trim().equals(email, ignoreCase = true)) {
                val isEditableChecked = canEditLiveData.value
                val isShareableChecked = canShareLiveData.value

                // A null flag differs from either stored boolean, so while the flags are unset
                // every match counts as a permission change. With several matching entries, the
                // last one decides permChange.
                counter?.permChange = (isEditableChecked != perm.optBoolean("editable")) || (isShareableChecked != perm.optBoolean("shareable"))
                foundAlready = true
            }
        }

        // During a transfer no AlreadySharedTo message is posted, but true is still returned.
        if (foundAlready && transferRecordLiveData.value != true && sharedWithRecordPermissions.size > 0) {
            val alreadyMsg = resourceProvider.getString(R.string.already_shared_with).replace("XXX", email)
            viewEvent(ShareViewEvent.AlreadySharedTo(alreadyMsg))
        }

        return foundAlready
    }

    private fun checkSharingWithOwner(sharees: List<String>): Boolean {
        val owner = ownerRecordPermission.optString("username")

        // This is an exact, case-sensitive match on the owner's username, unlike isOwner, which
        // ignores case and surrounding whitespace.
        if (sharees.indexOf(owner) != -1) {
            val sharingMessage = resourceProvider.getString(R.string.already_shared_with_owner).replace("XXX", owner)
            viewEvent(ShareViewEvent.CannotShareToOwner(sharingMessage))
            return false
        }

        return true
    }

    private fun checkForSharingToSelf(sharees: List<String>): Boolean {
        val profile = loginStatus.localUser
        // With no local user the lookup is for null, which the sharee list never contains, so the
        // check passes. The message inserts the stored email setting rather than the profile's
        // email.
        if (sharees.contains(profile?.primaryEmail)) {
            val circleMessage = resourceProvider.getString(R.string.unable_to_share_with_self2).replace("XXX", Database.getStringSetting("email_address"))
            viewEvent(ShareViewEvent.CannotShareToSelf(circleMessage))
            return false
        }
        return true
    }

    private fun checkForSharees(sharees: List<String>): Boolean {
        if (sharees.isEmpty()) {
            viewEvent(ShareViewEvent.PromptNobodyToShare)
            return false
        }
        return true
    }

    private fun checkForLoggedIn(): Boolean {
        if (loginStatus.isLoggedIn().not()) return false
        return true
    }

    private fun checkForPaidPlan(): Boolean {
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            viewEvent(ShareViewEvent.PromptForPayment(AppInitiatedPurchase.Id.share))
            return false
        }
        return true
    }

    /**
     * These setters use setValue, which LiveData allows only on the main thread.
     */
    fun setCanEdit(canEdit: Boolean) {
        canEditLiveData.value = canEdit
    }

    fun setCanShare(canShare: Boolean) {
        canShareLiveData.value = canShare
    }

    fun setTransferRecord(transfer: Boolean) {
        transferRecordLiveData.value = transfer
    }

    private fun showProgressBar() {
        _viewEventLiveData.value = ViewEvent(ShareViewEvent.ShowProgress(true))
    }

    private fun hideProgressBar() {
        _viewEventLiveData.value = ViewEvent(ShareViewEvent.ShowProgress(false))
    }

    /**
     * Every event gets a new ViewEvent wrapper and is set with setValue, so callers must be on the
     * main thread.
     */
    private fun viewEvent(viewEvent: ShareViewEvent) {
        _viewEventLiveData.value = ViewEvent(viewEvent)
    }

    /**
     * Posts the same payment prompt that checkForPaidPlan posts.
     */
    fun promptForSharePayment() {
        viewEvent(ShareViewEvent.PromptForPayment(AppInitiatedPurchase.Id.share))
    }

    // Typed records are shared with ECC keys, legacy records with RSA keys
    private fun isV3Record(record: Record): Boolean = record.isTyped

    /**
     * A missing key and a zero-length key are treated alike.
     */
    private fun isNullOrEmpty(b: ByteString?): Boolean = b == null || b.isEmpty

    private fun sendShareInviteFailure(statusString: String) {
    }

    /**
     * Holds the error code and message collected for one username in publicKeysSuccess.
     */
    data class ErrorCodeAndMessage(val errorCode: String, val message: String)
}
