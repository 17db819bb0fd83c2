/*
 * Lowercases a recovery phrase and rejoins its words with single spaces.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import java.util.StringTokenizer
import javax.inject.Inject

class RecoveryPhraseNormalizer @Inject constructor() {

    fun normalizeRecoverPhrase(recoveryPhrase: String): String {
        val tokenizer = StringTokenizer(recoveryPhrase)
        // Tabs, newlines and repeated or edge spaces vanish; blank input returns an empty string.
        return tokenizer.asSequence().joinToString(" ") { (it as String).lowercase() }
    }
}
