/*
 * Pairs a record uid with the outcome of adding that record.
 */
package com.peldenia.android_apps.keeper.syncapi

data class RecordsAddResultForRecord(val uid: String, val result: RecordsAddResult)
