/*
 * Builds passphrases by picking words uniformly with SecureRandom from a word list that the
 * provider loads once, on first use. Options title-case each word and add one digit to the first
 * word. The result keeps the words and the separator apart and joins them only when asked.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain

import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider
import java.security.SecureRandom

class PassphraseGenerator(
    private val wordListProvider: PassphraseWordListProvider
) {
    private val random = SecureRandom()
    /**
     * The lazy load runs inside the first generate call, and the list is then kept for the life of
     * the generator.
     */
    private val wordList by lazy { loadWords() }

    private fun loadWords(): List<String> = wordListProvider.getWords()

    private fun randomDigit(): Int = random.nextInt(10)

    private fun randomWord(): String {
        val i = random.nextInt(wordList.size)
        return wordList[i]
    }

    data class PassphraseParams(
        val numOfWords: Int,
        val separator: CharSequence,
        val titleCase: Boolean,
        val includeNumber: Boolean
    ) {
        init {
            require(numOfWords > 0) { "numOfWords must greater than 0" }
        }
    }

    data class PassphraseResult(
        val words: List<String>,
        val separator: CharSequence
    ) {
        val asString: String
            get() = words.joinToString(separator)

        override fun hashCode(): Int = 31 * words.hashCode() + separator.hashCode()

        override fun toString(): String =
            "PassphraseResult{words=" + words + ", separator=" + separator + ", asString=" + asString
    }

    fun generate(params: PassphraseParams): PassphraseResult {
        // This check runs before randomWord, so nextInt is never called with zero.
        require(wordList.isNotEmpty()) { "wordList may not be empty" }

        // Example: three words with title case and number on and separator "-" turn apple, river,
        // stone into Apple4-River-Stone. The digit follows the capitalised first word.
        val passphrase = generateSequence {
            randomWord()
        }.take(params.numOfWords)
            .map { word ->
                if (params.titleCase) {
                    word.replaceFirstChar {
                        it.uppercaseChar()
                    }
                } else {
                    word
                }
            }
            .mapIndexed { index, word ->
                if (index == 0 && params.includeNumber) {
                    "$word${randomDigit()}"
                } else {
                    word
                }
            }
            .toList()

        return PassphraseResult(passphrase, params.separator)
    }
}
