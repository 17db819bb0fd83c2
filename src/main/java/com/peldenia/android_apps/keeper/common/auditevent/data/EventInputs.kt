/*
 * Input map keys shared by events. Titles are stored under "attachment_id".
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

object EventInputs {
    const val RECORD_UID = "record_uid"
    const val FILE_TITLE = "attachment_id"
}
