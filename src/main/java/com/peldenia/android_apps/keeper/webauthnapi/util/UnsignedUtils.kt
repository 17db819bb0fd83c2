/*
 * Encodes integers as big-endian unsigned fields by writing them into a wider buffer and keeping
 * only the low bytes.
 */
package com.peldenia.android_apps.keeper.webauthnapi.util

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

object UnsignedUtils {

    // Lowest two bytes of the value, big-endian.
    fun uint16ToBytes(value: Int): ByteArray {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
        byteBuffer.putInt(value)
        (byteBuffer as Buffer).rewind()
        // Keeps bytes 2-3 of the four written, so 0x12345 yields 0x23, 0x45 and the higher bits
        // are dropped.
        return byteBuffer.array().copyOfRange(2, 4)
    }

    // Lowest four bytes of the value, big-endian.
    fun uint32ToBytes(value: Long): ByteArray {
        val byteBuffer = ByteBuffer.allocate(8)
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
        byteBuffer.putLong(value)
        (byteBuffer as Buffer).rewind()
        // Bytes 4-7 hold the low word, so -1L yields four 0xFF bytes.
        return byteBuffer.array().copyOfRange(4, 8)
    }
}
