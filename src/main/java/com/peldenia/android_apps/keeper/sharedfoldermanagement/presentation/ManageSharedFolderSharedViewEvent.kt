/*
 * Defines the one event, TabChanged, raised on each pager page selection.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

sealed class ManageSharedFolderSharedViewEvent {
    object TabChanged : ManageSharedFolderSharedViewEvent()
}
