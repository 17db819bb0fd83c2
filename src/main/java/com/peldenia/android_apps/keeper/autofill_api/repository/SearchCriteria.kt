/*
 * Holds what a fill request searches for: search type, package name and web domain.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

data class SearchCriteria(
    val searchType: SearchType,
    val packageName: String?,
    val webDomain: String?
) {
    enum class SearchType {
        Record, Profile
    }
}
