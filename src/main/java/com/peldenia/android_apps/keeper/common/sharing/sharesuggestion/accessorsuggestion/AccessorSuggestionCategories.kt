/*
 * Holds share suggestions split into eight fixed categories and answers lookups across them. The
 * categories are built from the API categories through the mapper. Email lookups ignore case,
 * while toMap keys each entry by its exact key.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper

internal data class AccessorSuggestionCategories(
    val sharedAdmins: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
    val myKeeperGroup: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
    val teams: List<AccessorSuggestion.ShareObjectTeam> = emptyList(),
    val managedCompanyUsers: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
    val managedCompanyTeams: List<AccessorSuggestion.ShareObjectTeam> = emptyList(),
    val sharedWithMe: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
    val family: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
    val deviceContacts: List<AccessorSuggestion.ShareObjectUser> = emptyList(),
) {
    companion object {
        fun fromApi(api: ShareSuggestionMapper.ShareSuggestionCategories): AccessorSuggestionCategories =
            ShareSuggestionToAccessorSuggestionMapper.map(api)

        private fun findUserInList(
            list: List<AccessorSuggestion.ShareObjectUser>,
            email: String,
        ): AccessorSuggestion.ShareObjectUser? =
            list.firstOrNull { it.email.equals(email, ignoreCase = true) }

        private fun containsUser(
            list: List<AccessorSuggestion.ShareObjectUser>,
            user: AccessorSuggestion.ShareObjectUser,
        ) = list.any { it.email.equals(user.email, ignoreCase = true) }

        /**
         * Assigns by key, so a duplicate key replaces the existing value.
         */
        private fun MutableMap<String, AccessorSuggestion>.putByKey(list: List<AccessorSuggestion>) {
            list.forEach { this[it.key] = it }
        }
    }

    /**
     * Searches the user lists in this order and returns the first email match, ignoring case, or
     * null if none matches; teams and deviceContacts are never searched.
     */
    fun findUserByEmail(email: String): AccessorSuggestion.ShareObjectUser? =
        findUserInList(sharedAdmins, email)
            ?: findUserInList(myKeeperGroup, email)
            ?: findUserInList(managedCompanyUsers, email)
            ?: findUserInList(sharedWithMe, email)
            ?: findUserInList(family, email)

    /**
     * A user counts as shared only when their email appears in sharedWithMe or family, ignoring
     * case.
     */
    fun isAlreadyShared(suggestion: AccessorSuggestion.ShareObjectUser): Boolean =
        containsUser(sharedWithMe, suggestion) || containsUser(family, suggestion)

    /**
     * Later lists overwrite earlier entries that have the same key, but the LinkedHashMap keeps
     * the position of the first insertion. For example, a user in both sharedAdmins and family
     * ends up as the family object, placed where the sharedAdmins entry went.
     */
    fun toMap(): Map<String, AccessorSuggestion> =
        LinkedHashMap<String, AccessorSuggestion>().apply {
            putByKey(sharedAdmins)
            putByKey(myKeeperGroup)
            putByKey(teams)
            putByKey(managedCompanyUsers)
            putByKey(managedCompanyTeams)
            putByKey(sharedWithMe)
            putByKey(family)
            putByKey(deviceContacts)
        }
}
