/*
 * Per-user contract for generated-password history, where entries are added, read up to a limit,
 * trimmed to a limit or cleared by user id.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

interface PasswordGeneratorHistoryRepository {
    fun clearHistory(userId: Int)

    fun trimHistory(userId: Int, limit: Int)

    fun addHistory(
        userId: Int,
        passwordGeneratorHistory: PasswordGeneratorHistory
    ): Boolean

    fun getHistory(userId: Int, limit: Int): List<PasswordGeneratorHistory>
}
