/*
 * Sealed root for the state change events, so a when over them can be exhaustive.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

sealed class PartialStateChange {
}
