/*
 * Loads device contacts, shares and teams through ContactsRetriever on an IO thread, splits them
 * into groups and publishes them as LiveData for a contact picker. The loaded groups are kept in
 * allContacts. Every add or remove of a selection rebuilds the displayed groups, so selected
 * contacts drop out of the lists. Contacts whose key or display name is in excludedUsers are
 * filtered out of the loaded groups. A caller reloads with device contacts by calling
 * contactsPermissionGranted, and calls getSelectedContactsWithGroupsExpanded at the end to turn
 * groups into individual users.
 */
package com.peldenia.android_apps.keeper.sharing.users

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class AddUsersViewModel(
    private val excludedUsers: HashSet<String>,
    private var contactsPermissionGranted: Boolean,
    private val accountPlan: AccountPlan,
    private val contactsRetriever: ContactsRetriever
): ViewModel() {

    private val TAG = AddUsersViewModel::class.java.simpleName

    /**
     * Holds the last successful load before the selection is removed. It stays null until the
     * first load emits, so updateDisplayedContactGroups does nothing before then.
     */
    private var allContacts: ContactGroups? = null
    private val _displayedContactGroups = MutableLiveData<ContactGroups>()
    /**
     * The selection keeps insertion order. The same set instance is mutated and set again, so
     * observers receive the same object each time.
     */
    private val _addedContacts = MutableLiveData<LinkedHashSet<Contact>>()
    private val _showProgress = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()

    init {
        subscribeLoadContacts()
    }

    /**
     * Runs from init and again when permission is granted. Each call adds a new subscription, and
     * an earlier load that is still running is not cancelled.
     */
    private fun subscribeLoadContacts() {
        _showProgress.value = true
        compositeDisposable.add(
            getLoadContactsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ groups ->
                    allContacts = groups
                    // Applying the current selection here hides any contacts that were picked
                    // before the load finished.
                    updateDisplayedContactGroups()
                    _showProgress.value = false
                }, { error ->
                    Log.e(TAG, "Failed to load contacts", error)
                    // On error allContacts keeps its previous value, so the displayed groups stay
                    // as they were, which means nothing on a first load.
                    _showProgress.value = false
                })
        )
    }

    /**
     * zip combines only the first emission of each source. If any source completes without
     * emitting, no groups are produced.
     */
    private fun getLoadContactsObservable(): Observable<ContactGroups> {
        val deviceContacts = contactsRetriever.observeDeviceContacts()
        val shares = contactsRetriever.observeShares()
        val teams = contactsRetriever.observeTeams()
        return if (contactsPermissionGranted) {
            Observable.zip(deviceContacts, shares, teams,
                Function3 { deviceContactsResult, sharesResult, teamsResult ->
                    createContactGroups(deviceContactsResult, sharesResult, teamsResult)
                })
        } else {
            Observable.zip(shares, teams,
                BiFunction { sharesResult, teamsResult ->
                    createContactGroups(emptyList(), sharesResult, teamsResult)
                })
        }
    }

    /**
     * Type 3 shares go to subgroups. On a family plan, type 4 shares go to family and leave
     * shares; otherwise they stay in shares. Example: shares of types 1, 3 and 4 on a family plan
     * give shares [1], subgroups [3] and family [4].
     */
    private fun createContactGroups(
        deviceContacts: List<Contact>,
        shares: List<Contact>,
        teams: List<Contact>
    ): ContactGroups {
        val groupShares = shares.filter { it.type() == CONTACT_TYPE_GROUP }
        val nonGroupShares = shares.filter { it.type() != CONTACT_TYPE_GROUP }
        val sharesProcessed = nonGroupShares
        val familyContacts = if (accountPlan.family()) {
            sharesProcessed.filter { it.type() == CONTACT_TYPE_FAMILY }
        } else { emptyList<Contact>() }
        val sharesProcessed2 = if (accountPlan.family()) {
            sharesProcessed.filter { it.type() != CONTACT_TYPE_FAMILY }
        } else { sharesProcessed }

        return ContactGroups(
            filterExcludedUsers(deviceContacts),
            filterExcludedUsers(sharesProcessed2),
            filterExcludedUsers(teams),
            filterExcludedUsers(familyContacts),
            filterExcludedUsers(groupShares)
        )
    }

    /**
     * The match is exact and case-sensitive, unlike the lowercase check used when groups are
     * expanded.
     */
    private fun filterExcludedUsers(contacts: List<Contact>): List<Contact> {
        return contacts.filter { contact ->
            !excludedUsers.contains(contact.key()) && !excludedUsers.contains(contact.displayName())
        }
    }

    private fun updateDisplayedContactGroups() {
        val currentContacts = allContacts
        if (currentContacts != null) {
            val currentAddedContacts = _addedContacts.value
            // With no selection, the stored groups object is published as it is rather than
            // copied.
            if(currentAddedContacts != null && currentAddedContacts.isNotEmpty()) {
                // contains relies on Contact equality, so a custom user hides a loaded contact
                // only if the two compare equal.
                _displayedContactGroups.value = ContactGroups(
                    currentContacts.deviceContacts.filter { !currentAddedContacts.contains(it) },
                    currentContacts.shares.filter { !currentAddedContacts.contains(it) },
                    currentContacts.teams.filter { !currentAddedContacts.contains(it) },
                    currentContacts.family.filter { !currentAddedContacts.contains(it) },
                    currentContacts.subgroups.filter { !currentAddedContacts.contains(it) }
                )
            } else {
                _displayedContactGroups.value = currentContacts
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending loads, so no results reach a cleared ViewModel.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun getDisplayedContactGroups(): LiveData<ContactGroups> { return _displayedContactGroups }
    fun showProgress(): LiveData<Boolean> { return _showProgress }
    fun getAddedContacts(): LiveData<LinkedHashSet<Contact>> { return _addedContacts }

    fun contactsPermissionGranted() {
        // Returning early keeps repeated permission callbacks from starting duplicate loads.
        if (contactsPermissionGranted) {
            return
        }
        contactsPermissionGranted = true
        subscribeLoadContacts()
    }

    fun addCustomUser(email: String): Boolean {
        if (!ValidateUtil.isValidEmail(email)) {
            return false
        }
        // The email serves as both key and display name.
        val contact = Contact.create(email, email, CONTACT_TYPE_USER)
        addSelectedContact(contact)
        return true
    }

    fun addSelectedContact(contact: Contact): Boolean {
        // Only type 1 contacts need a valid email key; other types are accepted as they are. A
        // contact that is already selected leaves the set unchanged.
        if (contact.type() == CONTACT_TYPE_USER && !ValidateUtil.isValidEmail(contact.key())) {
            return false
        }
        val currentAddedContacts = _addedContacts.value ?: LinkedHashSet()
        currentAddedContacts.add(contact)
        _addedContacts.value = currentAddedContacts
        updateDisplayedContactGroups()
        return true
    }

    fun removeSelectedContact(displayName: String) {
        val currentAddedContacts = _addedContacts.value
        if(currentAddedContacts != null) {
            // first throws if no selected contact has this display name. If several share it, only
            // the earliest in insertion order is removed.
            val contactToRemove = currentAddedContacts.first { it.displayName() == displayName }
            currentAddedContacts.remove(contactToRemove)
            _addedContacts.value = currentAddedContacts
            updateDisplayedContactGroups()
        }
    }

    // Replaces selected groups that have members with those members as individual users.
    fun getSelectedContactsWithGroupsExpanded(): LinkedHashSet<Contact> {
        val currentAddedContacts = _addedContacts.value
        if(currentAddedContacts != null) {
            // Groups with no sub-users stay in the result as group contacts.
            val selectedGroups = currentAddedContacts
                .filter { it.type() == CONTACT_TYPE_GROUP }
                .filter { it.subUsers().size > 0 }
            val expandedSubusers = selectedGroups.flatMap { group ->
                group.subUsers().filter { !excludedUsers.contains(it.lowercase()) } }
                .map { Contact.create(it, it, CONTACT_TYPE_USER) }
            // This mutates the set held by _addedContacts without setting it again, so observers
            // are not notified, yet later reads see the expanded set.
            currentAddedContacts.removeAll(selectedGroups)
            currentAddedContacts.addAll(expandedSubusers)
            return currentAddedContacts
        }
        return LinkedHashSet()
    }

    /**
     * This is a plain class, not a data class, so instances compare by identity.
     */
    class ContactGroups(
        val deviceContacts: List<Contact>,
        val shares: List<Contact>,
        val teams: List<Contact>,
        val family: List<Contact>,
        val subgroups: List<Contact>
    )

    companion object {
        /**
         * Type codes compared against Contact.type(). Types other than 3 and 4 stay in shares.
         */
        private const val CONTACT_TYPE_USER = 1
        private const val CONTACT_TYPE_GROUP = 3
        private const val CONTACT_TYPE_FAMILY = 4
    }
}
