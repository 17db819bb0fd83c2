package com.peldenia.android_apps.keeper.dialogs

import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogEventRoutingTest {

    @Test
    fun resultCodesReachTheMatchingButtonAndOthersStayQuiet() {
        val heard = mutableListOf<String>()
        val receiver = KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() { heard += "positive" }
            override fun onNegativeButtonClick() { heard += "negative" }
        })
        receiver.send(KeeperDialogEventReceiver.NEGATIVE_RESULT_CODE, null)
        receiver.send(KeeperDialogEventReceiver.DISMISS_RESULT_CODE, null)
        receiver.send(KeeperDialogEventReceiver.POSITIVE_RESULT_CODE, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("negative", "positive"), heard)
    }

    @Test
    fun unknownResultCodeIsRejected() {
        val receiver = KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {})
        try {
            receiver.send(99, null)
            shadowOf(Looper.getMainLooper()).idle()
            fail("code 99 was accepted")
        } catch (e: IllegalArgumentException) {
            assertEquals("unexpected resultCode '99'", e.message)
        }
    }
}
