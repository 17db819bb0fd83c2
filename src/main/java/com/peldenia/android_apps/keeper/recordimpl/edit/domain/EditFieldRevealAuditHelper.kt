/*
 * Sends an audit event when a masked field on an existing record is revealed. auditFieldReveal
 * goes ahead only when the field state is still masked, the record is not new, and its uid is not
 * blank. It then classifies the field by its concrete type. Password states yield
 * RevealedPasswordEvent, a fixed set of other field state types yield RevealedHiddenFieldEvent,
 * and any other type yields nothing. The chosen event goes to the EventAuditor given to the
 * constructor, which is the only state the class holds.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RevealedHiddenFieldEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RevealedPasswordEvent
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CountryEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CvvEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FirstNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LastNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MiddleNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.StateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street1EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street2EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldFilledState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ZipEditFieldState

/**
 * Apart from eventAuditor the class keeps nothing between calls, and each call sends at most one
 * event.
 */
class EditFieldRevealAuditHelper(private val eventAuditor: EventAuditor) {
  fun auditFieldReveal(
      fieldState: MaskableEditFieldState,
      record: Record,
      newRecord: Boolean
  ) {
    // Only a state with isMaskEnabled true is audited, so a state whose mask is already off
    // produces no event. New records are skipped whatever their uid.
    if (fieldState.isMaskEnabled && !newRecord) {
      // A null, empty or whitespace-only uid becomes null here and ends the call silently. For
      // example, a uid of " " sends nothing.
      val recordUid = record.uid?.takeIf { it.isNotBlank() }
      if (recordUid != null) {
        // The password check runs first, so a state that passed both checks would still yield
        // RevealedPasswordEvent and never RevealedHiddenFieldEvent.
        val event: AramAuditEvent? = when {
          fieldState.isPasswordFieldState() -> RevealedPasswordEvent(recordUid)
          fieldState.isHiddenFieldState() -> RevealedHiddenFieldEvent(recordUid)
          else -> null
        }
        // A masked field whose type is in neither check passes every test above yet sends nothing.
        // An example is a MaskableEditFieldState subclass not named below.
        if (event != null) {
          eventAuditor.auditEvent(event)
        }
      }
    }
  }

  /**
   * This is a plain type check, so any subclass of PasswordEditFieldState also counts as a
   * password field.
   */
  private fun MaskableEditFieldState.isPasswordFieldState() = this is PasswordEditFieldState

  /**
   * The checks use is, so subclasses of the listed types match too. A new maskable field type must
   * be added here, or to the password check, before revealing it produces an audit event.
   */
  private fun MaskableEditFieldState.isHiddenFieldState() = when (this) {
    is AccountNumberEditFieldState,
    is CardNumberEditFieldState,
    is CityEditFieldState,
    is CompanyEditFieldState,
    is CountryEditFieldState,
    is CvvEditFieldState,
    is EmailEditFieldState,
    is CustomEditFieldState,
    is HiddenCustomEditFieldState,
    is HostNameEditFieldState,
    is ImplicitNotesEditFieldState,
    is LicenseNumberEditFieldState,
    is LoginEditFieldState,
    is MultilineEditFieldState,
    is FirstNameEditFieldState,
    is MiddleNameEditFieldState,
    is LastNameEditFieldState,
    is PhoneNumberEditFieldState,
    is PinEditFieldState,
    is PortEditFieldState,
    is PrivateKeyEditFieldState,
    is PublicKeyEditFieldState,
    is SecretEditFieldState,
    is SecureNoteEditFieldState,
    is SecurityAnswerEditFieldState,
    is SecurityQuestionEditFieldState,
    is StateEditFieldState,
    is Street1EditFieldState,
    is Street2EditFieldState,
    is TextEditFieldState,
    is TotpEditFieldFilledState,
    is UrlEditFieldState,
    is ZipEditFieldState -> true
    else -> false
  }
}
