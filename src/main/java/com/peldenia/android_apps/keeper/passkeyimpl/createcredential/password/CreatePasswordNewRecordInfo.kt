/*
 * Holds the details of the password record to be created, including the URL used to fetch its
 * favicon.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

data class CreatePasswordNewRecordInfo(
    val title: String,
    val username: String,
    val password: String,
    val faviconUrl: String,
)
