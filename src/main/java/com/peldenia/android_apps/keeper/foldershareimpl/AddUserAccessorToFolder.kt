package com.peldenia.android_apps.keeper.foldershareimpl

/**
 * Thin wrapper; all behaviour for adding a user lives in addUser.
 */
internal suspend fun ShareFolderViewModel.addUserAccessorToFolder(candidate: AddAccessorCandidate.User) = addUser(candidate)
