/*
 * Holds three nullable settings that a DriveRecordAccessVo may carry as its tla.
 */
package com.peldenia.android_apps.keeper.recordapi.access

data class DriveRecordTlaVo(
    val expiration: Long?,
    val timerNotificationType: Int?,
    val rotateOnExpiration: Boolean?,
)
