/*
 * Closed set of five share-user edits: enabling or disabling edit or share rights, or removing the
 * user.
 */
package com.peldenia.android_apps.keeper.sharing

sealed class EditPermissionAction {
    data object EnableShareUserCanEdit : EditPermissionAction()
    data object EnableShareUserCanShare : EditPermissionAction()
    data object DisableShareUserCanEdit : EditPermissionAction()
    data object DisableShareUserCanShare : EditPermissionAction()
    data object RemoveShareUser : EditPermissionAction()
}
