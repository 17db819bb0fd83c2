/*
 * Reads the bundled raw word list resource into a list with one entry per line, with no trimming
 * and no skipping of blank lines.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.data

import android.content.Context
import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

internal class DefaultPassphraseWordListProvider(context: Context) : PassphraseWordListProvider {

    private val appContext = context.applicationContext

    override fun getWords(): List<String> {
        val wordList = mutableListOf<String>()
        // useLines closes the reader after the last line, even on failure, and the resource is
        // read again on each call.
        appContext.resources.openRawResource(R.raw.eff_large_wordlist)
            .bufferedReader()
            .useLines {
                it.forEach { line ->
                    wordList.add(line)
                }
            }
        return wordList
    }
}
