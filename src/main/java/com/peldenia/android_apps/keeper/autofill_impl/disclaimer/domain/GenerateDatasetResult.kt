/*
 * Result of dataset generation: Success holds the built Dataset; FailedToGenerateDataset carries
 * no reason.
 */
package com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain

import android.service.autofill.Dataset

sealed class GenerateDatasetResult {
    class Success(val dataset: Dataset) : GenerateDatasetResult()
    object FailedToGenerateDataset : GenerateDatasetResult()
}
