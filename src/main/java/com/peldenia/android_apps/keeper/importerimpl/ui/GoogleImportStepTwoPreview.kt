/*
 * Calls googlePasswordImportStepTwo with a sample CSV file name and two empty lambdas.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

@Composable
private fun googlePasswordImportStepTwoPreview() {
    googlePasswordImportStepTwo(
        "Google Passwords.csv",
        {},
        {}
    )
}
