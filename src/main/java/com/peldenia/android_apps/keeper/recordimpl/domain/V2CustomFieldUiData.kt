/*
 * Custom field as displayed, flagged when its name contains the password keyword.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

data class V2CustomFieldUiData(
    val name: String,
    val value: String,
    val isPasswordField: Boolean,
)
