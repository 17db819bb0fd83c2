/*
 * Gives the result of an undelete as a success with no data, or an error message.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

sealed class UndeleteRecordsResult {
    object Success : UndeleteRecordsResult()
    data class Error(val message: String) : UndeleteRecordsResult()
}
