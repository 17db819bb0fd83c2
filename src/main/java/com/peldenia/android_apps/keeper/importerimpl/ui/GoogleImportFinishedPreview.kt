/*
 * Renders googlePasswordImportStepThree fixed at the FINISHED step, with sample counts of 189
 * records and 16 files and a sample file name.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel

@Composable
private fun GoogleImportFinishedPreview() {
    // remember keeps one MutableState across recompositions, and the callee receives it as
    // writable state.
    val step = remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED) }
    googlePasswordImportStepThree(
        recordsImported = 189,
        filesImported = 16,
        selectedFileName = "Google Passwords.csv",
        stepState = step
    )
}
