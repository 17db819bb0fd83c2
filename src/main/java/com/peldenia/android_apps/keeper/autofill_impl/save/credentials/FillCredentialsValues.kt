/*
 * Holds the credentials captured for saving: an optional username and a required password.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

internal data class FillCredentialsValues(
    val username: String?,
    val password: String
) {
    companion object {
        @JvmField
        val INVALID = FillCredentialsValues(
            username = null,
            password = "<no password provided>"
        )
    }
}
