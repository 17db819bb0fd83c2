/*
 * Compares two candidate strings position by position against a fixed username, case-sensitively,
 * so that a sort puts the closest matches first.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

/**
 * Orders strings by how many positions match the characters of [username], most similar first.
 */
class UsernameSimilarityComparator(private val username: String) : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {

        if (o1.isBlank() && o2.isBlank()) {
            return 0
        }

        if (o1 == o2) {
            return 0
        }

        // With a blank username every pair compares equal, so a stable sort leaves the order
        // unchanged.
        if (username.isBlank()) {
            return 0
        }

        // Blank candidates sort after non-blank ones.
        if (o1.isBlank()) {
            return 1
        }

        if (o2.isBlank()) {
            return -1
        }

        // Only the first username.length positions count. For username alice, alex scores 2 and
        // bob scores 0, so alex sorts first.
        val minLength = username.length
        var aCount = 0
        var bCount = 0

        for (i in 0 until minLength) {
            if (i in o1.indices) {
                if (o1[i] == username[i]) {
                    aCount++
                }
            }
            if (i in o2.indices) {
                if (o2[i] == username[i]) {
                    bCount++
                }
            }

            if (i !in o1.indices && i !in o2.indices) {
                break
            }
        }


        if (aCount > bCount) {
            return -1
        }

        if (aCount < bCount) {
            return 1
        }

        return 0
    }
}
