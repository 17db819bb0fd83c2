/*
 * Pairs one fill context with the filled partition from the same fill request, as built by
 * SaveFillContextAndPartitionMapper.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.service.autofill.FillContext
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

internal data class SaveFillContextAndPartition(val fillContext: FillContext, val filledPartition: FilledPartition)
