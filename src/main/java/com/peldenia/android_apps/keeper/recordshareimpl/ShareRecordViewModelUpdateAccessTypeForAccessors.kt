/*
 * Splits selected accessors into inherited and non-inherited groups and applies one access type to
 * each, returning only after both launched updates finish.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import kotlinx.coroutines.coroutineScope

private suspend fun ShareRecordViewModel.updateAccessTypeForAccessors(selectedIds: Set<String>, accessType: AccessType) =
    coroutineScope {
        val selected = screenState.accessorStates.filter { it.id in selectedIds }
        // Non-inherited accessors are passed by id, while inherited ones keep their full state.
        val pending  = selected.filterNot { it.isInherited }.map { it.id }.toSet()
        val assigned = selected.filter  { it.isInherited }
        launchAccessTypeUpdates(this@updateAccessTypeForAccessors, accessType, pending, assigned)
    }
