/*
 * Holds an expiration value, a timer notification code and a rotate flag, each of which may be
 * null.
 */
package com.peldenia.android_apps.keeper.folderapi.access

data class DriveFolderTlaVo(
    val expiration: Long?,
    val timerNotificationType: Int?,
    val rotateOnExpiration: Boolean?,
)
