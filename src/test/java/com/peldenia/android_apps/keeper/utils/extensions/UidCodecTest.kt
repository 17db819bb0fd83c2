package com.peldenia.android_apps.keeper.utils.extensions

import com.google.protobuf.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * UIDs go to the server as raw protobuf bytes and are kept locally as URL-safe unpadded base64;
 * every name of the codec must read back what the others write.
 */
@RunWith(RobolectricTestRunner::class)
class UidCodecTest {
    // 0xfb 0xff encode to characters that differ between the URL-safe and standard alphabets.
    private val uid = byteArrayOf(-5, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, -2)

    @Test
    fun uidIsUrlSafeUnpaddedAndRoundTrips() {
        val text = uid.encodeUid()
        assertEquals(22, text.length)
        assertEquals("-_8AAQIDBAUGBwgJCgsM_g", text)
        assertArrayEquals(uid, text.decodeUid())
        assertArrayEquals(uid, decodeUid(text))
        assertEquals(text, ByteString.copyFrom(uid).toEncodedString())
        assertEquals(text, encodeUid(text.toUidByteString()))
        assertEquals(text, text.base64UrlToByteString().toUidString())
        assertEquals(text, uid.base64Encode())
    }

    @Test
    fun decodingAcceptsStandardAlphabetAndPadding() {
        assertArrayEquals(uid, "+/8AAQIDBAUGBwgJCgsM/g==".decodeBase64())
        assertArrayEquals(uid, "-_8AAQIDBAUGBwgJCgsM_g==".toBytes())
    }

    @Test
    fun textIsEncodedAsUtf8() {
        assertEquals("w6k", "\u00e9".encodeBase64Url())
    }
}
