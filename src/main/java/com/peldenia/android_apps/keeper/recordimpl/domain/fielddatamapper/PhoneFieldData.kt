/*
 * Holds the four parts of a phone field; a blank number counts as empty.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class PhoneFieldData(
    val region: String,
    val type: String,
    val phoneNumber: String,
    val ext: String
) {

    fun isPhoneNumberEmpty() = phoneNumber.isBlank()
}
