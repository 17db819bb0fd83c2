/*
 * Holds the title and message of an error shown on the create-record screen.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

data class AutofillCreateRecordError(val message: String, val title: String)
