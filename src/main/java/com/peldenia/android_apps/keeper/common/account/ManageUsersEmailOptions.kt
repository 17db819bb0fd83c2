/*
 * Holds one immutable row record, compared by value as a data class.
 */
package com.peldenia.android_apps.keeper.common.account

data class ManageUsersEmailOptions(
    val sectionName: String?,
    val sectionImage: Int,
    val name: String,
    val email: String,
    val isHeaderRow: Boolean
)
