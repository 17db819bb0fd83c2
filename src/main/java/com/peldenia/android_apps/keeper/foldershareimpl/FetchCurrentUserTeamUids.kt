/*
 * Returns the team uid set that teamDao.getAllUids yields, unchanged.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

internal suspend fun ShareFolderViewModel.fetchCurrentUserTeamUids(): Set<String> = teamDao.getAllUids()
