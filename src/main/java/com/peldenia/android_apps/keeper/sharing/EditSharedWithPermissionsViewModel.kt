/*
 * Backs a screen for changing how one record is shared with one user. setup loads the record and
 * parses that user's permission JSON; Compose state flags and derived strings then describe what
 * the owner may change. Transfer, resend or cancel invite, and edit/share toggles each launch a
 * coroutine that calls the share API through the coroutine helper and publishes a success or
 * failure result as a one-shot ViewEvent on viewEvents. setup must finish first: edits are ignored
 * until permissions are parsed, and invite actions read the username from that JSON, while
 * transfer uses the username passed to setup.
 */
package com.peldenia.android_apps.keeper.sharing

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI.EditPermissionAction
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI.EditPermissionAction.ADD_EDIT
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI.EditPermissionAction.ADD_SHAREABLE
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI.EditPermissionAction.REMOVE_EDIT
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI.EditPermissionAction.REMOVE_SHAREABLE
import com.peldenia.android_apps.keeper.common.sharing.ShareHelper
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.CancelShareToFail
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.CancelShareToSuccess
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.EditPermissionsFail
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.EditPermissionsSuccess
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.ResendInviteFail
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.ResendInviteSuccess
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.TransferRecordsFail
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults.TransferRecordsSuccess
import com.peldenia.android_apps.keeper.sharing.PermissionType.EDIT
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class EditSharedWithPermissionsViewModel @Inject constructor(
    application: Application,
    private val provider: ResourceProvider,
    private val loginStatus: LoginStatus = LoginStatus.INSTANCE,
    private val recordDaoFacade: RecordDaoFacade,
    private val api: API,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : AndroidViewModel(application) {
    /**
     * Built on viewModelScope, so launched work is cancelled when the ViewModel is cleared; the
     * context provider is a constructor parameter so the dispatchers can be replaced.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Null until setup's record lookup completes, or if the lookup returns null; every action that
     * needs the record checks or dereferences this.
     */
    val fragmentPasswordRecord = mutableStateOf<Record?>(null)

    /**
     * Starts as the shared EMPTY_PERMISSIONS instance and is replaced only when setup parses valid
     * JSON; a parse failure leaves the earlier value in place.
     */
    private var selectedPasswordRecordPermissions: JSONObject = EMPTY_PERMISSIONS
    /**
     * The username argument from setup, used only by transferRecord; the other actions use
     * username, which comes from the permissions JSON.
     */
    private var selectedUser = ""

    private val _viewEvents = MutableLiveData<ViewEvent<EditSharedWithPermissionsResults>>()
    val viewEvents: LiveData<ViewEvent<EditSharedWithPermissionsResults>>
        get() = _viewEvents

    /**
     * Resolved once at construction, unlike the removal messages below, which are rebuilt on each
     * read.
     */
    val transferOwnershipMessage = provider.getString(R.string.transfer_warning)

    val canEdit = mutableStateOf(false)
    val canShare = mutableStateOf(false)

    /**
     * False while no record is loaded, which also forces canEdit and canShare to false.
     */
    val isOwner: Boolean
        get() = fragmentPasswordRecord.value?.isOwner() == true
    /**
     * optString already returns an empty string for a missing key, so the elvis fallback is rarely
     * reached.
     */
    val username: String
        get() = selectedPasswordRecordPermissions.optString("username") ?: ""
    /**
     * False while the field still holds EMPTY_PERMISSIONS, meaning setup has not yet parsed the
     * permissions JSON.
     */
    val hasPermissions: Boolean
        get() = selectedPasswordRecordPermissions != EMPTY_PERMISSIONS

    /**
     * Fills the XXX placeholder with the user from the JSON; for a string like "XXX will be
     * removed" and username "a@b", the result is "a@b will be removed".
     */
    val removeFromRecordMessage: String
        get() = provider.getString(R.string.share_will_be_removed_from_record).replace("XXX", username)
    val removeFromAllRecordsMessage: String
        get() = provider.getString(R.string.share_will_be_removed_from_all_records)
            .replace("XXX", username)

    /**
     * True only when the JSON has awaiting_approval set to true; optBoolean yields false when the
     * key is missing.
     */
    val resendInvite: Boolean
        get() = selectedPasswordRecordPermissions.optBoolean("awaiting_approval")

    /**
     * Checked in order: logged in, permissions parsed, record uid present. A null record gives a
     * null uid, which isNullOrBlank treats as blank, so this also guards against a missing record.
     */
    private val isEditValidated: Boolean
        get() = when {
            !loginStatus.isLoggedIn() -> false
            !hasPermissions -> false
            fragmentPasswordRecord.value?.uid.isNullOrBlank() -> false
            else -> true
        }

    /**
     * selectedUser is set before the IO lookup, so transferRecord can see the new user while the
     * old record and permissions are still held.
     */
    fun setup(recordUid: String?, recordPermissionsJson: String, username: String) {
        coroutineHelper.launchOnMain {
            selectedUser = username
            val record = coroutineHelper.ioContext {
                recordDaoFacade.getRecord(recordUid)
            }

            fragmentPasswordRecord.value = record
            // A malformed JSON string is swallowed: permissions keep their earlier value and
            // canEdit/canShare are not recomputed.
            try {
                selectedPasswordRecordPermissions = JSONObject(recordPermissionsJson)
                updateCanEdit()
                updateCanShare()
            } catch (e: JSONException) {
            }
        }
    }

    private fun updateCanEdit() {
        // Non-owners always get false whatever the JSON says; owners get the editable flag, false
        // if missing.
        canEdit.value = if (isOwner) selectedPasswordRecordPermissions.optBoolean("editable") else false
    }

    /**
     * Same rule as updateCanEdit, but driven by the shareable flag.
     */
    private fun updateCanShare() {
        canShare.value = if (isOwner) selectedPasswordRecordPermissions.optBoolean("shareable") else false
    }

    /**
     * Hands ownership of the loaded record to the user passed to setup, wrapped in a one-element
     * list for the share builder.
     */
    fun transferRecord() {
        coroutineHelper.launchOnMain {
            if (fragmentPasswordRecord.value == null) {
                viewEvent(TransferRecordsFail(provider.getString(R.string.Error)))
                return@launchOnMain
            }

            val response = coroutineHelper.ioContext {
                val shareObject = ShareHelper().buildShareUserAndKeys(
                    listOf(selectedUser),
                    fragmentPasswordRecord.value!!,
                    null
                )
                api.getApiResponseFor(
                    ShareAPI.updateShare(shareObject, EditPermissionAction.TRANSFER)
                )
            }

            // On failure the server's result message is mapped to user-facing text, and the local
            // record is left untouched.
            if (!ApiResponseMessageUtils.isSuccess(response.response)) {
                viewEvent(
                    TransferRecordsFail(
                        ApiResponseMessageUtils.resultMessage(
                            getApplication<Application>(), response.response
                        )
                    )
                )
                return@launchOnMain
            }

            // After a successful transfer, the record is kept only if a shared folder still
            // exposes its uid. The emitted flag is true when it was kept and false when it was
            // hard-deleted locally.
            val hasFullRecord = coroutineHelper.ioContext {
                val uid = fragmentPasswordRecord.value!!.uid
                // Records no longer reachable through a shared folder are removed locally
                val contains = SharedFolderService.getInstance().fetchAllRecordUids().contains(uid)
                if (!contains) {
                    RecordDAO.deleteHard(uid)
                }
                contains
            }
            viewEvent(TransferRecordsSuccess(hasFullRecord))
        }
    }

    fun resendShareInvite() {
        coroutineHelper.launchOnMain {
            // Sends the stored email_address setting as the sharer and the JSON username as the
            // invitee.
            val response = coroutineHelper.ioContext {
                api.getApiResponseFor(
                    ShareAPI.resendShareInvite(
                        Database.getStringSetting("email_address"),
                        username
                    )
                )
            }

            if (ApiResponseMessageUtils.isSuccess(response.response)) {
                viewEvent(ResendInviteSuccess)
            } else {
                viewEvent(
                    ResendInviteFail(
                        ApiResponseMessageUtils.resultMessage(
                            getApplication<Application>(), response.response
                        )
                    )
                )
            }
        }
    }

    fun cancelShareTo() {
        coroutineHelper.launchOnMain {
            // Same request shape as resendShareInvite, calling cancelShareTo instead; any failure
            // carries the server's message.
            val response = coroutineHelper.ioContext {
                api.getApiResponseFor(
                    ShareAPI.cancelShareTo(
                        Database.getStringSetting("email_address"),
                        username
                    )
                )
            }

            if (ApiResponseMessageUtils.isSuccess(response.response)) {
                viewEvent(CancelShareToSuccess)
            } else {
                viewEvent(
                    CancelShareToFail(
                        ApiResponseMessageUtils.resultMessage(
                            getApplication<Application>(), response.response
                        )
                    )
                )
            }
        }
    }

    /**
     * Any permission type other than EDIT maps to the shareable actions. For example, (EDIT,
     * false) becomes REMOVE_EDIT and any other type with true becomes ADD_SHAREABLE.
     */
    fun updateSharePermissions(permissionType: PermissionType, isChecked: Boolean) {
        if (EDIT == permissionType) {
            if (isChecked) {
                editPermissions(ADD_EDIT)
            } else {
                editPermissions(REMOVE_EDIT)
            }
        } else {
            if (isChecked) {
                editPermissions(ADD_SHAREABLE)
            } else {
                editPermissions(REMOVE_SHAREABLE)
            }
        }
    }

    fun editPermissions(action: EditPermissionAction) {
        // Returns without emitting any event when validation fails, so the UI gets no feedback in
        // that case.
        if (!isEditValidated) return
        coroutineHelper.launchOnMain {
            if (fragmentPasswordRecord.value == null) {
                viewEvent(
                    EditPermissionsFail(
                        action, provider.getString(R.string.Error)
                    )
                )
                return@launchOnMain
            }

            // Builds the share object for the JSON username and sends the chosen action; the
            // result event carries that action so the UI knows which toggle it concerns.
            val response = coroutineHelper.ioContext {
                val shareObject = ShareHelper().buildShareUserAndKeys(
                    username,
                    fragmentPasswordRecord.value!!,
                    null
                )
                api.getApiResponseFor(ShareAPI.updateShare(shareObject, action))
            }

            if (ApiResponseMessageUtils.isSuccess(response.response)) {
                viewEvent(EditPermissionsSuccess(action))
            } else {
                viewEvent(
                    EditPermissionsFail(
                        action,
                        ApiResponseMessageUtils.resultMessage(
                            getApplication<Application>(),
                            response.response
                        )
                    )
                )
            }
        }
    }

    /**
     * Sets the LiveData value directly, which must happen on the main thread; every caller invokes
     * it inside launchOnMain after leaving the IO block.
     */
    private fun viewEvent(viewEvent: EditSharedWithPermissionsResults) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    companion object {
        /**
         * Sentinel meaning "no permissions parsed yet"; hasPermissions compares against this exact
         * instance.
         */
        private val EMPTY_PERMISSIONS = JSONObject()
    }
}
