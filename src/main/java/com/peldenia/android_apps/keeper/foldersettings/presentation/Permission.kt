/*
 * Names the four default folder permissions, each mapped to one permissions flag.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

enum class Permission {
    CAN_MANAGE_USERS,
    CAN_MANAGE_RECORDS,
    CAN_SHARE_RECORDS,
    CAN_EDIT_RECORDS
}
