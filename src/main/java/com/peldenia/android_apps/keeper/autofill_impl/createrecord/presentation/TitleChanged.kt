/*
 * Carries the new title text as a module-internal state change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

internal data class TitleChanged(val newTitle: String) : PartialStateChange() {
}
