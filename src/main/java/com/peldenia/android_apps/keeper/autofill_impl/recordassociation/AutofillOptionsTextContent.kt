/*
 * Holds a private composable lambda that shows the autofill options label as a Material 3 Text.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R

private val AutofillOptionsTextContent: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.autofill_options),
    )
}
