/*
 * Builds phrases from words picked with SecureRandom out of a word list that is loaded only on
 * first use; the same word can appear more than once.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.domain

import java.security.SecureRandom

class RandomWordListGenerator(private val wordListProvider: () -> List<String>) {

    private val secureRandom = SecureRandom()
    private val wordList: List<String> by lazy {
        wordListProvider()
    }

    fun generateWordList(size: Int): List<String> {
        // An empty source list gives an empty result for any size, and a size of zero or less also
        // gives an empty list.
        if (wordList.isEmpty()) return emptyList()

        return buildList {
            repeat(size) {
                val randomIndex = secureRandom.nextInt(wordList.size)
                add(wordList[randomIndex])
            }
        }
    }
}
