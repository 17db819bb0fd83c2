/*
 * Backs a screen where the group's admin views members, invites new ones by email and removes
 * existing ones. On creation it fetches the group list. Non-admin entries become currentUsers with
 * initials avatars, the admin's email becomes primaryEmail, and member ids are cached in
 * groupMemberIds for later deletes. The Compose state in uiState holds the list, the seat text,
 * the pending email chips and the typed email. One-off events go through a LiveData of ViewEvent,
 * and some are also stored in uiState.viewEvent. Server calls run on the io scheduler with results
 * handled on the main thread, and onCleared disposes every subscription.
 */
package com.peldenia.android_apps.keeper.common.account

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.PickEmailHelper
import com.peldenia.android_apps.keeper.common.vault.ProfileContentState
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@HiltViewModel
class ManageUsersViewModel @Inject constructor(
    application: Application,
    private val loginStatus: LoginStatus,
    private val accountIconUtils: AccountIconUtils,
    private val pickEmailHelper: PickEmailHelper,
    contextProvider: CoroutineContextProvider
) : AndroidViewModel(application) {
    /**
     * Seat limit used by every seat calculation; it stays 0 until setUserLimit runs, and at 0
     * showEmailInput comes out false and the remaining-seat figure is negative.
     */
    private var userLimit = 0
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Maps email to server group member id for non-admin members; parseUserInfo and
     * parseFailedInvites fill it, and removeUser cannot build a delete command without an entry
     * here.
     */
    private val groupMemberIds = HashMap<String, Int>()
    var uiState by mutableStateOf(
        ManageUsersUiState(
            primaryEmail = "",
            subtext = "",
            membersCount = "",
            showEmailInput = true,
            emailValue = "",
            sharees = ArrayList(),
            currentUsers = emptyList(),
            viewEvent = null,
        )
    )
    /**
     * Written with postValue, so it can be posted from any thread and observers receive the value
     * on the main thread.
     */
    private val events = MutableLiveData<ViewEvent<ManageUsersViewEvent>>()
    private val disposables = CompositeDisposable()

    companion object {
        private val TAG = ManageUsersViewModel::class.java.simpleName
    }

    init {
        // The fetch starts at construction, so its result can arrive before setUserLimit has been
        // called.
        loadUsers()
    }

    override fun onCleared() {
        // Disposing here stops pending API callbacks from writing uiState or posting events after
        // the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    private fun loadUsers() {
        val apiCommand = APICommand().getUserGroups(false)
        // The API call blocks, so fromCallable runs it on io, and the result comes back on the
        // main thread, where uiState is written.
        disposables.add(Observable.fromCallable {
            API(getApplication<Application>(), API.ProgressType.NONE).getResponseFor(apiCommand)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (ApiResponseMessageUtils.isSuccess(response)) {
                    if (response.has("userGroups")) {
                        val userEmails = parseUserGroups(response.optJSONArray("userGroups"))
                        setUsersFromGroups(userEmails)
                    }
                } else {
                    // Only a not_online result code surfaces an error; any other failed response
                    // leaves the list unchanged with no feedback.
                    if (response.has("result_code") && response.optString(
                            "result_code"
                        ) == "not_online"
                    ) {
                        showErrorMessage("", true, networkError = true)
                    }
                }
            }) {
                // Any error emitted by the chain is reported as a network error without clearing
                // chips or typed text.
                showErrorMessage("", false, networkError = true)
            })
    }

    /**
     * Statuses pass through unchanged, and each avatar's color and initials come from the email;
     * addUsers drops emails already in currentUsers.
     */
    fun setUsersFromGroups(userEmails: Map<String, Int>) {
        val newEmails = mutableListOf<ManagerUserUser>()
        for ((email, status) in userEmails) {
            newEmails.add(
                ManagerUserUser(
                    email = email,
                    status = status,
                    useCase = ProfileUseCase.InitialsProfile(
                        colorResId = accountIconUtils.colorIndexFor(email),
                        initials = accountIconUtils.initials(email)
                    )
                )
            )
        }
        addUsers(newEmails)
    }

    /**
     * Same mapping as setUsersFromGroups, but every email gets the one status passed in.
     */
    fun addSharees(sharees: Set<String>, status: Int) {
        val newUsers = sharees.map { email ->
            ManagerUserUser(
                email = email,
                status = status,
                useCase = ProfileUseCase.InitialsProfile(
                    colorResId = accountIconUtils.colorIndexFor(email),
                    initials = accountIconUtils.initials(email)
                )
            )
        }
        addUsers(newUsers)
    }

    // Non-admin members mapped from email to status; the admin becomes the primary email
    private fun parseUserGroups(response: JSONArray): Map<String, Int> {
        // Parsing each object also updates primaryEmail and groupMemberIds as side effects before
        // admins are filtered out; the fold keeps the last status for a repeated email, and
        // blockingGet hands the finished map back to the caller.
        return JSONUtil
            .toJSONObjects(response)
            .map { parseUserInfo(it) }
            .filter { !it.admin }
            .reduce(HashMap<String, Int>()) { usersEmails, userInfo ->
                usersEmails[userInfo.email ?: ""] = userInfo.status
                usersEmails
            }
            .blockingGet()
    }

    private fun parseUserInfo(user: JSONObject): UserInfo {
        val userInfo = UserInfo()
        userInfo.status = user.optInt("status", 0)
        userInfo.admin = user.optBoolean("admin", false)
        userInfo.email = user.optString("email", "")
        userInfo.id = user.optInt("id", -1)
        // Writes uiState during parsing; if several entries are admins, the last one parsed sets
        // primaryEmail.
        if (userInfo.admin) {
            this.uiState = uiState.copy(primaryEmail = userInfo.email ?: "")
        }
        // Only entries with both an email and an id are cached, so removeUser later reports an
        // error for members missing either.
        if (!userInfo.email.isNullOrEmpty() && userInfo.id != -1 && !userInfo.admin) {
            groupMemberIds[userInfo.email!!] = userInfo.id
        }
        return userInfo
    }

    fun setUserLimit(limit: Int) {
        userLimit = limit
    }

    fun getChips(): List<String> {
        return uiState.sharees
    }

    fun getEvents(): LiveData<ViewEvent<ManageUsersViewEvent>> {
        return events
    }

    /**
     * Only posts to events and leaves uiState.viewEvent untouched; callers pass an empty message
     * with networkError true for connectivity or missing-id failures.
     */
    fun showErrorMessage(
        message: String,
        clearChipsAndEditText: Boolean,
        networkError: Boolean
    ) {
        val errorEvent = ManageUsersViewEvent.ShowErrorMessage(message, clearChipsAndEditText, networkError)
        events.postValue(ViewEvent(errorEvent))
    }

    fun removeUser(user: String) {
        // Drops the pending viewEvent, such as ShowRemoveUser, whether or not the delete later
        // succeeds.
        uiState = uiState.copy(viewEvent = null)
        // Without a cached member id no delete command can be built, and the case is shown as a
        // network error.
        if (!groupMemberIds.containsKey(user)) {
            showErrorMessage("", false, true)
            return
        }
        val remove = APICommand().deleteUserGroup(groupMemberIds[user]!!, false)
        disposables.add(Observable.fromCallable {
            API(getApplication<Application>(), API.ProgressType.NONE).getResponseFor(remove)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (ApiResponseMessageUtils.isSuccess(response)) {
                    onUserRemoved(user)
                } else {
                    // A failure response without a message key gives no feedback.
                    if (response.has("message")) {
                        val errorMessage = response.optString("message")
                        showErrorMessage(errorMessage, clearChipsAndEditText = false, networkError = false)
                    }
                }
            }) {
                showErrorMessage("", false, true)
            })
    }

    /**
     * Drops every entry with that email and recomputes seats from the remaining users plus one;
     * with limit 5 and four users, removing one leaves 3, and 3 + 1 = 4 < 5, so the email input
     * shows.
     */
    fun onUserRemoved(removedUserEmail: String) {
        val remainingUsers = mutableListOf<ManagerUserUser>()
        for (user in uiState.currentUsers) {
            if (user.email != removedUserEmail) {
                remainingUsers.add(user)
            }
        }
        val inviteEnabled = remainingUsers.size + 1 < userLimit
        uiState = uiState.copy(
            membersCount = seatsAvailableText(remainingUsers.size + 1),
            showEmailInput = inviteEnabled,
            currentUsers = remainingUsers
        )
    }

    /**
     * Stored both as an event and in uiState, so LiveData observers and Compose readers both see
     * it.
     */
    fun promptToSaveChanges() {
        events.postValue(ViewEvent(ManageUsersViewEvent.PromptToSaveChanges))
        uiState = uiState.copy(viewEvent = ManageUsersViewEvent.PromptToSaveChanges)
    }

    fun clearEmailInput() {
        uiState = uiState.copy(sharees = ArrayList(), emailValue = "")
    }

    /**
     * The first XXX in the template becomes the remaining seats (userLimit - totalUsers) and every
     * later XXX becomes userLimit; with limit 10 and totalUsers 3 they become 7 and 10.
     */
    private fun seatsAvailableText(totalUsers: Int): String {
        val template = getApplication<Application>().getString(R.string.xxx_of_xxx_available)
        val currentUserCount = template.replaceFirst(Regex("XXX"), (userLimit - totalUsers).toString())
        return currentUserCount.replace(Regex("XXX"), userLimit.toString())
    }

    fun setEmailInput(email: String) {
        uiState = uiState.copy(emailValue = email)
    }

    fun removeChip(email: String) {
        if (uiState.sharees.contains(email)) {
            // A copy is edited so uiState gets a new list instance; remove takes only the first
            // match, and addChip keeps chips unique.
            val shareesCopy = uiState.sharees.toMutableList()
            shareesCopy.remove(email)
            uiState = uiState.copy(sharees = shareesCopy)
        }
    }

    fun addChip(email: String, clearEmailInput: Boolean = false) {
        // Converting to a set drops a repeated email and keeps the existing order, so adding a
        // chip that is already present leaves the list as it was.
        val updatedSharees = (uiState.sharees + email).toSet().toList()
        if (clearEmailInput) {
            uiState = uiState.copy(sharees = updatedSharees, emailValue = "")
        } else {
            uiState = uiState.copy(sharees = updatedSharees)
        }
    }

    fun onEmailContactPicked(uri: Uri) {
        // The contact lookup runs in coroutineHelper's scope, and a null or blank result adds no
        // chip.
        coroutineHelper.launch {
            val email = pickEmailHelper.resolveEmail(uri).orEmpty()
            if (email.isNotBlank()) {
                addChip(email)
            }
        }
    }

    private fun addUsers(newUsers: List<ManagerUserUser>) {
        // distinctBy keeps the first entry per email, so an existing user wins over an incoming
        // one with the same email and keeps its status; the +1 adds one seat beyond currentUsers,
        // which holds no admin entries from parseUserGroups. With limit 3 and two users, 2 + 1 = 3
        // is not below 3, so the email input hides.
        val consolidatedUsers = (uiState.currentUsers + newUsers).distinctBy { it.email }
        val inviteEnabled = consolidatedUsers.size + 1 < userLimit
        uiState = uiState.copy(
            membersCount = seatsAvailableText(consolidatedUsers.size + 1),
            showEmailInput = inviteEnabled,
            currentUsers = consolidatedUsers
        )
    }

    fun showRemoveUser(email: String) {
        events.postValue(ViewEvent(ManageUsersViewEvent.ShowRemoveUser(email)))
        uiState = uiState.copy(viewEvent = ManageUsersViewEvent.ShowRemoveUser(email))
    }

    fun hasUser(email: String): Boolean {
        return uiState.currentUsers.any { it.email == email }
    }

    /**
     * Recomputes showEmailInput with the current userLimit and leaves the seat text as it was.
     */
    fun updateAddEnabled() {
        val addEnabled = uiState.currentUsers.size + 1 < userLimit
        this.uiState = uiState.copy(showEmailInput = addEnabled)
    }

    fun hasPendingChanges(): Boolean {
        // Any chip or any non-blank typed text counts as unsaved.
        return uiState.sharees.isNotEmpty() || uiState.emailValue.isNotBlank()
    }

    /**
     * The set is changed in place: emails the server rejects are removed, and InvitationSent
     * carries only the rest, so the caller's set ends up holding the accepted invites; a null or
     * empty set posts InvalidEmail and makes no request.
     */
    fun sendInvitations(sharees: MutableSet<String>?) {
        if (!sharees.isNullOrEmpty()) {
            // Every invitee is sent with empty names, admin false and no subgroups.
            val apiCommand = APICommand().addUsersToGroup(buildInvitePayload(sharees, "", "", false, null))
            disposables.add(Observable.fromCallable { API(getApplication<Application>(), API.ProgressType.NONE).getResponseFor(apiCommand) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (ApiResponseMessageUtils.isSuccess(response)) {
                        if (response.has("users")) {
                            parseFailedInvites(response.optJSONArray("users") ?: JSONArray())
                                .let { errorMap -> removeExcludedUsers(sharees, errorMap) }
                        }
                        // If every invite failed the set is now empty, so no InvitationSent is
                        // posted; each failure has already posted its own error.
                        if (sharees.isNotEmpty()) {
                            events.postValue(ViewEvent(ManageUsersViewEvent.InvitationSent(sharees, 1)))
                            uiState = uiState.copy(viewEvent = ManageUsersViewEvent.InvitationSent(sharees, 1))
                        }
                    } else if (response.has("result_code") &&
                        response.optString("result_code") == "not_online"
                    ) {
                        showErrorMessage("", true, true)
                    } else {
                        // Any other failure shows the server's message and asks to clear chips and
                        // text.
                        showErrorMessage(response.errorMessage(), true, false)
                    }
                }) {
                    showErrorMessage("", true, true)
                })
        } else {
            events.postValue(ViewEvent(ManageUsersViewEvent.InvalidEmail))
        }
    }

    fun clearErrors() {
        uiState = uiState.copy(viewEvent = null)
    }

    private fun buildInvitePayload(
        sharees: Set<String>,
        firstName: String,
        lastName: String,
        admin: Boolean,
        subgroups: JSONArray?
    ): JSONArray {
        // Builds one JSON object per email and folds them in iteration order into a single array;
        // putOpt skips a null value, so a null subgroups leaves that key out.
        return Observable.fromIterable(sharees).map { email ->
            val user = JSONObject()
            try {
                user.putOpt("email", email)
                user.putOpt("firstname", firstName)
                user.putOpt("lastname", lastName)
                user.putOpt("admin", admin)
                user.putOpt("subgroups", subgroups)
            } catch (e: JSONException) {
            }
            user
        }
            .reduce(
                JSONArray()
            ) { array, element ->
                array.put(
                    element
                )
            }.blockingGet()
    }

    // Stores returned group member ids and collects failed invites by email with their message
    private fun parseFailedInvites(users: JSONArray): Map<String, String> {
        val errorMap: MutableMap<String, String> = HashMap()
        val usersCount = users.length()
        // Entries without a response object are skipped; an id is cached whenever present,
        // whatever the result, and an invite counts as failed only when result is fail and a
        // message is present.
        for (i in 0 until usersCount) {
            val user = users.optJSONObject(i)
            if (user.has("response")) {
                val response = user.optJSONObject("response")
                val invitedEmail = user.optString("email")
                if (response.has("group_member_id")) {
                    groupMemberIds[invitedEmail] = response.optInt("group_member_id")
                }
                if (response.has("result") &&
                    response.optString("result") == "fail" &&
                    response.has("message")
                ) {
                    errorMap[invitedEmail] = response.optString("message")
                }
            }
        }
        return errorMap
    }

    private fun removeExcludedUsers(
        emails: MutableSet<String>,
        errorMap: Map<String, String>
    ) {
        // Iterating over a copy lets emails shrink inside the loop; each failure posts its own
        // error, and only the one that empties the set asks to clear inputs, so two failed invites
        // give clear false and then true.
        for (email in HashSet(emails)) {
            if (errorMap.containsKey(email)) {
                val error = errorMap[email] ?: ""
                emails.remove(email)
                showErrorMessage(error, emails.size == 0, false)
            }
        }
    }

    fun updateProfile(profileState: ProfileContentState) {
        val primaryEmail = uiState.primaryEmail
        // The logged-in user's own profile visual is used only when that user's primary email
        // equals the admin's; otherwise initials are drawn from primaryEmail.
        val useCase = if(loginStatus.localUser?.primaryEmail == primaryEmail) {
            profileState.useCase
        } else {
            ProfileUseCase.InitialsProfile(
                colorResId = accountIconUtils.colorIndexFor(primaryEmail),
                initials = accountIconUtils.initials(primaryEmail)
            )
        }
        uiState = uiState.copy(profileUseCase = useCase)
    }

    /**
     * Mutable holder that parseUserInfo fills field by field.
     */
    inner class UserInfo {
        var email: String? = null
        var admin = false
        var status = 0
        /**
         * Stays -1 unless the server supplies an id; optInt also defaults to -1. The member-id
         * filter in parseUserInfo checks for -1.
         */
        var id = -1
    }
}
