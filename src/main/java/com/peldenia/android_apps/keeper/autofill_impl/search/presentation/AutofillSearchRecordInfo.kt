/*
 * Carries one record's uid together with its title, username and URL.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

data class AutofillSearchRecordInfo(
    val recordUid: String,
    val title: String,
    val username: String,
    val url: String,
)
