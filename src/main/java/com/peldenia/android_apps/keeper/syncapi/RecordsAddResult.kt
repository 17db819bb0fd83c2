/*
 * The outcome of adding a record: success with a message, retry for a uid, or an unresolvable
 * error.
 */
package com.peldenia.android_apps.keeper.syncapi

sealed class RecordsAddResult {
    class Success(val message: String): RecordsAddResult()
    class Retry(val uid: String): RecordsAddResult()
    data object UnresolvableError: RecordsAddResult() {
        override fun toString(): String = "UnresolvableError"
    }
}
