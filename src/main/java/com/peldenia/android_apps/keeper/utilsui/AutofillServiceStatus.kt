/*
 * Pairs a flag for autofill support with a flag for autofill being enabled.
 */
package com.peldenia.android_apps.keeper.utilsui

data class AutofillServiceStatus(
    val autofillSupported: Boolean,
    val keeperAutofillEnabled: Boolean
)
