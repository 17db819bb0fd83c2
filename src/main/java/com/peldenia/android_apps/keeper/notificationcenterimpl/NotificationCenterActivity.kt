/*
 * Shows the notification center as a Compose screen and passes every user action on it to
 * NotificationViewModel, which holds the screen state and emits view events back. onCreate first
 * subscribes to those events, then builds a scaffold with an app bar, a snackbar host and
 * NotificationCenterScreen drawn from the view model's current state. Event handling starts an
 * internet sync after a share invite is accepted or denied, or asks the view model to show a
 * subscription dialog. Accept, deny and shared-object clicks first call toggleRead on the row. A
 * shared object either ends the activity with a result code and its uid, or has its uid copied to
 * the clipboard.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperSnackbar
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.isUnread
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.veltalix.proto.GraphSync

class NotificationCenterActivity : BaseFragmentActivity() {

    /**
     * Built lazily on first access through the factory below, which receives the application.
     */
    private val viewModel: NotificationViewModel by viewModels { createViewModelFactory() }
    override fun tag(): String = TAG

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return NotificationViewModelFactory(application)
    }

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig()
    }

    companion object {
        /**
         * Log tag, returned by tag().
         */
        private val TAG = NotificationCenterActivity::class.java.simpleName

        /**
         * Explicit intent for starting this activity; it carries no extras.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, NotificationCenterActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so that events from the view model are handled from the moment
        // the activity is created.
        setupViewEvents()
        setContent {
            val snackbarHostState = remember { SnackbarHostState() }
            val markAllReadTitle = getString(R.string.mark_all_as_read)
            // Built once by remember, so the menu title is read from resources only on the first
            // composition and the menu holds a single item.
            val kebabState by remember {
                    mutableStateOf(
                        KeeperDropdownMenuState(
                            menuItemStates = listOf(
                                KeeperDropdownMenuItemState.StandardItemState(
                                    title = markAllReadTitle,
                                    text = markAllReadTitle
                                )
                            )
                        )
                    )
                }

            ComposeTheme(
                isTablet = isTablet(),
                layoutType = LayoutType.CENTER_PANE,
            ) {
                Scaffold(
                    topBar = {
                        NotificationCenterAppBar(
                            menuState = kebabState,
                            onMenuItemSelected = {
                                when (it) {
                                    // Menu items are matched by their title string. Any selection
                                    // whose title is not the mark-all-as-read text does nothing.
                                    markAllReadTitle -> {
                                        viewModel.markAllAsRead()
                                    }
                                }
                            },
                            onBackClick = { onUpAffordance() }
                        )
                    },
                    snackbarHost = {
                        SnackbarHost(snackbarHostState) { KeeperSnackbar(it) }
                    }
                ) { values ->

                    Column(
                        modifier = Modifier.padding(values),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Read on each composition of this column. The callbacks below capture
                        // this snapshot, so onToggleRead looks up the row that was drawn, not any
                        // newer state. If the uid is not in the list, the lookup yields null, null
                        // == false is false, and the call sends read = false.
                        val state = viewModel.currentUiState
                        NotificationCenterScreen(
                            state,
                            onToggleRead = { uid ->
                                // The view model takes the current state: a read row is sent
                                // back to unread, any other row is marked read.
                                val isRead = state.notifications
                                    .firstOrNull { it.uid == uid }?.isUnread() == false
                                viewModel.toggleRead(uid, read = isRead)
                            },
                            onSelectCategory = {
                                viewModel.categorySelected(it)
                            },
                            onSharedObjectClick = { uid, ref ->
                                sharedObjectClick(uid, ref)
                            },
                            onDenyClick = {
                                denyClick(it)
                            },
                            onAcceptClick = {
                                acceptClick(it)
                            },
                            onClearWorkflowAccessDenial = {
                                viewModel.clearDialog()
                            },
                            onSelectDenialReason = {
                                viewModel.setDenialReason(it)
                            },
                            onSetDenialOtherReason = {
                                viewModel.setDenialOtherReason(it)
                            },
                            onSetDenialExpanded = {
                                viewModel.setDenialExpanded(it)
                            },
                            onSendDenialForWorkflow = {
                                viewModel.submitWorkflowDenial()
                            },
                            onClearDenialDialog  = {
                                viewModel.clearWorkflowDenial()
                            },
                            onShowShowDenyWorkflowAccessDialog = {
                                viewModel.collapseDenialReasonMenu()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Up goes through the back dispatcher, so it acts exactly like the system back button.
     */
    private fun onUpAffordance() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupViewEvents() {
        viewModel.events.observe(this, ViewEventObserver(::handleViewEvent))
    }

    /**
     * Only the share-invite outcomes lead to work here. The workflow events and ShareInviteFailure
     * fall into the Unit branch and do nothing.
     */
    private fun handleViewEvent(event: NotificationViewEvent) {
        when (event) {
            is NotificationViewEvent.ShareInviteAccepted -> {
                // A success message starts a sync. A subscription error opens the dialog instead.
                // Any other failure message is dropped without feedback.
                if (ApiResponseMessageUtils.isSuccess(event.message)) {
                    SyncProvider(this).getInternetSyncTask().start()
                } else if (ApiExts.isSubscriptionError(event.message)) {
                    viewModel.showSubscriptionRequiredDialog(event.message)
                }
            }
            is NotificationViewEvent.ShareInviteDenied -> {
                // Unlike acceptance, a denial starts the sync without checking the response
                // message.
                startInternetSyncTask()
            }

            NotificationViewEvent.WorkflowAccessApproved, NotificationViewEvent.WorkflowAccessDenied,
                is NotificationViewEvent.ShareInviteFailure -> Unit
        }
    }

    /**
     * Sends read = false, the same value onToggleRead sends for a row that is still unread. It
     * then approves the notification through the view model.
     */
    private fun acceptClick(notification: KeeperUiNotification) {
        viewModel.toggleRead(notification.uid, read = false)
        viewModel.respondToNotification(approve = true, notificationUid = notification.uid)
    }

    /**
     * Same as acceptClick, but sends approve = false.
     */
    private fun denyClick(notification: KeeperUiNotification) {
        viewModel.toggleRead(notification.uid, read = false)
        viewModel.respondToNotification(approve = false, notificationUid = notification.uid)
    }

    /**
     * A blank uid copies nothing.
     */
    private fun copyUidToClipboard(reference: NotificationReference) {
        if (reference.uid.isNotBlank()) {
            ClipboardManager().copyToClipboard(
                this,
                reference.uid,
                false,
                true
            )
        }
    }

    /**
     * Records and folders with a non-blank textName end this activity and return the uid to the
     * caller under a type-specific result code. Every other case copies the uid. Example: an
     * RFT_REC reference with a blank textName stays on this screen and only copies its uid.
     */
    private fun sharedObjectClick(
        notificationUid: String,
        reference: NotificationReference
    ) {
        // Runs for every reference type, before the branch below decides whether to finish.
        viewModel.toggleRead(notificationUid, read = false)
        when (reference.refType) {
            GraphSync.RefType.RFT_REC -> {
                if (reference.textName.isNotBlank()) {
                    val intent = Intent()
                    // The caller reads the target's id from the "uid" extra.
                    intent.putExtra("uid", reference.uid)
                    // 200: open the referenced record
                    setResult(200, intent)
                    // finish right after setResult hands the result to the caller.
                    finish()
                } else {
                    copyUidToClipboard(reference)
                }
            }
            GraphSync.RefType.RFT_FOLDER -> {
                if (reference.textName.isNotBlank()) {
                    val intent = Intent()
                    intent.putExtra("uid", reference.uid)
                    // 201: open the referenced folder
                    setResult(201, intent)
                    finish()
                } else {
                    copyUidToClipboard(reference)
                }
            }
            else -> {
                // Reference types other than records and folders are never opened; at most their
                // uid is copied.
                copyUidToClipboard(reference)
            }
        }
    }
}
