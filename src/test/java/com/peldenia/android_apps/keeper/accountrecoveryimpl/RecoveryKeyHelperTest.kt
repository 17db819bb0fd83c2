package com.peldenia.android_apps.keeper.accountrecoveryimpl

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The recovery phrase must always give the same AES-256 key (or the backup can't be opened on
 * recovery), and the token sent to the server must not be that key.
 */
class RecoveryKeyHelperTest {
    private val helper = RecoveryKeyHelper()
    private val phrase = "apple river stone cloud seven orange"

    @Test
    fun keyAndTokenAreStableAndSeparate() {
        val key = helper.generateRecoveryKey(phrase)
        assertEquals(32, key.size)
        assertArrayEquals(key, helper.generateRecoveryKey(phrase))
        assertArrayEquals(helper.generateRecoveryAuthToken(phrase), helper.generateRecoveryAuthToken(phrase))
        assertFalse(key.contentEquals(helper.generateRecoveryAuthToken(phrase)))
    }

    @Test
    fun anotherPhraseGivesAnotherKeyAndToken() {
        val other = "apple river stone cloud seven orangE"
        assertFalse(helper.generateRecoveryKey(phrase).contentEquals(helper.generateRecoveryKey(other)))
        assertFalse(helper.generateRecoveryAuthToken(phrase).contentEquals(helper.generateRecoveryAuthToken(other)))
    }
}
