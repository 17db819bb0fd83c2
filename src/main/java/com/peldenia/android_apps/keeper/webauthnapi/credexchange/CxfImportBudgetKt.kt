@file:JvmName("CxfImportBudgetKt")

package com.peldenia.android_apps.keeper.webauthnapi.credexchange

internal fun exceedsUtf8Limit(value: String, maxBytes: Int): Boolean = utf8ByteCountExceeds(value, maxBytes)

/**
 * Counts UTF-8 bytes without allocating a full byte array.
 * Each surrogate counts as 2 bytes, so a surrogate pair counts as 4; unpaired
 * surrogates are tolerated rather than throwing (no `String.toByteArray` temporary).
 */
private fun utf8ByteCountExceeds(text: String, maxBytes: Int): Boolean {
    var count = 0
    var i = 0
    val len = text.length
    while (i < len) {
        val c = text[i]
        // For example, "é" counts 2 and "€" counts 3.
        count += when {
            c.code <= 0x7F -> 1
            c.code > 0x7FF && !Character.isSurrogate(c) -> 3
            else -> 2
        }
        // Returns as soon as the limit is passed, so an oversized string is never scanned to its
        // end.
        if (count > maxBytes) return true
        i++
    }
    return false
}
