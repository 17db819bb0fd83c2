/*
 * Uploads a record file that sits behind a content URI. The JSON POST parameters are flattened to
 * a string map, the URI is queried for its on-disk path, and that file is sent through
 * HttpClientUtil as a RecordFile upload. The result is Success only when a response arrives and
 * its status code equals the expected one. Empty parameters, an empty cursor, a null path, an
 * HttpException or any other status all give Failure.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload

import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.http.HttpException
import com.peldenia.android_apps.keeper.utils.keysAsSequence
import org.json.JSONObject
import java.io.File
import java.util.HashMap

class ContentProviderFileUploader(context: Context, private val httpClientUtil: HttpClientUtil) : TypedRecordFileUploadWorker.FileUploadProvider {
    private val applicationContext: Context = context.applicationContext

    @Suppress("LongParameterList")
    override fun uploadFile(internalFileUri: Uri, uploadUrl: String, httpPostParameters: JSONObject, successStatusCode: Int): TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult {

        val fileUploadParams = buildFileUploadParamMap(httpPostParameters)
            ?: return TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult.Failure

        // use closes the cursor on every exit, including the returns inside the block; only column
        // 0 of the first row, the path projection, is read.
        applicationContext.contentResolver.query(internalFileUri, RecordFileProvider.FILE_PATH_PROJECTION, null, null, null).use {
            if (it != null && it.moveToFirst()) {
                val filePath = it.getString(0) ?: return TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult.Failure
                val response = postHttpUpload(filePath, uploadUrl, fileUploadParams)
                return if (isSuccess(response, successStatusCode)) {
                    TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult.Success
                } else {
                    TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult.Failure
                }
            }
        }

        return TypedRecordFileUploadWorker.FileUploadProvider.FileUploadProviderResult.Failure
    }

    /**
     * HttpException becomes null, which isSuccess treats as Failure, so the exception does not
     * reach the worker; other exception types are not caught here.
     */
    private fun postHttpUpload(filePath: String, uploadUrl: String, params: Map<String, String>): HttpClientResponse? {
        return try {
            httpClientUtil.uploadFile(uploadUrl, params, "", File(filePath), HttpClientUtil.Type.RecordFile)
        } catch (ex: HttpException) {
            null
        }
    }

    private fun buildFileUploadParamMap(jsonParameters: JSONObject): Map<String, String>? {
        // names() is null for an object with no keys, so an empty parameter object fails the
        // upload before the file is queried.
        if (jsonParameters.names() == null) {
            return null
        }

        val jsonKeysAsSequence = jsonParameters.keysAsSequence()
        val parameterMap: MutableMap<String, String> = HashMap()

        jsonKeysAsSequence.forEach { key ->
            parameterMap[key] = jsonParameters.optString(key)
        }

        return parameterMap
    }

    private fun isSuccess(response: HttpClientResponse?, successStatusCode: Int): Boolean {
        return response != null && successStatusCode == response.statusCode
    }
}
