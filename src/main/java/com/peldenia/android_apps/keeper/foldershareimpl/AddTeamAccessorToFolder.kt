package com.peldenia.android_apps.keeper.foldershareimpl

/**
 * Thin wrapper; all behaviour for adding a team lives in addTeam.
 */
internal suspend fun ShareFolderViewModel.addTeamAccessorToFolder(candidate: AddAccessorCandidate.Team) = addTeam(candidate)
