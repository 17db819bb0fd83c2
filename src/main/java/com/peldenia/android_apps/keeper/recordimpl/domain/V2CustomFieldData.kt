/*
 * Name-value pair that parseCustomField reads and toJsonArray writes back.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

data class V2CustomFieldData(
    val name: String,
    val value: String,
)
