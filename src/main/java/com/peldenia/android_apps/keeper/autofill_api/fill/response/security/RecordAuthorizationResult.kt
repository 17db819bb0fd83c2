/*
 * Holds the yes-or-no outcome of a record authorization check.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.response.security

data class RecordAuthorizationResult(val authorized: Boolean)
