/*
 * Resolves the deleted-records activity class by name and starts it directly from a context.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.reference.Reference

import kotlin.jvm.JvmStatic

class DeletedRecordsActivityReference : Reference() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Starts the activity with no extras or flags, so launching depends on the caller's
            // context being able to start activities.
            context.startActivity(Intent(context, ACTIVITY_CLASS))
        }

        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.versioning.deletedrecords.presentation.DeletedRecordsActivity")
    }
}
