/*
 * Starts up to two concurrent coroutines in the receiving scope, pushing one access type to
 * pending ids and to assigned accessor states.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchAccessTypeUpdates(
    viewModel: ShareRecordViewModel,
    accessType: AccessType,
    pendingIds: Set<String>,
    assignedAccessors: List<AccessorState>
) {
    // An empty set or list launches nothing, so no update call is made for it.
    if (pendingIds.isNotEmpty()) launch { viewModel.applyAccessTypeToSet(accessType, pendingIds) }
    if (assignedAccessors.isNotEmpty()) launch { viewModel.applyAccessTypeToList(accessType, assignedAccessors) }
}
