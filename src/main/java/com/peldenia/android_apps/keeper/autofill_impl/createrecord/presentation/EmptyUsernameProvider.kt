/*
 * Username supplier that always yields an empty string.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

val EmptyUsernameProvider: () -> String = { "" }
