/*
 * Reads a raw text resource, by default the English word list, into a list with one entry per
 * line.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.domain

import android.content.Context
import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import kotlin.io.forEachLine

class WordListLoader(
    context: Context,
    private val wordListResId: Int = R.raw.wordlist_en
) {
    /**
     * Keeps the application context so the loader holds no reference to a shorter-lived context
     * such as an activity.
     */
    private val applicationContext: Context = context.applicationContext

    fun loadWordList(): List<String> {
        val inputStream = applicationContext.resources.openRawResource(wordListResId)
        val wordList = mutableListOf<String>()

        // forEachLine closes the reader when done; lines are neither trimmed nor filtered, so a
        // blank line becomes an empty word.
        inputStream
            .bufferedReader()
            .forEachLine { line ->
                wordList.add(line)
            }

        return wordList
    }
}
