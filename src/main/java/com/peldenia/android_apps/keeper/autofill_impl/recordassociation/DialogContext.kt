/*
 * Sealed set of dialog contexts, with record-not-found as its only case.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

sealed class DialogContext() {
    data object RecordNotFound : DialogContext()
}
