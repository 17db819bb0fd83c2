/*
 * Holds what autofill record lookups filter by: result type, package name and web domain.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

data class SearchCriteria(
    val searchType: SearchType,
    val packageName: String?,
    val webDomain: String?
) {
    enum class SearchType { Record, Profile }
}
