/*
 * Holds the record list and its selected index; containsAnyPasskeyRecords is true if any record is
 * a passkey and false for an empty list.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

data class CreatePublicKeyCredentialRecordListScreenUiState(
    val selectedIndex: Int,
    val existingRecords: List<CreatePublicKeyCredentialExistingRecordInfo>
) {
    fun containsAnyPasskeyRecords() : Boolean {
        return existingRecords.any { it.isPasskeyRecord }
    }
}
