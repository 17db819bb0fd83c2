/*
 * Bundles three nullable fields, and any one of them may be null on its own.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DbTlaFields(
    val expiration: Long?,
    val timerNotificationType: Int?,
    val rotateOnExpiration: Boolean?
)
