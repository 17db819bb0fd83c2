/*
 * Backs the notification center screen: it streams the signed-in user's stored notifications from
 * the repository, resolves the names of the records, folders and teams they refer to, and
 * publishes a Compose state. That state holds the sorted list for the chosen category,
 * per-category counts, any open dialog and the workflow denial form. User actions, such as
 * toggling read state, marking all read, approving devices, answering share invites and approving
 * or denying workflow access, run their calls on the IO context through CoroutineHelper. Each then
 * updates the repository, emits a one-shot LiveData event or shows a dialog. The notifications
 * field keeps the full list that these actions search by uid, while the UI state holds only the
 * filtered view, and a once-a-minute loop rewrites relative times until onCleared stops it.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain.ApproveDeviceModel
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategory
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategoryType
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.isUnread
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.NotificationUtils
import com.peldenia.android_apps.keeper.notificationcenterimpl.converter.KeeperNotificationConverter
import com.peldenia.android_apps.keeper.routerservicecallapi.di.WorkflowAccessApiProvider
import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.utils.extensions.decodeToBytes
import com.peldenia.android_apps.keeper.utils.extensions.encodeToString
import com.peldenia.android_apps.keeper.utils.extensions.toByteString
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.AndroidDataProto
import com.veltalix.proto.GraphSync
import com.veltalix.proto.NotificationCenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * loginStatus defaults to the shared INSTANCE and contextProvider to the default provider; the io
 * context from contextProvider is used both by flowOn in getNotifications and, through
 * CoroutineHelper, by every withIoContext call.
 */
class NotificationViewModel(
    internal val settings: SettingsInterface,
    internal val notificationUtils: NotificationUtils,
    internal val notificationConverter: KeeperNotificationConverter,
    internal val dateUtil: DateUtil,
    internal val resourceProvider: ResourceProvider,
    internal val notificationRepository: NotificationRepository,
    internal val encrypter: Encrypter,
    internal val eciesCryptoHelper: EciesCryptoHelper,
    internal val recordDaoFacade: RecordDaoFacade,
    internal val sharedFolderService: SharedFolderService,
    internal val teamDao: TeamDAO,
    internal val markNotificationReadApi: MarkNotificationReadApi,
    internal val networkStatus: NetworkStatus,
    internal val shareInviteApi: ShareInviteApi,
    internal val approveDeviceModel: ApproveDeviceModel,
    internal val deviceApprovalRequestProvider: DeviceApprovalRequestProvider,
    internal val workflowAccessApiProvider: WorkflowAccessApiProvider,
    internal val publicKeysFetcher: PublicKeysFetcher,
    internal val loginStatus: LoginStatus = LoginStatus.INSTANCE,
    internal val syncProvider: SyncProvider,
    internal val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {
    /**
     * Full, unfiltered list from the latest repository emission. It is replaced as a whole on each
     * emission, and every action looks notifications up here by uid, not in the filtered list held
     * by the UI state.
     */
    internal var notifications: List<KeeperNotification> = mutableListOf()

    /**
     * Every launch in this class goes through this helper, which is built on viewModelScope and
     * the given context provider.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Each value is wrapped in ViewEvent, so an event such as an accepted share invite is
     * delivered as a one-shot message rather than as lasting screen state.
     */
    private val _events = MutableLiveData<ViewEvent<NotificationViewEvent>>()
    val events: LiveData<ViewEvent<NotificationViewEvent>>
        get() = _events

    /**
     * Starts with no notifications, a zero count for every category type and ALL selected, until
     * the first repository emission replaces the list and the counts.
     */
    private val _uiState = mutableStateOf(
        NotificationUiState(
            notifications = emptyList(),
            categories = NotificationUICategoryType.entries.map { NotificationUICategory(it, 0) },
            selectedCategory = NotificationUICategoryType.ALL
        )
    )

    /**
     * Reads the Compose state directly; callers copy this value and pass it to setUiState, so
     * fields they do not set are carried over.
     */
    val currentUiState: NotificationUiState
        get() = _uiState.value

    /**
     * getNotifications returns at once when no local user exists, so the screen then stays in its
     * empty initial state while the timer still runs.
     */
    init {
        getNotifications()
        setupTimeMapTimer()
    }

    // Checked by the timestamp refresh loop; set once the view model is cleared.
    private var timeMapTimerStopped = AtomicBoolean(false)

    /**
     * Starts two independent coroutines: one keeps collecting the repository flow for the life of
     * the scope, and the other requests the device approval list and discards the result.
     */
    fun getNotifications() {
        val userId = getCurrentUserIdOrNegative()

        // A negative id means there is no local user (see getCurrentUserIdOrNegative), so nothing
        // is collected.
        if (userId < 0) return

        coroutineHelper.launch {
            // flowOn moves the mapping step, including the record, folder and team lookups in
            // buildReferenceNames, onto the IO context, while collect runs in the launching
            // context.
            notificationRepository.getNotificationsFlow(userId)
                .map { entities ->
                    entities.map { entity ->
                        notificationConverter.toKeeperNotification(entity, buildReferenceNames(entity.notification))
                    }
                }
                .flowOn(contextProvider.io)
                .collect { items ->
                    notifications = items
                    // The field is assigned first so the sorting call, which is given this view
                    // model, works on the new list. The counts come straight from the unfiltered
                    // items, so every category shows its total whatever is selected.
                    setUiState(
                        currentUiState.copy(
                            notifications = categorySelectedSorted(
                                currentUiState.selectedCategory,
                                this@NotificationViewModel
                            ),
                            categories = getCategoryCounts(items)
                        )
                    )
                }
        }

        // Only fetches the requests; deviceApproval later asks the provider again and matches
        // against what it returns.
        coroutineHelper.launch {
            coroutineHelper.withIoContext {
                deviceApprovalRequestProvider.getDeviceApprovalRequests()
            }
        }
    }

    /**
     * Updates only the notifications currently shown in the UI state; the full notifications field
     * keeps its old relativeTime until the next repository emission rebuilds it.
     */
    private fun refreshTimestamps() {
        // timeInSeconds is scaled to milliseconds before formatting, e.g. 90 seconds becomes
        // 90_000 ms, and a null result from the formatter becomes an empty string.
        val updatedItems = currentUiState.notifications
            .map { notification ->
                notification.copy(
                    relativeTime = dateUtil.formatRelativeTime(
                        timestamp = notification.timeInSeconds * 1000L,
                        resourceProvider = resourceProvider
                    ).orEmpty()
                )
            }

        setUiState(
            currentUiState.copy(
                notifications = updatedItems
            )
        )
    }

    /**
     * The read flag chooses the status sent: true asks for NRS_UNREAD and the default false asks
     * for NRS_READ.
     */
    fun toggleRead(notificationUid: String, read: Boolean = false) {
        // Without a network an error dialog is shown and neither the server nor the local store is
        // changed.
        if (!networkStatus.isNetworkAvailable()) {
            showDialog(
                title = resourceProvider.getString(R.string.Error),
                message = resourceProvider.getString(R.string.Wi_FiOrDCRequired),
                isError = true,
            )
            return
        }

        coroutineHelper.launch {
            // Declared outside the IO block because the success branch below needs the status that
            // was sent in order to store it locally.
            var readStatus = NotificationCenter.NotificationReadStatus.NRS_UNSPECIFIED
            val result = coroutineHelper.withIoContext {
                readStatus = if (read) {
                    NotificationCenter.NotificationReadStatus.NRS_UNREAD
                } else {
                    NotificationCenter.NotificationReadStatus.NRS_READ
                }
                markNotificationReadApi.markNotificationsRead(listOf(readStatusUpdate(notificationUid, readStatus)))
            }

            when (result) {
                is MarkNotificationReadApi.MarkNotificationReadApiResult.Success -> {
                    // The local read status is written only after the server accepts it, and only
                    // when a local user exists; the repository flow then re-emits, which refreshes
                    // the list and the counts.
                    val userId = getCurrentUserIdOrNegative()
                    if (userId >= 0) {
                        // timeInSeconds is the current wall-clock time truncated to whole seconds,
                        // e.g. 12_345_678 ms gives 12_345.
                        notificationRepository.saveReadStatus(
                            NotificationReadStatusEntity(
                                userId = userId,
                                uid = notificationUid,
                                readStatus = readStatus.number,
                                timeInSeconds = System.currentTimeMillis() / 1000
                            )
                        )
                    }
                }
                is MarkNotificationReadApi.MarkNotificationReadApiResult.Failure -> {
                    // Falls back to the generic unknown-error text when the failure message parsed
                    // from the JSON response is blank.
                    val message = ApiExts.getFailureMessage(
                        result.jsonResponse
                    ).ifBlank { resourceProvider.getString(
                        R.string.unknown_error
                    ) }
                    showDialog(resourceProvider.getString(R.string.Error), message)
                }
            }
        }
    }

    /**
     * Sends a single NRS_LAST update for the newest notification rather than one update per
     * notification.
     */
    fun markAllAsRead() {
        if (!networkStatus.isNetworkAvailable()) {
            showDialog(
                title = resourceProvider.getString(R.string.Error),
                message = resourceProvider.getString(R.string.Wi_FiOrDCRequired),
                isError = true,
            )
            return
        }
        coroutineHelper.launch {
            var mostRecentNotificationDate: Long? = null

            val result = coroutineHelper.withIoContext {
                // The latest date is read before the request is sent, and only that date is passed
                // to the repository. An empty list gives null, and the local update below is then
                // skipped.
                // NRS_LAST on the newest notification marks it and every older one as read.
                val newest = notifications.maxByOrNull { it.timeInSeconds }
                // Ties on timeInSeconds resolve to the first matching element in list order,
                // because maxByOrNull keeps the earlier of two equal keys.
                mostRecentNotificationDate = newest?.timeInSeconds
                if (newest == null) {
                    // An empty list never reaches the server; the synthetic Failure with an empty
                    // JSON object routes it to the error dialog below.
                    MarkNotificationReadApi.MarkNotificationReadApiResult.Failure(JSONObject())
                } else {
                    markNotificationReadApi.markNotificationsRead(
                        listOf(readStatusUpdate(newest.uid, NotificationCenter.NotificationReadStatus.NRS_LAST))
                    )
                }
            }

            when (result) {
                is MarkNotificationReadApi.MarkNotificationReadApiResult.Success -> {
                    val userId = getCurrentUserIdOrNegative()
                    val date = mostRecentNotificationDate
                    if (userId >= 0 && date != null) {
                        // The repository is given the newest date only, and the user id check
                        // mirrors toggleRead so no write happens without a local user.
                        notificationRepository.markNotificationsRead(userId, date)
                    }
                }
                is MarkNotificationReadApi.MarkNotificationReadApiResult.Failure -> {
                    val message = ApiExts.getFailureMessage(
                        result.jsonResponse
                    ).ifBlank { resourceProvider.getString(
                        R.string.unknown_error
                    ) }
                    showDialog(resourceProvider.getString(R.string.Error), message)
                }
            }
        }
    }

    /**
     * Three checks run in order: the notification must exist (otherwise the call does nothing),
     * its public key must decode (otherwise the unavailable dialog appears), and the user must be
     * logged in (otherwise the error-with-code dialog appears).
     */
    fun deviceApproval(approve: Boolean, notificationUid: String) {
        val notification = notifications.firstOrNull {
            it.uid == notificationUid
        } ?: return

        val publicEccKey = decodeEccKey(notification)
        val username = notification.senderEmail
        if (publicEccKey != null) {
            if (loginStatus.isLoggedIn()) {
                coroutineHelper.launch {
                    val request = coroutineHelper.withIoContext {
                        // A request matches only when both the username and the device public key
                        // agree; contentEquals compares the key bytes, since == on arrays compares
                        // references.
                        deviceApprovalRequestProvider.getDeviceApprovalRequests().find {
                            it.username == username && it.devicePublicKey.contentEquals(publicEccKey)
                        }
                    }
                    // A notification whose request is no longer pending on the server is treated
                    // the same as an expired one.
                    if (request == null) {
                        showDialog(
                            resourceProvider.getString(R.string.notification_unavailable),
                            resourceProvider.getString(R.string.nc_expired_not_exists)
                        )
                        return@launch
                    }
                    // The approval is sent and then a sync runs on the same IO call, so sync's
                    // blocking execute does not run on the launching context.
                    coroutineHelper.withIoContext {
                        approveDeviceModel.sendDeviceApprovalRequest(
                            request.encryptedDeviceToken,
                            request.devicePublicKey,
                            approve
                        )
                        sync()
                    }
                }
            } else {
                showDialog(
                    resourceProvider.getString(R.string.Error),
                    getErrorMessageWithCode(R.integer.device_approval_not_logged_in)
                )
            }
        } else {
            showDialog(
                resourceProvider.getString(R.string.notification_unavailable),
                resourceProvider.getString(R.string.nc_expired_not_exists)
            )
        }
    }

    /**
     * Builds the protobuf update shared by toggleRead and markAllAsRead; the uid string is
     * converted to bytes with toByteString.
     */
    private fun readStatusUpdate(
        uid: String,
        status: NotificationCenter.NotificationReadStatus
    ): NotificationCenter.ReadStatusUpdate = NotificationCenter.ReadStatusUpdate.newBuilder()
        .setNotificationUid(uid.toByteString())
        .setStatus(status)
        .build()

    /**
     * Returns null when the notification carries no public key, which deviceApproval treats as an
     * unavailable notification.
     */
    private fun decodeEccKey(notification: KeeperNotification): ByteArray? =
        notification.publicKey?.let { decodeToBytes(it) }

    /**
     * A missing notification and a notification without a sender email both lead to the same
     * unavailable dialog, because the safe call leaves username null in either case.
     */
    fun acceptShareInvitation(notificationUid: String) {
        val notification = notifications.firstOrNull {
            it.uid == notificationUid
        }

        val username = notification?.senderEmail
        if (username == null) {
            showDialog(
                message = resourceProvider.getString(R.string.nc_expired_not_exists),
                title = resourceProvider.getString(R.string.notification_unavailable),
            )
            return
        }

        coroutineHelper.launch {
            val response = coroutineHelper.withIoContext {
                acceptShareInvitationResponse(this@NotificationViewModel, username)
            }

            when (response) {
                is ShareInviteApi.ShareInviteApiResult.Success -> {
                    // The outcome is reported as a one-shot event carrying the API payload, not as
                    // a dialog in the UI state.
                    emitEvent(NotificationViewEvent.ShareInviteAccepted(response.response))
                }
                is ShareInviteApi.ShareInviteApiResult.Failure -> {
                    emitEvent(NotificationViewEvent.ShareInviteFailure(response.error))
                }
            }

            // The refresh runs after either outcome, once the event has been posted.
            coroutineHelper.withIoContext {
                acceptShareInvitationRefresh(this@NotificationViewModel)
            }
        }
    }

    /**
     * Mirrors acceptShareInvitation, but a missing notification or email shows a generic error
     * carrying a code rather than the unavailable message.
     */
    fun denyShareInvitation(notificationUid: String) {
        val notification = notifications.firstOrNull {
            it.uid == notificationUid
        }

        val username = notification?.senderEmail
        if (username == null) {
            showDialog(
                message = getErrorMessageWithCode(R.integer.nc_deny_share_invite_no_email),
                title = resourceProvider.getString(R.string.Error),
            )
            return
        }

        coroutineHelper.launch {
            val response = coroutineHelper.withIoContext {
                denyShareInvitationResponse(this@NotificationViewModel, username)
            }

            when (response) {
                is ShareInviteApi.ShareInviteApiResult.Success -> {
                    emitEvent(NotificationViewEvent.ShareInviteDenied(response.response))
                }
                is ShareInviteApi.ShareInviteApiResult.Failure -> {
                    emitEvent(NotificationViewEvent.ShareInviteFailure(response.error))
                }
            }

            coroutineHelper.withIoContext {
                denyShareInvitationRefresh(this@NotificationViewModel)
            }
        }
    }

    /**
     * Dispatches on notification type, and each handled branch returns. A missing notification, an
     * unhandled type or a workflow request without a workflow reference ends in a dialog instead:
     * the first two fall through to the unavailable dialog at the end.
     */
    fun respondToNotification(approve: Boolean, notificationUid: String) {
        val notification = notifications.firstOrNull {
            it.uid == notificationUid
        }

        notification?.let {
            when (it.notificationType) {
                NotificationCenter.NotificationType.NT_DEVICE_APPROVAL -> {
                    deviceApproval(approve, notificationUid)
                    return
                }
                NotificationCenter.NotificationType.NT_SHARE_APPROVAL -> {
                    if (approve) {
                        acceptShareInvitation(notificationUid)
                    } else {
                        denyShareInvitation(notificationUid)
                    }
                    return
                }
                NotificationCenter.NotificationType.NT_APPROVAL_REQUEST -> {
                    // Uses the uid of the first shared object of workflow type; any later workflow
                    // references are ignored.
                    val workflowUid = it.sharedObjects
                        .find { ref -> ref.refType == GraphSync.RefType.RFT_WORKFLOW }
                        ?.uid

                    if (workflowUid == null) {
                        showDialog(
                            resourceProvider.getString(R.string.Error),
                            getErrorMessageWithCode(R.integer.nc_no_workflow_uid),
                        )
                        return
                    }

                    // Approval is sent at once, while denial only opens the reason form; the
                    // request goes out later from submitWorkflowDenial.
                    if (approve) {
                        approveWorkflowAccess(workflowUid)
                    } else {
                        showWorkflowDenialForm(notificationUid, workflowUid)
                    }
                    return
                }
                else -> {}
            }
        }

        showDialog(
            resourceProvider.getString(R.string.notification_unavailable),
            resourceProvider.getString(R.string.nc_expired_not_exists),
        )
    }

    /**
     * String.replace swaps every "XXX" in the template for the integer resource, e.g. the template
     * "Error XXX" with the integer 12 gives "Error 12".
     */
    private fun getErrorMessageWithCode(errorCode: Int): String =
        resourceProvider.getString(R.string.unexpected_error_with_code).replace(
            oldValue = "XXX",
            newValue = resourceProvider.getInteger(errorCode).toString(),
        )

    /**
     * Replaces the whole state, so any update must start from a copy of currentUiState to keep the
     * other fields.
     */
    fun setUiState(uiState: NotificationUiState) {
        _uiState.value = uiState
    }

    /**
     * Sorting for the new category runs on the IO context, and the list and the selected category
     * are then set together in one state update.
     */
    fun categorySelected(category: NotificationUICategoryType) {
        coroutineHelper.launch {
            val sortedNotifications = coroutineHelper.withIoContext {
                categorySelectedSorted(category, this@NotificationViewModel)
            }
            setUiState(
                currentUiState.copy(
                    notifications = sortedNotifications,
                    selectedCategory = category
                )
            )
        }
    }

    /**
     * Removes only the dialog; the list, the counts and any open denial form stay as they are.
     */
    fun clearDialog() = setUiState(
        currentUiState.copy(
            dialog = null,
        )
    )

    /**
     * The result is matched by equality for Success and by type for Error, which carries the
     * response that the message is read from. The refresh runs after either outcome.
     */
    fun approveWorkflowAccess(workflowUid: String) {
        coroutineHelper.launch {
            val approveResult = coroutineHelper.withIoContext {
                approveWorkflowAccessResponse(this@NotificationViewModel, workflowUid)
            }

            when (approveResult) {
                ApproveOrDenyWorkflowAccessApi.ApproveOrDenyWorkflowAccessResult.Success -> {
                    emitEvent(NotificationViewEvent.WorkflowAccessApproved)
                }
                is ApproveOrDenyWorkflowAccessApi.ApproveOrDenyWorkflowAccessResult.Error -> {
                    // A blank message parsed from the error response is replaced by the generic
                    // unknown-error text.
                    showDialog(
                        title = resourceProvider.getString(R.string.Error),
                        message = ApiExts.getErrorMessage(approveResult.response)
                            .ifBlank {
                                resourceProvider.getString(
                                    R.string.unknown_error
                                )
                            },
                    )
                }
            }

            coroutineHelper.withIoContext {
                approveWorkflowAccessRefresh(this@NotificationViewModel)
            }
        }
    }

    fun clearWorkflowDenial() {
        setUiState(currentUiState.copy(workflowDenialUiState = null))
    }

    /**
     * This and the other denial form setters below do nothing while no form is open, because each
     * returns early on a null workflowDenialUiState.
     */
    fun collapseDenialReasonMenu() {
        val denialState = currentUiState.workflowDenialUiState ?: return
        setUiState(
            currentUiState.copy(
                workflowDenialUiState = denialState.copy(
                    mainReasonExpanded = false
                )
            )
        )
    }

    fun setDenialReason(reason: String) {
        val denialState = currentUiState.workflowDenialUiState ?: return
        // The free-text field appears only when the chosen reason is exactly the last option
        // string built in showWorkflowDenialForm.
        val showOtherReason = reason == resourceProvider.getString(
            R.string.fastfill_save_to_other
        )
        setUiState(
            currentUiState.copy(
                workflowDenialUiState = denialState.copy(
                    mainReason = reason,
                    showOtherReason = showOtherReason,
                    denialAllowed = if (showOtherReason) {
                        denialState.otherReason.isNotBlank()
                    } else {
                        reason.isNotBlank()
                    },
                    mainReasonExpanded = false
                )
            )
        )
    }

    /**
     * denialAllowed here follows the typed text alone.
     */
    fun setDenialOtherReason(otherReason: String) {
        val denialState = currentUiState.workflowDenialUiState ?: return
        setUiState(
            currentUiState.copy(
                workflowDenialUiState = denialState.copy(
                    otherReason = otherReason,
                    denialAllowed = otherReason.isNotBlank(),
                )
            )
        )
    }

    fun setDenialExpanded(expanded: Boolean) {
        val denialState = currentUiState.workflowDenialUiState ?: return
        setUiState(
            currentUiState.copy(
                workflowDenialUiState = denialState.copy(
                    mainReasonExpanded = expanded
                )
            )
        )
    }

    /**
     * Several steps run in sequence, and any of them can stop with an error dialog: find the
     * notification named in the form, fetch the sender's public keys on IO, encrypt the chosen
     * reason on the default context, then send the denial.
     */
    fun submitWorkflowDenial() {
        val denialState = currentUiState.workflowDenialUiState ?: return

        coroutineHelper.launch {
            val notification = notifications.find { it.uid == denialState.notificationUid }
            if (notification == null) {
                showDialog(
                    resourceProvider.getString(R.string.Error),
                    getErrorMessageWithCode(R.integer.nc_workflow_not_found),
                )
                return@launch
            }
            // When the free-text field is shown, the typed reason replaces the chosen option.
            val reason = if (denialState.showOtherReason) {
                denialState.otherReason
            } else {
                denialState.mainReason
            }

            val getPublicKeysResult = coroutineHelper.withIoContext {
                fetchSenderKeys(notification)
            }
            val keyMapResult = getPublicKeysResult.data
            // The key map is indexed by the sender email, so a response without that email, or
            // without an ECC key for it, ends in the key-not-found error.
            val publicKeyResponse = keyMapResult[notification.senderEmail]
            val publicKeyBytes = publicKeyResponse?.publicEccKey?.toByteArray()
            if (publicKeyBytes == null) {
                showDialog(
                    resourceProvider.getString(R.string.Error),
                    getErrorMessageWithCode(R.integer.nc_public_key_not_found),
                )
                return@launch
            }
            val encryptedReason = coroutineHelper.withDefaultContext {
                encryptWorkflowDenialReason(reason, publicKeyBytes)
            }
            // The form is closed before the denial is sent and also when encryption fails, so a
            // retry needs the form to be opened again from the notification.
            clearWorkflowDenial()

            // A null result from encryption shows an encryption error, and no request is sent.
            encryptedReason?.let {
                denyWorkflowAccess(denialState.workflowUid, it)
            }
                ?: showDialog(
                    resourceProvider.getString(R.string.Error),
                    getErrorMessageWithCode(R.integer.nc_encryption_fail),
                )
        }
    }

    /**
     * Runs in its own coroutine; the outcome is reported as an event or a dialog, and the refresh
     * runs after either outcome.
     */
    private fun denyWorkflowAccess(workflowUid: String, encryptedReason: ByteArray) {
        coroutineHelper.launch {
            val denyResult = coroutineHelper.withIoContext {
                denyWorkflowAccessResponse(this@NotificationViewModel, workflowUid, encryptedReason)
            }

            when (denyResult) {
                ApproveOrDenyWorkflowAccessApi.ApproveOrDenyWorkflowAccessResult.Success -> {
                    emitEvent(NotificationViewEvent.WorkflowAccessDenied)
                }
                is ApproveOrDenyWorkflowAccessApi.ApproveOrDenyWorkflowAccessResult.Error -> {
                    showDialog(
                        title = resourceProvider.getString(R.string.Error),
                        message = ApiExts.getErrorMessage(denyResult.response)
                            .ifBlank {
                                resourceProvider.getString(
                                    R.string.unknown_error
                                )
                            },
                    )
                }
            }

            coroutineHelper.withIoContext {
                denyWorkflowAccessRefresh(this@NotificationViewModel)
            }
        }
    }

    /**
     * Only ALL, UNREAD and REQUESTS are counted, and they come out in that order because
     * mutableMapOf keeps insertion order. The !! calls cannot fail, since every key is seeded with
     * zero first.
     */
    private fun getCategoryCounts(notifications: List<KeeperNotification>): List<NotificationUICategory> {
        val counts = mutableMapOf(
            NotificationUICategoryType.ALL to 0,
            NotificationUICategoryType.UNREAD to 0,
            NotificationUICategoryType.REQUESTS to 0,
        )
        // Example: three notifications, two of them unread, with one of the unread ones in the
        // request category, give ALL 3, UNREAD 2, REQUESTS 1.
        for (notification in notifications) {
            counts[NotificationUICategoryType.ALL] = counts[NotificationUICategoryType.ALL]!! + 1
            if (notification.isUnread()) {
                counts[NotificationUICategoryType.UNREAD] = counts[NotificationUICategoryType.UNREAD]!! + 1
                // Only unread requests are counted for the requests category
                if (notification.categories.contains(NotificationCenter.NotificationCategory.NC_REQUEST.name)) {
                    counts[NotificationUICategoryType.REQUESTS] = counts[NotificationUICategoryType.REQUESTS]!! + 1
                }
            }
        }
        return counts.map { (type, count) -> NotificationUICategory(type, count) }
    }

    /**
     * Maps each referenced uid to a display name. A missing or undecryptable blob, or one that
     * fails to parse, yields an empty map, and a reference with no local entity maps to an empty
     * string.
     */
    internal fun buildReferenceNames(notification: NotificationEntity): Map<String, String> {
        val encryptedData = notification.sharedRefs ?: return emptyMap()
        val references = hashMapOf<String, String>()
        val refsData = encrypter.decrypt(encryptedData) ?: return emptyMap()
        val refs = try {
            AndroidDataProto.GraphSyncRefList.parseFrom(refsData).refsList
        } catch (e: InvalidProtocolBufferException) {
            emptyList()
        }
        refs.forEach {
            // The raw reference bytes are encoded to a string that serves as both the lookup uid
            // and the map key, so duplicate references collapse into one entry.
            it.value.toByteArray().encodeToString().also { uid ->
                when (it.type) {
                    GraphSync.RefType.RFT_REC -> references[uid] = recordDaoFacade.getRecord(uid)?.title.orEmpty()
                    GraphSync.RefType.RFT_FOLDER -> references[uid] = sharedFolderService.fetchFolder(uid)?.name.orEmpty()
                    GraphSync.RefType.RFT_TEAM -> references[uid] = teamDao.get(uid)?.name().orEmpty()
                    else -> {}
                }
            }
        }
        return references
    }

    /**
     * Returns -1 when there is no local user; every caller treats any negative value as "skip".
     */
    private fun getCurrentUserIdOrNegative(): Int =
        loginStatus.getLocalUser()?.id ?: -1

    /**
     * Builds the five reason options and opens the form for this notification and workflow. The
     * last option is the "other" string that setDenialReason compares against, and each item uses
     * its label as both title and text.
     */
    private fun showWorkflowDenialForm(notificationUid: String, workflowUid: String) {
        val mainReasonOptions = listOf(
            resourceProvider.getString(R.string.incomplete_information),
            resourceProvider.getString(R.string.policy_violation),
            resourceProvider.getString(R.string.non_business_use),
            resourceProvider.getString(R.string.further_review),
            resourceProvider.getString(R.string.fastfill_save_to_other)
        ).map {
            KeeperDropdownMenuItemState.StandardItemState(
                title = it,
                text = it
            )
        }
        val menuState = KeeperDropdownMenuState(mainReasonOptions)
        val denialState = WorkflowDenialUiState(
            mainReasonOptions = menuState,
            workflowUid = workflowUid,
            notificationUid = notificationUid,
        )
        setUiState(
            currentUiState.copy(
                workflowDenialUiState = denialState,
            )
        )
    }

    fun showSubscriptionRequiredDialog(response: JSONObject) {
        // optString returns an empty string when the response has no message key, so the dialog
        // then shows only its title.
        val message = response.optString("message")
        setUiState(
            currentUiState.copy(
                dialog = NotificationDialog(
                    resourceProvider.getString(R.string.subscription_required),
                    message,
                    resourceProvider.getString(R.string.OK),
                    true
                )
            )
        )
    }

    /**
     * Called on the IO context from deviceApproval, after the approval is sent. Without a network
     * it shows an error dialog instead of syncing.
     */
    fun sync() {
        if (!networkStatus.isNetworkAvailable()) {
            showDialog(
                title = resourceProvider.getString(R.string.Error),
                message = resourceProvider.getString(R.string.Wi_FiOrDCRequired),
                isError = true,
            )
            return
        }
        try {
            // execute blocks until the sync task finishes, and any of the three caught exceptions
            // simply ends the sync without a dialog.
            syncProvider.getInternetSyncTask().execute()
        } catch (e: InterruptedException) {
            // An interrupted or failed sync is ignored here
        } catch (e: ExecutionException) {
            // An interrupted or failed sync is ignored here
        } catch (e: CancellationException) {
            // An interrupted or failed sync is ignored here
        }
    }

    fun emitEvent(event: NotificationViewEvent) {
        // postValue may be called from background threads, and the value is delivered on the main
        // thread; several posts made before delivery collapse into the last one.
        _events.postValue(ViewEvent(event))
    }

    fun setupTimeMapTimer() {
        // A fresh flag is created on each call, so a loop started earlier keeps running unless it
        // was stopped before this call.
        timeMapTimerStopped = AtomicBoolean(false)
        coroutineHelper.launch {
            // Keeps the relative times of the shown notifications up to date
            while (!timeMapTimerStopped.get()) {
                // The first refresh happens one minute after start, not immediately, and the loop
                // exits only after the delay that is running when the flag is set.
                delay(TimeUnit.MINUTES.toMillis(1))
                refreshTimestamps()
            }
        }
    }

    /**
     * Only one dialog is held at a time, so a new call replaces any dialog already shown; isError
     * defaults to true.
     */
    fun showDialog(
        title: String,
        message: String,
        actionButtonText: String = resourceProvider.getString(R.string.OK),
        isError: Boolean = true,
    ) {
        setUiState(
            currentUiState.copy(
                dialog = NotificationDialog(title, message, actionButtonText, isError)
            )
        )
    }

    fun stopTimeMapTimer() {
        timeMapTimerStopped.set(true)
    }

    /**
     * The flag is set before the base class clears the view model.
     */
    override fun onCleared() {
        stopTimeMapTimer()
        super.onCleared()
    }
}
