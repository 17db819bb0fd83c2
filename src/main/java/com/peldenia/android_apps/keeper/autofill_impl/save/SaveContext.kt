/*
 * Immutable holder for a fill context, its filled partition and the client info, so they can be
 * passed together through the save flow.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.service.autofill.FillContext
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

data class SaveContext(val fillContext: FillContext, val filledPartition: FilledPartition, val clientInfo: AutofillClientInfo)
