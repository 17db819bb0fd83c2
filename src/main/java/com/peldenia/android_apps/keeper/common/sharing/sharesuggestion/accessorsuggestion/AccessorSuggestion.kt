/*
 * Models a share suggestion as either a user or a team, each with a key that identifies it in maps
 * and exclusion sets.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion

internal sealed class AccessorSuggestion {
    abstract val key: String

    data class ShareObjectUser(
        val name: String,
        val email: String,
        val accountUid: String,
    ) : AccessorSuggestion() {
        /**
         * This is the exact email text, with its case kept.
         */
        override val key: String get() = email
    }

    data class ShareObjectTeam(
        val teamUid: String,
        val teamName: String,
    ) : AccessorSuggestion() {
        override val key: String get() = teamUid
    }
}
