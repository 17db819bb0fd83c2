package com.peldenia.android_apps.keeper.common.auditevent.upload

import com.veltalix.proto.BI

/**
 * Model representing a business intelligence audit event that is ready for upload.
 *
 * @property id The identifier for the audit event
 * @property eventRequest The protobuf event request containing the audit data
 */
data class BiAuditEventUploadItem(
    val id: String,
    val eventRequest: BI.EventRequest,
)
