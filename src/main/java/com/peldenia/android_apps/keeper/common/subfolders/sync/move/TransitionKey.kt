/*
 * Pairs an object uid with its encrypted key bytes as a value type. Equality, hashing and toString
 * go by the array's contents rather than its identity, so two instances with equal bytes compare
 * equal and print those bytes.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import java.util.Arrays

data class TransitionKey(val uid: String, val key: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransitionKey

        if (uid != other.uid) return false
        if (!key.contentEquals(other.key)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + key.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TransitionKey{" +
                "uid='" + uid + '\'' +
                ", key=" + Arrays.toString(key) +
                '}'
    }

    companion object {
        /**
         * TransitionKeyBuilder returns this in place of a real key when the key of an object to
         * move cannot be looked up.
         */
        val EMPTY = TransitionKey("<empty>", ByteArray(0))
    }
}
