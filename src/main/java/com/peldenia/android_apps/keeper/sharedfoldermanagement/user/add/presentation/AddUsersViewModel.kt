/*
 * Backs a screen for choosing users to add. It loads contacts from the device, shares and teams,
 * sorts them into groups, and keeps the displayed groups free of contacts already picked.
 * loadContacts combines the retriever's streams off the main thread into allContacts, and
 * updateDisplayedContactGroups republishes that result minus the added set whenever either one
 * changes. Each added contact starts a public-key lookup in a coroutine, and its outcome reaches
 * the UI as a one-shot ViewEvent, as does the outcome of sendShareInvite. excludedUsers must be
 * assigned before contacts load or groups are expanded.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharing.users.ContactsRetriever
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.veltalix.proto.Authentication

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlinx.coroutines.Job

import org.json.JSONObject

class AddUsersViewModel(
    private val accountPlan: AccountPlan,
    private val contactsRetriever: ContactsRetriever,
    private val resourceProvider: ResourceProvider,
    internal val publicKeysProcessor: GetPublicKeysProcessor,
    internal val sendShareInviteProcessor: SendShareInviteProcessor,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val loginStatus: LoginStatus = LoginStatus.INSTANCE
): ViewModel() {

    companion object {
        private const val TAG = "AddUsersViewModel"

        // Contact type values used for grouping
        private const val TYPE_SUBGROUP = 3
        private const val TYPE_FAMILY = 4
    }

    private val _displayedContactGroups = MutableLiveData<ContactGroups>()
    val displayedContactGroups: LiveData<ContactGroups>
        get() = _displayedContactGroups

    /**
     * Holds the picked contacts in insertion order; a set, so an equal contact added twice appears
     * once.
     */
    private val _addedContacts = MutableLiveData<LinkedHashSet<Contact>>()
    val addedContacts: LiveData<LinkedHashSet<Contact>>
        get() = _addedContacts

    private val _showProgress = MutableLiveData<Boolean>()
    fun showProgress(): LiveData<Boolean> = _showProgress

    private val _viewEventLiveData = MutableLiveData<ViewEvent<AddUsersViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<AddUsersViewEvent>> = _viewEventLiveData

    private val compositeDisposable = CompositeDisposable()
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Stays null until the first load succeeds; updateDisplayedContactGroups does nothing until
     * then.
     */
    private var allContacts: ContactGroups? = null
    private var getPublicKeysJob: Job? = null
    private var sendShareInviteJob: Job? = null

    var contactsPermissionGranted = false
    /**
     * lateinit, so reading it before assignment throws; both contact filtering and group expansion
     * read it.
     */
    lateinit var excludedUsers: HashSet<String>

    /**
     * Publishes the groups on the main thread and hides progress either way; on error allContacts
     * keeps its previous value.
     */
    fun loadContacts() {
        _showProgress.value = true
        compositeDisposable.add(getLoadContactsObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contactGroups ->
                allContacts = contactGroups

                updateDisplayedContactGroups()
                _showProgress.value = false
            }, {
                _showProgress.value = false
            }))
    }

    /**
     * zip emits one combined value per matching set of emissions, so nothing is published until
     * every source has emitted. Without the permission the device source is never subscribed and
     * an empty list stands in its place.
     */
    private fun getLoadContactsObservable(): Observable<ContactGroups> {
        val localContacts = contactsRetriever.observeDeviceContacts()
        val keeperContacts = contactsRetriever.observeShares()
        val teams = contactsRetriever.observeTeams()

        return if (contactsPermissionGranted) {
            Observable.zip(localContacts, keeperContacts, teams) { local, keeper, teams ->
                createContactGroups(local, keeper, teams)
            }
        } else {
            Observable.zip(keeperContacts, teams) { keeper, teams ->
                createContactGroups(listOf(), keeper, teams)
            }
        }
    }

    /**
     * For example, under a family plan, keeper contacts of types 3, 4 and 1 become subgroups [3],
     * family [4] and shares [1]; without one, the type 4 contact stays in shares and family is
     * empty.
     */
    private fun createContactGroups(local: List<Contact>, keeper: List<Contact>, teams: List<Contact>): ContactGroups {
        val subgroups = keeper.filter { it.type() == TYPE_SUBGROUP }
        var shares = keeper.filter { it.type() != TYPE_SUBGROUP }
        val family = if (accountPlan.family()) {
            shares.filter { it.type() == TYPE_FAMILY }
        } else {
            listOf()
        }

        if (accountPlan.family()) {
            shares = shares.filter { it.type() != TYPE_FAMILY }
        }
        return ContactGroups(
            filterExcludedUsers(local),
            filterExcludedUsers(shares),
            filterExcludedUsers(teams),
            filterExcludedUsers(family),
            filterExcludedUsers(subgroups)
        )
    }
    /**
     * Drops a contact whose key or display name matches an excluded entry exactly, with no case
     * folding.
     */
    private fun filterExcludedUsers(userList: List<Contact>): List<Contact> = userList.filter { user -> !excludedUsers.contains(user.key()) && !excludedUsers.contains(user.displayName())}

    /**
     * Runs after each load and each change to the added set, so the lists never show a contact
     * that is already picked.
     */
    private fun updateDisplayedContactGroups() {
        if (allContacts == null) return

        val addedContacts = _addedContacts.value
        if (!addedContacts.isNullOrEmpty()) {
            _displayedContactGroups.value = ContactGroups(
                allContacts!!.deviceContacts.filterNot { addedContacts.contains(it) },
                allContacts!!.shares.filterNot { addedContacts.contains(it) },
                allContacts!!.teams.filterNot { addedContacts.contains(it) },
                allContacts!!.family.filterNot { addedContacts.contains(it) },
                allContacts!!.subgroups.filterNot { addedContacts.contains(it) }
            )
        } else {
            _displayedContactGroups.value = allContacts
        }
    }

    /**
     * Only the Rx subscriptions need disposing here; the coroutine jobs run in viewModelScope,
     * which the framework cancels.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * Repeated calls do nothing, so granting the permission triggers at most one reload.
     */
    fun contactsPermissionGranted() {
        if (contactsPermissionGranted) return

        contactsPermissionGranted = true
        loadContacts()
    }

    /**
     * Only the input is trimmed and case is compared as given; a null local user compares unequal
     * and yields false.
     */
    fun isSelfEmail(string: String): Boolean = string.trim() == loginStatus.localUser?.primaryEmail

    fun addCustomUser(email: String): Boolean {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale; the cleaned email
        // serves as both key and display name.
        val cleanEmail = email.trim().lowercase(Locale.ENGLISH)
        val contact = Contact.create(cleanEmail, cleanEmail, Contact.USER)
        return addSelectedContact(contact)
    }

    /**
     * Only USER contacts must have a valid email key; teams and groups pass straight through. If
     * the set already holds an equal contact it stays as is, but a lookup still starts.
     */
    fun addSelectedContact(contact: Contact): Boolean {
        if (contact.type() == Contact.USER && !ValidateUtil.isValidEmail(contact.key())) return false

        _addedContacts.value = (_addedContacts.value ?: LinkedHashSet()).apply { add(contact) }
        updateDisplayedContactGroups()

        getPublicKeys(contact.key())
        return true
    }

    /**
     * Removes the first contact with that display name and republishes the same set instance, so
     * observers are notified even when nothing matched.
     */
    fun removeSelectedContact(displayName: String) {
        val contacts = _addedContacts.value ?: return
        val remove = contacts.firstOrNull { it.displayName() == displayName }
        remove?.let { contacts.remove(remove) }
        _addedContacts.value = contacts
        updateDisplayedContactGroups()
    }

    private fun getPublicKeys(email: String) {
        // Only one lookup runs at a time; a contact added while one is active waits for it to
        // finish before its own lookup starts.
        val previousJob = getPublicKeysJob

        // For example, adding A and then B makes B's job join A's before B's request runs, so
        // results arrive in the order contacts were added.
        getPublicKeysJob = coroutineHelper.launchOnMain {
            previousJob?.join()
            val result = coroutineHelper.ioContext {
                publicKeysProcessor.runPublicKeys(listOf(email))
            }
            when(result) {
                is GetPublicKeysProcessor.GetPublicKeysResult.Success -> publicKeysSuccess(result.publicKeyData)
                is GetPublicKeysProcessor.GetPublicKeysResult.Pending -> showNoActiveShareRelationship(result.userName)
                is GetPublicKeysProcessor.GetPublicKeysResult.Failure -> publicKeyFailure(email, result.errorJson)
            }
        }
    }

    private fun publicKeysSuccess(publicKeyData: List<Authentication.PublicKeyResponse>) {
        // Only the first entry is inspected; each lookup here requests a single email.
        if (publicKeyData.isEmpty()) return

        if (publicKeyData[0].errorCode == "no_active_share_exist") {
            val username = publicKeyData[0].username
            showNoActiveShareRelationship(username)
        }
    }

    private fun publicKeyFailure(email: String, errorJson: JSONObject) {
        // Falls back to the generic unknown-error string when the response carries no message.
        var error = ApiExts.messageProp(errorJson)
        if (error.isBlank()) {
            error = resourceProvider.getString(R.string.unknown_error)
        }
        viewEvent(AddUsersViewEvent.PublicKeyError(error, email))
    }

    private fun showNoActiveShareRelationship(userName: String) {
        // The username replaces the XXX placeholder in the resource text.
        val error = resourceProvider.getString(R.string.no_active_share_exist).replace("XXX", userName)
        viewEvent(AddUsersViewEvent.NoActiveShareRelationship(error, userName))
    }

    fun getSelectedContactsWithGroupsExpanded(): LinkedHashSet<Contact> {
        val contacts = _addedContacts.value ?: return LinkedHashSet()

        val groups = contacts.filter { it.type() == TYPE_SUBGROUP }
        val nonEmptyGroups = groups.filter { it.subUsers().size > 0 }
        val users = nonEmptyGroups.flatMap {
            it.subUsers()
            .filter { it.lowercase(Locale.ENGLISH) !in excludedUsers }
            .map { userEmail ->
                Contact.create(userEmail, userEmail, Contact.USER)
            }
        }

        contacts.removeAll(nonEmptyGroups)
        contacts.addAll(users)

        return contacts
    }

    fun sendShareInvite(sendToEmail: String) {
        // While an earlier invite is still running, further calls are ignored.
        if (sendShareInviteJob?.isActive == true) return

        sendShareInviteJob = coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                sendShareInviteProcessor.runSendShareInvite(sendToEmail)
            }
            when (result) {
                is SendShareInviteProcessor.SendShareInviteResult.Success -> viewEvent(AddUsersViewEvent.SendShareSuccess)
                is SendShareInviteProcessor.SendShareInviteResult.Failure -> sendShareInviteFailure(result.errorStatus)
            }
        }
    }

    /**
     * The ViewEvent wrapper lets the UI consume each event once, so a reconfigured observer does
     * not replay it.
     */
    private fun viewEvent(viewEvent: AddUsersViewEvent) {
        _viewEventLiveData.value = ViewEvent(viewEvent)
    }

    private fun sendShareInviteFailure(statusString: String) {
    }


    /**
     * Immutable snapshot of the five contact lists; updateDisplayedContactGroups builds a new
     * instance rather than changing the lists.
     */
    class ContactGroups(val deviceContacts: List<Contact>, val shares: List<Contact>, val teams: List<Contact>, val family: List<Contact>, val subgroups: List<Contact>)
}
