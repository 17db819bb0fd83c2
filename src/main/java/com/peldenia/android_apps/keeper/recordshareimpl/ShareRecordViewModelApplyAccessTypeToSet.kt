/*
 * Suspend wrapper that applies an access type to a set of ids through applyAccessType.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType

internal suspend fun ShareRecordViewModel.applyAccessTypeToSet(type: AccessType, ids: Set<String>) =
    applyAccessType(type, ids)
