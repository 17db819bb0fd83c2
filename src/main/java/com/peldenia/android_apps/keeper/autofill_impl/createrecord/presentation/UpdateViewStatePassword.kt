/*
 * Partial state change carrying a new password with its save-button state, strength rating,
 * display length text and masking flag.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.password.Score

internal data class UpdateViewStatePassword(
    val password: String,
    val saveButtonEnabled: Boolean,
    val passwordRating: Score.Rating,
    val passwordDisplayLength: String,
    val maskPassword: Boolean,
): PartialStateChange()
