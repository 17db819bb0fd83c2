/*
 * Asks the file storage API for storage and hands its result back to the caller unchanged.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi

@Suppress("unused")
private suspend fun RecordEditViewModel.requestAddStorageResponse(): RequestFileStorageApi.RequestFileStorageResult {
    return requestFileStorageApi.requestFileStorage()
}
