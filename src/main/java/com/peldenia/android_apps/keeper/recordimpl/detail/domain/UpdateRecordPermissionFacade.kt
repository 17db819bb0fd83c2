/*
 * Gets permission to update a record and reports the outcome through callbacks. A passing local
 * check grants at once. With no network, the request is denied with a null message. Otherwise
 * onAskingPermission runs and a RecordServerPermissions request for the record is executed, and
 * its callback decides between granted and denied.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordServerPermissions
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus

class UpdateRecordPermissionFacade(
    private val context: Context,
    private val networkStatus: NetworkStatus,
) {

    private fun handlePermissionResult(
        isPermissionGrantedLocally: () -> Boolean,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (String?) -> Unit,
        context: Context,
        isAllowed: Boolean,
        message: String?,
    ) {
        // The outcome comes from calling the local check again after the server reply, so the
        // caller's lambda must reflect whatever the server call changed. The server message is
        // passed only to the denial callback.
        if (isPermissionGrantedLocally()) {
            onPermissionGranted()
        } else {
            onPermissionDenied(message)
        }
    }

    fun checkAndRequestPermission(
        record: Record,
        isPermissionGrantedLocally: () -> Boolean,
        onAskingPermission: () -> Unit,
        onPermissionDenied: (String?) -> Unit,
        onPermissionGranted: () -> Unit,
    ) {
        if (isPermissionGrantedLocally()) {
            onPermissionGranted()
            return
        }
        if (!networkStatus.isNetworkAvailable()) {
            onPermissionDenied(null)
            return
        }
        // Runs before the request is sent, so the caller can show progress. Granted or denied
        // follows later from the request callback.
        onAskingPermission()
        // A new API object is built on each call, using the facade's own context.
        val permissionsApi = RecordServerPermissions(context)
        permissionsApi.applyTo(record).execute { context, isAllowed, message ->
            handlePermissionResult(isPermissionGrantedLocally, onPermissionGranted, onPermissionDenied, context, isAllowed, message)
        }
    }
}
