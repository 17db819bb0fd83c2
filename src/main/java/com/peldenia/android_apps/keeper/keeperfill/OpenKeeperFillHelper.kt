package com.peldenia.android_apps.keeper.keeperfill

import android.inputmethodservice.InputMethodService
import android.view.accessibility.AccessibilityNodeInfo
import com.peldenia.android_apps.keeper.keeperfill.util.requestShowSelfCompat

class OpenKeeperFillHelper(
    private val inputMethodService: InputMethodService,
    private val nodeForFocus: AccessibilityNodeInfo,
) {
    companion object {
        private val TAG = OpenKeeperFillHelper::class.java.simpleName
    }

    private var switchingKeyboards = false

    fun openKeeperFill() {
        // Until the service has started input for a field, the opening waits for the switch.
        if (inputMethodService.currentInputStarted) {
            openKeeperFillAsCurrentIme()
        } else {
            switchingKeyboards = true
        }
    }

    /**
     * Only acts when a switch is pending; the flag is cleared first, so each switch reopens at
     * most once.
     */
    fun onInputMethodServiceSwitched() {
        if (!switchingKeyboards) {
            return
        }
        switchingKeyboards = false
        openKeeperFillAsCurrentIme()
    }

    private fun openKeeperFillAsCurrentIme() {
        // An IllegalStateException from focusing or showing is swallowed, and the keyboard stays
        // as it was.
        try {
            // focus the field so the keyboard can be shown for it
            nodeForFocus.performAction(AccessibilityNodeInfo.ACTION_FOCUS)

            // Send request to show the keyboard.
                inputMethodService.requestShowSelfCompat()
        } catch (e: IllegalStateException) {
            // ignored
        }
    }
}
