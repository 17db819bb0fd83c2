package com.peldenia.android_apps.keeper.dialogs

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.KeeperApp
import com.peldenia.android_apps.keeper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    @Test
    fun progressHiddenRightAfterItIsShownDoesNotStayUp() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val progress = CircularProgressDialog.newInstance()
        progress.showProgressBar(host.supportFragmentManager)
        progress.hideProgressBar()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag(CircularProgressDialog.TAG))
    }

    @Test
    @Config(sdk = [35], application = KeeperApp::class)
    fun dismissingADialogRunsItsOwnListenerAfterAnotherIsBuilt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Keeper_M3_UserTheme_Default)
        val activity = controller.setup().get()
        val heard = mutableListOf<String>()
        val first = KeeperDialogFragment.Builder(DialogTypes.Simple, activity).message("first")
            .onDismissListener { heard += "first" }.build()
        first.show(activity.supportFragmentManager, "first")
        shadowOf(Looper.getMainLooper()).idle()
        KeeperDialogFragment.Builder(DialogTypes.Simple, activity).message("second")
            .onDismissListener { heard += "second" }.build()
        first.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first"), heard)
    }
}
