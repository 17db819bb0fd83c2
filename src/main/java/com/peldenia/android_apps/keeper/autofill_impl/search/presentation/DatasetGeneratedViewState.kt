/*
 * View state carrying the Intent produced once a dataset is generated.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.content.Intent

internal class DatasetGeneratedViewState(val intent: Intent): AutofillSearchViewState()
