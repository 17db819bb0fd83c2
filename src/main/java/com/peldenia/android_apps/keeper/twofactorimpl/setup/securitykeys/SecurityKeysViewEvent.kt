/*
 * Sealed set of one-shot events a security-keys screen can emit: a dialog, toasts by resource or
 * string, and a deletion notice.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

sealed class SecurityKeysViewEvent {
    data class DialogMessage(
        val message: String,
        val titleResId: Int,
        val positiveButtonId: Int
    ) : SecurityKeysViewEvent()

    data class ToastMessage(val resId: Int) : SecurityKeysViewEvent()

    data class ToastStringMessage(val message: String) : SecurityKeysViewEvent()

    data class KeysSuccessfullyDeleted(val message: String) : SecurityKeysViewEvent()
}
