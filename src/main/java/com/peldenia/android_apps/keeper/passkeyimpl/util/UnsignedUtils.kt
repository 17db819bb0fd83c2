package com.peldenia.android_apps.keeper.passkeyimpl.util

import java.nio.ByteBuffer
import java.nio.ByteOrder

object UnsignedUtils {

    /**
     * Take the least significant 2 bytes from the given value.
     */
    fun encodeUint16(value: Int): ByteArray {
        val bb = ByteBuffer.allocate(4)
        bb.order(ByteOrder.BIG_ENDIAN)
        bb.putInt(value)
        bb.rewind()
        val byteArray = bb.array()
        // Big-endian puts the low 16 bits in the last two bytes, e.g. 0x12345678 gives [0x56,
        // 0x78]; higher bits are dropped.
        return byteArray.copyOfRange(2, byteArray.size)
    }

    /**
     * Take the least significant 4 bytes from the given value.
     */
    fun encodeUint32(value: Long): ByteArray {
        val bb = ByteBuffer.allocate(8)
        bb.order(ByteOrder.BIG_ENDIAN)
        bb.putLong(value)
        bb.rewind()
        val byteArray = bb.array()
        // e.g. 0x1_0000_0001 gives [0, 0, 0, 1]; a negative value yields its low 32 bits in two's
        // complement.
        return byteArray.copyOfRange(4, byteArray.size)
    }
}
