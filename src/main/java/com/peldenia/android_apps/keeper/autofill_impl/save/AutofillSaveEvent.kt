/*
 * Events of the autofill save flow: a login save request, success or error with optional messages,
 * and required reauthorization.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

sealed class AutofillSaveEvent {
    data class AutofillSaveLoginEvent(val keeperAutofillSaveRequest: KeeperAutofillSaveRequest) :
        AutofillSaveEvent()
    data class AutofillSaveSuccessEvent(val message: String?) :
        AutofillSaveEvent()
    data class AutofillSaveErrorEvent(val message: String?) :
        AutofillSaveEvent()
    data object EnforcedReauthorizationRequiredEvent : AutofillSaveEvent()
}
