/*
 * Saves a generated password, stamped with the current time in milliseconds, to the signed-in
 * user's history through the repository, then trims that history to 10 entries only when the save
 * succeeded.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistory
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository

class UpdatePasswordGeneratorHistoryUseCase(
    private val repository: PasswordGeneratorHistoryRepository,
    private val loginStatus: LoginStatus
) {

    fun userId(): Int? {
        val user = loginStatus.localUser ?: return null
        return user.id
    }

    fun update(password: String): Boolean {
        // Without a local user nothing is written and false is returned.
        val userId = userId() ?: return false
        val history =
            PasswordGeneratorHistory(password, System.currentTimeMillis())
        val saved = repository.addHistory(userId, history)
        // Keep only the most recent entries once a new one was stored.
        if (saved) repository.trimHistory(userId, 10)
        return saved
    }
}
