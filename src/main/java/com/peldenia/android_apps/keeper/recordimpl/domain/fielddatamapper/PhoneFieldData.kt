package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class PhoneFieldData(
    private val region: String,
    private val type: String,
    private val phoneNumber: String,
    private val ext: String
) {
    fun getExt() = ext

    fun getPhoneNumber() = phoneNumber

    fun getRegion() = region

    fun getType() = type

    /**
     * Whitespace-only numbers count as empty. Region, type and extension are not checked.
     */
    fun isPhoneNumberEmpty() = phoneNumber.isBlank()
}
