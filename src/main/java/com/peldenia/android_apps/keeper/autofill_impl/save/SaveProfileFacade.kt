/*
 * Applies autofill save requests for addresses, payment cards and phone numbers to the user's
 * stored identity profile. save defers the work to doSave. doSave loads the profile through a
 * ProfileHelper, drops requests that would create entries if an admin enforcement forbids that,
 * and folds the remaining requests one by one into the profile. It then writes the result back.
 * The update steps ask UpdateAddress, UpdatePaymentCard or UpdatePhone whether a request matches
 * nothing, changes an entry or adds one, and they raise the shared profileModified flag that
 * doSave reads to pick its SaveResult.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillProfileDataSource
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

import io.reactivex.Observable

import java.util.ArrayList
import java.util.Collections

class SaveProfileFacade(private val context: Context) {
    /**
     * Reset at the start of each doSave and set by any update step whose outcome is a new or
     * changed entry. doSave reads it only after every request has been applied.
     */
    private var profileModified = false

    /**
     * Nothing runs until subscription. Each subscriber runs doSave again and receives a single
     * SaveResult, and an exception thrown inside doSave reaches onError.
     */
    fun save(saveRequests: List<KeeperSaveRequest>): Observable<SaveResult> {
        return Observable.fromCallable { doSave(saveRequests) }
    }

    /**
     * An empty request list ends in the restrictedByAdmin error even when no restriction is set,
     * because the allowed list is then empty as well.
     */
    private fun doSave(saveRequests: List<KeeperSaveRequest>): SaveResult {
        profileModified = false
        // The helper is null when KeyManager is in offline mode or the encrypter cannot be built.
        // The requests are then applied to a fresh in-memory profile so the method can still tell
        // whether anything would have changed.
        val profileHelper: ProfileHelper? = createProfileHelper(context)
        val fullProfile = if (profileHelper == null) {
            FullProfile.newFullProfile()
        } else {
            getFullProfile(profileHelper)
        }
        val allowedSaveRequests = getAllowedSaveRequests(saveRequests, fullProfile.profile())
        if (allowedSaveRequests.isEmpty()) {
            return SaveResult.Error(context.getString(R.string.restrictedByAdmin))
        }
        val updatedProfile = updateProfile(allowedSaveRequests, fullProfile.profile())
        // Without a profile helper nothing can be stored, so a change is reported as a save error.
        if (profileHelper == null && profileModified) {
            return SaveResult.Error(context.getString(R.string.Save_error))
        }
        // When profileHelper is null here, nothing was modified, so saveUpdatedProfile receives a
        // null helper and stores nothing.
        if (updatedProfile != null) {
            saveUpdatedProfile(profileHelper, fullProfile, updatedProfile)
        }
        return if (profileModified) {
            SaveResult.UpdateSuccessful
        } else {
            SaveResult.NoChangesMade
        }
    }

    // Drops requests that would create new entries when the admin restricts creating identity/payment records.
    private fun getAllowedSaveRequests(saveRequests: List<KeeperSaveRequest>, profile: Profile): List<KeeperSaveRequest> {
        val allowedSaveRequests = ArrayList(saveRequests)
        // Example: with the restriction on, a request for a new address plus a request editing an
        // existing phone leaves only the phone request. If both requests would create entries, the
        // list becomes empty.
        if (EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)) {
            // removeAll drops every element equal to a creation request, so duplicates of that
            // request are removed as well.
            allowedSaveRequests.removeAll(getCreationRequests(saveRequests, profile))
        }
        return Collections.unmodifiableList(allowedSaveRequests)
    }

    private fun getCreationRequests(saveRequests: List<KeeperSaveRequest>, profile: Profile): List<KeeperSaveRequest> {
        val creationRequests = ArrayList<KeeperSaveRequest>()
        for (request in saveRequests) {
            if (isCreationRequest(request, profile)) {
                creationRequests.add(request)
            }
        }
        return Collections.unmodifiableList(creationRequests)
    }

    /**
     * Each request is checked against the profile as loaded, not as changed by earlier requests.
     * Classifications other than the three handled here never count as creations.
     */
    private fun isCreationRequest(saveRequest: KeeperSaveRequest, profile: Profile): Boolean {
        return when (saveRequest.fillClassification) {
            FillClassification.Address -> getUpdateAddressResult(saveRequest, profile).outcome == UpdateAddress.UpdateAddressResult.Outcome.NEW_ADDRESS
            FillClassification.PaymentCard -> getUpdatePaymentCardResult(saveRequest, profile).outcome == UpdatePaymentCardResult.Outcome.NEW_PAYMENT_CARD
            FillClassification.PhoneNumber -> getUpdatePhoneResult(saveRequest, profile).outcome == UpdatePhone.UpdatePhoneResult.Outcome.NEW_PHONE
            else -> false
        }
    }

    /**
     * The profile is threaded through the requests in list order, so each request is judged
     * against the result of the ones before it. Example: two requests for the same new address
     * give NEW_ADDRESS first, and the second is matched against the entry the first one added.
     */
    private fun updateProfile(saveRequests: List<KeeperSaveRequest>, originalProfile: Profile): Profile? {
        var profile: Profile = originalProfile.toBuilder().build()
        var i = 0
        val size = saveRequests.size
        while (i < size) {
            when (saveRequests[i].fillClassification) {
                FillClassification.Address -> profile = updateAddress(saveRequests[i], profile)
                FillClassification.PaymentCard -> profile = updatePaymentCard(saveRequests[i], profile)
                FillClassification.PhoneNumber -> profile = updatePhone(saveRequests[i], profile)
                else -> {
                }
            }
            i++
        }
        return profile
    }

    private fun markProfileModified() {
        profileModified = true
    }

    /**
     * NO_UPDATES returns the profile unchanged. NEW_PAYMENT_CARD appends the card built from the
     * request. PAYMENT_CARD_UPDATED swaps in the edited card for the stored card whose uid equals
     * the request's datasetId.
     */
    private fun updatePaymentCard(keeperSaveRequest: KeeperSaveRequest, originalProfile: Profile): Profile {
        var profile: Profile = originalProfile
        val result = getUpdatePaymentCardResult(keeperSaveRequest, originalProfile)
        when (result.outcome) {
            UpdatePaymentCardResult.Outcome.NO_UPDATES -> {
            }
            UpdatePaymentCardResult.Outcome.NEW_PAYMENT_CARD -> {
                markProfileModified()
                profile = profile.addPaymentCard(result.paymentCard)
            }
            UpdatePaymentCardResult.Outcome.PAYMENT_CARD_UPDATED -> {
                markProfileModified()
                val originalCard = loadPaymentCard(profile, keeperSaveRequest.datasetId)
                // loadPaymentCard returns the PaymentCard.EMPTY instance when no card matches, so
                // an identity check is enough to skip the replacement.
                if (originalCard !== PaymentCard.EMPTY) {
                    profile = profile.updatePaymentCard(originalCard, result.paymentCard)
                }
            }
        }
        return profile
    }

    /**
     * Follows the same three-outcome pattern as updatePaymentCard. An existing address is located
     * by the request's datasetId through loadAddress.
     */
    private fun updateAddress(keeperSaveRequest: KeeperSaveRequest, originalProfile: Profile): Profile {
        var profile: Profile = originalProfile
        val result = getUpdateAddressResult(keeperSaveRequest, originalProfile)
        when (result.outcome) {
            UpdateAddress.UpdateAddressResult.Outcome.NO_UPDATES -> {
            }
            UpdateAddress.UpdateAddressResult.Outcome.NEW_ADDRESS -> {
                markProfileModified()
                profile = profile.addAddress(result.address)
            }
            UpdateAddress.UpdateAddressResult.Outcome.ADDRESS_UPDATED -> {
                markProfileModified()
                val originalAddress = loadAddress(profile, keeperSaveRequest.datasetId)
                if (originalAddress !== Address.EMPTY) {
                    profile = profile.updateAddress(originalAddress, result.address)
                }
            }
        }
        return profile
    }

    /**
     * Follows the same pattern for phones. Phone outcomes also depend on the dial codes supplied
     * to UpdatePhone.
     */
    private fun updatePhone(keeperSaveRequest: KeeperSaveRequest, profile: Profile): Profile {
        var resultProfile: Profile = profile
        val result = getUpdatePhoneResult(keeperSaveRequest, profile)
        when (result.outcome) {
            UpdatePhone.UpdatePhoneResult.Outcome.NO_UPDATES -> {
            }
            UpdatePhone.UpdatePhoneResult.Outcome.PHONE_UPDATED -> {
                markProfileModified()
                val originalPhone = loadPhone(profile, keeperSaveRequest.datasetId)
                if (originalPhone !== Phone.EMPTY) {
                    resultProfile = profile.updatePhone(originalPhone, result.phone)
                }
            }
            UpdatePhone.UpdatePhoneResult.Outcome.NEW_PHONE -> {
                markProfileModified()
                resultProfile = profile.addPhone(result.phone)
            }
        }
        return resultProfile
    }

    private fun getUpdatePaymentCardResult(saveRequest: KeeperSaveRequest, profile: Profile): UpdatePaymentCardResult {
        val fillValues = FillPaymentCardValuesMapper(saveRequest).mapValues()
        val updatePaymentCard = UpdatePaymentCard(
                fillValues,
                saveRequest.datasetId,
                profile
        )
        return updatePaymentCard.updateOrCreateNewPaymentCard()
    }

    private fun getUpdateAddressResult(saveRequest: KeeperSaveRequest, profile: Profile): UpdateAddress.UpdateAddressResult {
        val fillValues = FillAddressValuesMapper(saveRequest).mapValues()
        val updateAddress = UpdateAddress(
                fillValues,
                saveRequest.datasetId,
                profile
        )
        return updateAddress.updateOrCreateNewAddress()
    }

    private fun getUpdatePhoneResult(saveRequest: KeeperSaveRequest, profile: Profile): UpdatePhone.UpdatePhoneResult {
        val fillValues = FillPhoneValuesMapper(saveRequest).mapValues()
        // A new DialCodeProvider is built for each phone request, from the facade's context.
        val dialCodeProvider = DialCodeProvider(context)
        val updatePhone = UpdatePhone(
                fillValues,
                saveRequest.datasetId,
                profile,
                dialCodeProvider
        )
        return updatePhone.updateOrCreateNewPhone()
    }

    private fun getFullProfile(profileHelper: ProfileHelper): FullProfile {
        // This blocks the calling thread until the helper emits. If it completes without emitting,
        // the FullProfile.EMPTY instance stands in and is replaced below.
        var fullProfile = profileHelper.retrieve()
                .switchIfEmpty(Observable.just(FullProfile.EMPTY))
                .blockingFirst()

        // A missing stored profile becomes a new profile at revision 0 with no picture, so the
        // update steps always have a Profile to build on.
        if (fullProfile === FullProfile.EMPTY) {
            fullProfile = FullProfile(
                    Profile.builder().revision(0).build(),
                    "",
                    ProfilePicture.EMPTY
            )
        }
        return fullProfile
    }

    private fun saveUpdatedProfile(profileHelper: ProfileHelper?, originalProfile: FullProfile,
                                   updatedProfile: Profile) {
        // Only the Profile part is replaced. The full name and picture are carried over from the
        // profile that was loaded.
        val fullProfile = FullProfile(updatedProfile,
                originalProfile.fullName(),
                originalProfile.picture())
        profileHelper?.update(fullProfile)
    }

    private fun createProfileHelper(context: Context): ProfileHelper? {
        return createProfileLoader(context)?.createProfileHelper()
    }

    private fun createProfileLoader(context: Context): AutofillProfileDataSource? {
        // Without an encrypter no data source is built, and createProfileHelper returns null.
        val encrypter = getEncrypter() ?: return null

        // Settings reads from the app database and uses EncrypterFactory for its own encryption.
        val settings = Settings(
                Database.getDB(context),
                EncrypterFactory)
        return AutofillProfileDataSource(context, settings, encrypter)
    }

    /**
     * Returns null in offline mode. Any exception while reading the data key or building the
     * encrypter restarts the app through EncryptionExceptionUtils and also yields null, so doSave
     * falls back to the in-memory path.
     */
    private fun getEncrypter(): Encrypter? {
        return try {
            if (!KeyManager.getInstance().isOfflineMode) {
                EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
            } else {
                null
            }
        } catch (e: Exception) {
            EncryptionExceptionUtils.restartApp(context)
            null
        }
    }

    /**
     * Returns PaymentCard.EMPTY when the card list is null or empty, or when no card's uid equals
     * uid.
     */
    private fun loadPaymentCard(profile: Profile, uid: String?): PaymentCard {
        val list = profile.paymentCards()
        if (list == null) {
            return PaymentCard.EMPTY
        }
        // The first switchIfEmpty covers an empty list. The second covers the case where the
        // filter removes every element, including the inserted EMPTY, whose uid is unlikely to
        // match.
        return Observable.fromIterable(list)
                .switchIfEmpty(Observable.just(PaymentCard.EMPTY))
                .filter { paymentCard -> paymentCard.uid() == uid }
                .switchIfEmpty(Observable.just(PaymentCard.EMPTY))
                .blockingSingle()
    }

    /**
     * Same lookup as loadPaymentCard, applied to addresses, with Address.EMPTY as the not-found
     * value.
     */
    private fun loadAddress(profile: Profile, uid: String?): Address {
        val list = profile.addresses()
        if (list == null) {
            return Address.EMPTY
        }
        return Observable.fromIterable(list)
                .switchIfEmpty(Observable.just(Address.EMPTY))
                .filter { address -> address.uid() == uid }
                .switchIfEmpty(Observable.just(Address.EMPTY))
                .blockingSingle()
    }

    /**
     * Same lookup applied to phone numbers, with Phone.EMPTY as the not-found value.
     */
    private fun loadPhone(profile: Profile, uid: String?): Phone {
        val phoneNumbers = profile.phoneNumbers()
        if (phoneNumbers == null) {
            return Phone.EMPTY
        }
        return Observable.fromIterable(phoneNumbers)
                .switchIfEmpty(Observable.just(Phone.EMPTY))
                .filter { phone -> phone.uid() == uid }
                .switchIfEmpty(Observable.just(Phone.EMPTY))
                .blockingSingle()
    }

    companion object {
        private const val TAG = "SaveProfileFacade"
    }
}
