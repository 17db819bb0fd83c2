/*
 * Navigation event carrying an android.service.autofill.Dataset; as a plain class, instances
 * compare by identity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation

import android.service.autofill.Dataset

internal class CreateRecordFillSuccessEvent(
    val dataset: Dataset
) : CreateRecordNavigationEvent()
