/*
 * Resolves the phone to save from a form: the profile phone whose uid matches datasetId is edited,
 * otherwise a new phone is created. updateOrCreateNewPhone reads the form value and the provider's
 * dial code, and then loadPhone's result picks the branch. On the create path a blank value gives
 * NO_UPDATES with a null phone. On the update path only the number changes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import com.peldenia.android_apps.keeper.utils.StringUtil

import io.reactivex.Observable

class UpdatePhone(private val fillPhoneValues: FillPhoneValues,
                  private val datasetId: String?,
                  private val inputProfile: Profile,
                  private val dialCodeProvider: DialCodeProvider) {

    companion object {
        private const val TAG = "UpdatePhone"
    }

    class FillPhoneValues(val phoneValue: String?) {
        override fun toString(): String {
            return "FillPhoneValues(phoneValue=$phoneValue}"
        }
    }

    /**
     * NO_UPDATES is built only through getNoUpdateResult, paired with a null phone; the other
     * outcomes carry the phone to save.
     */
    class UpdatePhoneResult(val outcome: Outcome, val phone: Phone?) {
        enum class Outcome {
            NEW_PHONE,
            PHONE_UPDATED,
            NO_UPDATES
        }
    }

    fun updateOrCreateNewPhone(): UpdatePhoneResult {
        val phoneValue = fillPhoneValues.phoneValue
        // The dial code is read on both paths but used only when creating; an existing phone keeps
        // its stored country code.
        val dialCode = dialCodeProvider.dialCode
        return when (val phone = loadPhone(inputProfile, datasetId)) {
            Phone.EMPTY -> {
                when (val newPhone = createNewPhone(phoneValue, dialCode)) {
                    Phone.EMPTY -> getNoUpdateResult()
                    else -> UpdatePhoneResult(UpdatePhoneResult.Outcome.NEW_PHONE, newPhone)
                }
            }
            else -> {
                when (val updatedPhone = updatePhone(phone, phoneValue)) {
                    Phone.EMPTY -> getNoUpdateResult()
                    else -> UpdatePhoneResult(UpdatePhoneResult.Outcome.PHONE_UPDATED, updatedPhone)
                }
            }
        }
    }

    private fun getNoUpdateResult() = UpdatePhoneResult(UpdatePhoneResult.Outcome.NO_UPDATES, null)

    /**
     * A blank uid, a null list or no uid match give Phone.EMPTY; the second switchIfEmpty covers
     * the no-match case, and blockingSingle throws if more than one phone shares the uid.
     */
    private fun loadPhone(profile: Profile, uid: String?): Phone {
        if (StringUtil.isBlank(uid)) return Phone.EMPTY
        return profile.phoneNumbers()?.let {
            Observable.fromIterable(it)
                    .switchIfEmpty(Observable.just(Phone.EMPTY))
                    .filter { phone -> phone.uid() == uid }
                    .switchIfEmpty(Observable.just(Phone.EMPTY))
                    .blockingSingle()
        } ?: Phone.EMPTY
    }

    private fun updatePhone(phone: Phone, newPhoneValue: String?): Phone {
        if (phone == Phone.EMPTY) return Phone.EMPTY
        // A blank value returns the stored phone unchanged, which the caller still reports as
        // PHONE_UPDATED.
        if (StringUtil.isBlank(newPhoneValue)) return phone
        // Only the number is replaced; the uid and country code are carried over from the original
        // through toBuilder.
        return phone.toBuilder().phoneNumber(newPhoneValue).build()
    }

    /**
     * A blank number gives EMPTY; otherwise each call mints a new uid. The dial code is stored as the countryCode.
     */
    private fun createNewPhone(phoneNumber: String?, countryCode: String?): Phone {
        if (StringUtil.isBlank(phoneNumber)) return Phone.EMPTY
        return Phone.builder()
            .uid(Uid().toString())
            .phoneNumber(phoneNumber)
            .countryCode(countryCode)
            .build()
    }
}
