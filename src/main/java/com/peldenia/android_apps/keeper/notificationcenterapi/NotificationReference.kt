/*
 * Pairs a GraphSync reference type with a display name and uid.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

import com.veltalix.proto.GraphSync

data class NotificationReference(
    val refType: GraphSync.RefType,

    val textName: String,

    val uid: String
)
