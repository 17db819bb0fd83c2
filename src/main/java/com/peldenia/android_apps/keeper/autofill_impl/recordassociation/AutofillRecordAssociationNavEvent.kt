/*
 * Events the activity collects; Cancel finishes it with a canceled result.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

internal sealed class AutofillRecordAssociationNavEvent {
    data object Cancel : AutofillRecordAssociationNavEvent()
}
