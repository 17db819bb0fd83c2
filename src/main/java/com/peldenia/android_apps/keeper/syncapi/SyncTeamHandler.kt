/*
 * Callbacks for team sync; updated teams arrive as an untyped list with a sync type, removed teams
 * as a list of UID strings.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncTeamHandler {
    fun onTeamsUpdated(teams: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?)
    fun onTeamsRemoved(uids: List<String?>?, canceled: AtomicBoolean?)
}
