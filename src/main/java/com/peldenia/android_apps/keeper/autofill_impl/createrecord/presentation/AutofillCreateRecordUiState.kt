/*
 * An immutable snapshot of the create-record screen's state. A null error means no error is shown,
 * and the defaults describe an empty, idle form.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating

data class AutofillCreateRecordUiState(
    val error: AutofillCreateRecordError? = null,
    val recordTitle: String = "",
    val recordLogin: String = "",
    val recordPassword: String = "",
    val showProgress: Boolean = false,
    val passwordRating: PasswordRating = PasswordRating.NONE
)
