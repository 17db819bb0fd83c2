/*
 * Private composable that calls googlePasswordImportStepOne with three empty lambdas.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

@Composable
private fun googlePasswordStepOnePreview() {
    googlePasswordImportStepOne({}, {}, {})
}
