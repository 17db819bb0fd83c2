package com.peldenia.android_apps.keeper.passwordconfigapi

/**
 * A passphrase word list provider.
 */
interface PassphraseWordListProvider {
    /**
     * Gets all the words.
     */
    fun getWords(): List<String>
}
