/*
 * Pairs a status code with a non-null body; equality stays reference-based.
 */
package com.peldenia.android_apps.keeper.httpapi

class HttpClientRawResponse(val statusCode: Int, val response: ByteArray) {}
