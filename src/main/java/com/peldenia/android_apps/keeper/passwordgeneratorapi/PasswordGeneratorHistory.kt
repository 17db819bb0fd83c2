/*
 * Records a generated password with its creation time; blank passwords are rejected.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

data class PasswordGeneratorHistory(
    val password: String,
    val createdMillis: Long,
) {
    init {
        require(password.isNotBlank())
    }
}
