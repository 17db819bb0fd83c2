/*
 * The permission kinds used as view tags on the add-person permission switches.
 */
package com.peldenia.android_apps.keeper.sharing;

public enum PermissionType {
    EDIT, SHARE, TRANSFER_RECORDS
}
