package com.peldenia.android_apps.keeper.utils.extensions

import com.google.protobuf.ByteString

// The call forms of the UID codec in UidExts.kt (a separate file, as each of these has the same
// JVM signature as its extension form).

fun decodeUid(uid: String): ByteArray = decodeUrlBase64(uid)
fun encodeUid(uid: ByteString): String = encodeUrlBase64(uid.toByteArray())
fun decodeToBytes(text: String): ByteArray = decodeUrlBase64(text)
fun uidToBytes(uid: String): ByteArray = decodeUrlBase64(uid)
fun bytesToUid(bytes: ByteArray): String = encodeUrlBase64(bytes)
fun encodeBytes(bytes: ByteArray): String = encodeUrlBase64(bytes)
fun decodeString(text: String): ByteString = ByteString.copyFrom(decodeUrlBase64(text))
