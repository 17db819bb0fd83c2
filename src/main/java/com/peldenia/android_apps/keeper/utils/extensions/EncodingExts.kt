/*
 * Base64 helpers that all use URL-safe, unpadded, unwrapped encoding, so they decode each other's
 * output, plus hex conversion and protobuf ByteString wrapping.
 */
package com.peldenia.android_apps.keeper.utils.extensions

import android.util.Base64
import com.google.protobuf.ByteString

fun ByteArray.encodeToString(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
}

fun ByteArray.toHexString(): String {
    // A negative byte prints unsigned, so -1 becomes "ff".
    return this.joinToString("") { "%02x".format(it) }
}

fun String.base64Decode(): ByteArray {
    return Base64.decode(this, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
}

fun ByteArray.base64Encode(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
}

/** Call form of the two extensions above, as most callers write them. */
@JvmName("base64EncodeBytes")
fun base64Encode(bytes: ByteArray): String = bytes.base64Encode()

@JvmName("base64DecodeString")
fun base64Decode(encoded: String): ByteArray = encoded.base64Decode()

fun String.byteString(): ByteString {
    return ByteString.copyFrom(this.base64Decode())
}

fun String.hexToBytes(): ByteArray {

    // An odd length throws IllegalStateException.
    check(this.length % 2 == 0) { "Must have an even length" }

    // For example, "0aff" gives [10, -1]; a non-hex pair throws NumberFormatException.
    return this.chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}
