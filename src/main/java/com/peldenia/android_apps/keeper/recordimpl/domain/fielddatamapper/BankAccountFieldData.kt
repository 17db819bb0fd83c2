/*
 * Holds four bank account text values, and isAllBlank is true only when all four are empty or
 * whitespace.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class BankAccountFieldData(
    val accountType: String,
    val otherType: String,
    val routingNumber: String,
    val accountNumber: String
) {
    fun isAllBlank() =
        accountType.isBlank()
                && otherType.isBlank()
                && routingNumber.isBlank()
                && accountNumber.isBlank()
}
