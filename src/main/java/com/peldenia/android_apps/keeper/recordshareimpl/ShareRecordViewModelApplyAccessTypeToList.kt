/*
 * Suspend wrapper that applies an access type to a list of accessor states by delegating to
 * applyAccessTypeToAccessors.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessorState

internal suspend fun ShareRecordViewModel.applyAccessTypeToList(type: AccessType, accessors: List<AccessorState>) =
    applyAccessTypeToAccessors(type, accessors)
