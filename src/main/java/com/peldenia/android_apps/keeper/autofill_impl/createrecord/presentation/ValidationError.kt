/*
 * Partial state change that wraps a Validator.RecordValidationResult as its error payload.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

internal data class ValidationError(
    val error: Validator.RecordValidationResult
): PartialStateChange()
