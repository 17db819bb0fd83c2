package com.peldenia.android_apps.keeper.utils.extensions

import android.util.Base64
import com.google.protobuf.ByteString

// UIDs, keys and tokens travel as raw bytes in the protobuf messages and as URL-safe base64
// without padding everywhere else (database columns, JSON, maps), the form base64Encode writes.
// The callers name this one codec in several ways; each name below is that codec.

private const val URL_FLAGS = Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING

/** Decodes URL-safe base64; the standard alphabet and '=' padding are read as well. */
internal fun decodeUrlBase64(text: String): ByteArray =
    Base64.decode(text.replace('+', '-').replace('/', '_'), URL_FLAGS)

internal fun encodeUrlBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, URL_FLAGS)

fun ByteArray.toEncodedString(): String = encodeUrlBase64(this)
fun ByteArray.encodeUid(): String = encodeUrlBase64(this)
fun ByteArray.toBase64Url(): String = encodeUrlBase64(this)
fun ByteArray.encode(): String = encodeUrlBase64(this)
fun ByteArray.bytesToString(): String = encodeUrlBase64(this)
fun ByteArray.encodeBase64(): String = encodeUrlBase64(this)
fun ByteArray.encodeString(): String = encodeUrlBase64(this)

fun ByteString.toEncodedString(): String = encodeUrlBase64(toByteArray())
fun ByteString.toUidString(): String = encodeUrlBase64(toByteArray())
fun ByteString.encodeUid(): String = encodeUrlBase64(toByteArray())
fun ByteString.toBase64Url(): String = encodeUrlBase64(toByteArray())
fun ByteString.bytesToBase64Url(): String = encodeUrlBase64(toByteArray())
fun ByteString.toBase64String(): String = encodeUrlBase64(toByteArray())
fun ByteString.toUrlSafeBase64(): String = encodeUrlBase64(toByteArray())
fun ByteString.byteStringToString(): String = encodeUrlBase64(toByteArray())
fun ByteString.uidBytesToString(): String = encodeUrlBase64(toByteArray())

fun String.decodeUid(): ByteArray = decodeUrlBase64(this)
fun String.decodeToBytes(): ByteArray = decodeUrlBase64(this)
fun String.toUidBytes(): ByteArray = decodeUrlBase64(this)
fun String.decodeBase64(): ByteArray = decodeUrlBase64(this)
fun String.toBytes(): ByteArray = decodeUrlBase64(this)
fun String.stringToBytes(): ByteArray = decodeUrlBase64(this)
fun String.decodeToByteArray(): ByteArray = decodeUrlBase64(this)
fun String.decodeBytes(): ByteArray = decodeUrlBase64(this)
fun String.decode(): ByteArray = decodeUrlBase64(this)
fun String.base64UrlDecode(): ByteArray = decodeUrlBase64(this)
fun String.base64ToBytes(): ByteArray = decodeUrlBase64(this)
fun String.decodeBase64Url(): ByteArray = decodeUrlBase64(this)
fun String.decodeBase64ToByteArray(): ByteArray = decodeUrlBase64(this)
fun String.base64UrlToBytes(): ByteArray = decodeUrlBase64(this)
fun String.uidStringToBytes(): ByteArray = decodeUrlBase64(this)

fun String.toUidByteString(): ByteString = ByteString.copyFrom(decodeUrlBase64(this))
fun String.toKeyByteString(): ByteString = ByteString.copyFrom(decodeUrlBase64(this))
/** A key that is already raw bytes goes into the message as it is. */
fun ByteArray.toKeyByteString(): ByteString = ByteString.copyFrom(this)
fun String.base64UrlToByteString(): ByteString = ByteString.copyFrom(decodeUrlBase64(this))
fun String.toByteString(): ByteString = ByteString.copyFrom(decodeUrlBase64(this))

/** Encodes the text's UTF-8 bytes (WebAuthn's clientDataJSON). */
fun String.encodeBase64Url(): String = encodeUrlBase64(toByteArray(Charsets.UTF_8))
