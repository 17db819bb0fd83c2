@file:JvmName("RemoveFolderV3ApiKt")

package com.peldenia.android_apps.keeper.servicecallapi.folder

// Compares two lists of byte arrays element by element, by content.
internal fun List<ByteArray>.tokenListsEqual(other: List<ByteArray>): Boolean {
    // Comparing sizes first keeps other[i] in range and rejects lists of different length at once.
    if (size != other.size) return false
    for (i in indices) {
        if (!this[i].contentEquals(other[i])) return false
    }
    return true
}

// Hash of a list of byte arrays, based on the arrays' content.
internal fun List<ByteArray>.tokenListHashCode(): Int {
    // Follows the List.hashCode fold but uses content hashes. An empty list hashes to 1.
    var result = 1
    for (byteArray in this) {
        result = 31 * result + byteArray.contentHashCode()
    }
    return result
}
