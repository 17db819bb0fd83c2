/*
 * Holds reusable composable lambdas: a close icon, a content block shown only in inspection mode,
 * and three content lambdas that take PaddingValues. Each of those three applies the padding to a
 * Column and draws one import step with fixed sample arguments and empty callbacks. No state is
 * shared between them.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepOne
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepTwo
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepThree
import com.peldenia.android_apps.keeper.importerimpl.ui.PreviewScreenInfo

internal object ComposableSingletonsImportPasswordsActivityKt {
    /**
     * Renders PreviewScreenInfo only in inspection mode, as in Compose previews and tooling; on a
     * device this lambda draws nothing.
     */
    val inspectionPreview: @Composable () -> Unit = {
        if (LocalInspectionMode.current) {
            PreviewScreenInfo()
        }
    }


    /**
     * The content description comes from the R.string.close resource, so screen readers get
     * localized text.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.close))
    }

    val columnPaddingLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // All three callbacks are empty lambdas, so taps in this step do nothing.
            googlePasswordImportStepOne({}, {}, {})
        }
    }

    val progressSectionLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // Uses a fixed file name and two empty callbacks instead of a real picked file.
            googlePasswordImportStepTwo(
                "Google Passwords.csv", {}, {}
            )
        }
    }

    val csvImportLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // remember keeps the same state object across recompositions, starting at FINISHED.
            var currentStep = remember {
                mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED)
            }
            // Passes the MutableState object rather than its value, alongside fixed numbers and
            // the sample file name.
            googlePasswordImportStepThree(79, 100, "Google Passwords.csv", currentStep)
        }
    }

}
