/*
 * Decides which identity audit events a profile save produces by comparing the state before and
 * after the save. auditSaveAddressEvent looks only at whether an original address exists.
 * auditSaveContactInfoEvent turns both profiles, either of which may be null, into phone sets,
 * address sets and a full name through the private extension properties, then runs the added and
 * changed checks over them. Phones and addresses are matched across the two profiles by uid, one
 * call can send up to three events, and removals send none.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AddedIdentityEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.ChangedIdentityEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.utils.StringUtil

class IdentityAuditEventHelper(private val auditor: EventAuditor = defaultEventAuditor) {
    /**
     * A null original sends the added event. Any non-null original sends the changed event, even
     * when nothing in the address differs.
     */
    fun auditSaveAddressEvent(originalAddress: Address?) {
        if (originalAddress == null) {
            auditor.auditEvent(AddedIdentityEvent())
        } else {
            auditor.auditEvent(ChangedIdentityEvent())
        }
    }

    fun auditSaveContactInfoEvent(currentProfile: FullProfile?, updateProfile: FullProfile?) {
        // Phones lacking a number or a country code are dropped before comparing, so a phone whose
        // number was cleared vanishes from the updated set and counts as neither added nor
        // changed.
        val currentPhones = currentProfile.phones.nonBlankPhones
        val updatedPhones = updateProfile.phones.nonBlankPhones
        val currentAddresses = currentProfile.addresses
        val updatedAddresses = updateProfile.addresses
        // Change and addition are checked separately, so one save can send both. For example,
        // current phone uid 1, and updated phone uid 1 with a new number plus phone uid 2, gives a
        // changed event and then an added event.
        if (anyPhoneHasBeenUpdated(currentPhones, updatedPhones) ||
            anyAddressHasBeenUpdated(currentAddresses, updatedAddresses)
        ) {
            auditor.auditEvent(ChangedIdentityEvent())
        }
        if (phoneHasBeenAdded(currentPhones, updatedPhones) ||
            addressHasBeenAdded(currentAddresses, updatedAddresses)
        ) {
            auditor.auditEvent(AddedIdentityEvent())
        }
        val currentFullName = currentProfile.fullName
        val updatedFullName = updateProfile.fullName
        // The else stops a name going from blank to set from also counting as a change: "" to
        // "Ann" sends only the added event, while "Ann" to "" sends the changed event.
        if (hasFullNameBeenAdded(currentFullName, updatedFullName)) {
            auditor.auditEvent(AddedIdentityEvent())
        } else if (hasFullNameBeenChanged(currentFullName, updatedFullName)) {
            auditor.auditEvent(ChangedIdentityEvent())
        }
    }

    private fun hasFullNameBeenChanged(currentFullName: String, updatedFullName: String) =
        currentFullName != updatedFullName

    private fun hasFullNameBeenAdded(currentFullName: String, updatedFullName: String) =
        currentFullName.isBlank() && updatedFullName.isNotBlank()

    /**
     * Only uids that are new in the updated set count, so a removed phone returns false. The empty
     * check is a shortcut, since empty lists would give false anyway.
     */
    private fun phoneHasBeenAdded(currentPhones: Set<Phone>, updatedPhones: Set<Phone>): Boolean {
        if (currentPhones.isEmpty() && updatedPhones.isEmpty()) {
            return false
        }
        val updatedPhoneIds = updatedPhones.map { it.uid() }
        val currentPhoneIds = currentPhones.map { it.uid() }
        return (updatedPhoneIds - currentPhoneIds).isNotEmpty()
    }

    private fun anyPhoneHasBeenUpdated(
        currentPhones: Set<Phone>,
        updatedPhones: Set<Phone>,
    ): Boolean {
        if (currentPhones.isEmpty() && updatedPhones.isEmpty()) {
            return false
        }
        // Only phones present on both sides are compared here. A uid found on just one side is
        // left to phoneHasBeenAdded or ignored.
        val updatedPhoneIds = updatedPhones.map { it.uid() }.toSet()
        for (phone in currentPhones) {
            if (updatedPhoneIds.contains(phone.uid())) {
                val updatedPhone = updatedPhones.firstOrNull { it.uid() == phone.uid() }
                if (!phone.matches(updatedPhone)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only number, country code and type are compared, so edits to other phone fields send no
     * changed event. A null other counts as a mismatch.
     */
    private fun Phone.matches(other: Phone?): Boolean {
        if (other === null) {
            return false
        }
        return this.phoneNumber() == other.phoneNumber() &&
            this.countryCode() == other.countryCode() &&
            this.type() == other.type()
    }

    private val Set<Phone>.nonBlankPhones: Set<Phone>
        get() =
            asSequence()
                .filter { StringUtil.notBlank(it.phoneNumber()) && StringUtil.notBlank(it.countryCode()) }
                .toSet()

    /**
     * A null profile, or a null profile or phone list inside it, yields an empty set.
     */
    private val FullProfile?.phones: Set<Phone>
        get() = this?.profile()?.phoneNumbers()?.toSet() ?: setOf()

    private fun addressHasBeenAdded(
        currentAddresses: Set<Address>,
        updatedAddresses: Set<Address>,
    ): Boolean {
        if (currentAddresses.isEmpty() && updatedAddresses.isEmpty()) {
            return false
        }
        val updatedAddressIds = updatedAddresses.map { it.uid() }
        val currentAddressIds = currentAddresses.map { it.uid() }
        // Same rule as for phones: a uid present only in the updated set means an address was
        // added.
        return (updatedAddressIds.filter { it !in currentAddressIds }).isNotEmpty()
    }

    private fun anyAddressHasBeenUpdated(
        currentAddresses: Set<Address>,
        updatedAddresses: Set<Address>,
    ): Boolean {
        if (currentAddresses.isEmpty() && updatedAddresses.isEmpty()) {
            return false
        }
        val updatedAddressIds = updatedAddresses.map { it.uid() }.toSet()
        for (address in currentAddresses) {
            if (updatedAddressIds.contains(address.uid())) {
                val updatedAddress = updatedAddresses.firstOrNull { it.uid() == address.uid() }
                // Unlike phones, addresses are compared whole with equals rather than field by
                // field.
                if (address != updatedAddress) {
                    return true
                }
            }
        }
        return false
    }

    private val FullProfile?.addresses: Set<Address>
        get() = this?.profile()?.addresses()?.toSet() ?: setOf()

    /**
     * A null profile or a null name becomes "", which hasFullNameBeenAdded treats as blank.
     */
    private val FullProfile?.fullName: String
        get() = this?.fullName() ?: ""
}
