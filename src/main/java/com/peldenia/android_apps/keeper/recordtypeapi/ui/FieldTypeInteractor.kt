/*
 * Callbacks that a field view calls on its host to copy or zoom values, show phone and email
 * options and toasts, get the root scroll view, handle password changes and toggle two-factor code
 * visibility.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.ui

import android.widget.ScrollView
import android.widget.TextView

interface FieldTypeInteractor {
        /**
         * The password may be null for zoomPassword and copyPassword.
         */
        fun zoomPassword(password: String?, isMasked: Boolean, isPinchZoom: Boolean)
        fun copyPassword(password: String?, isMasked: Boolean)
        fun copyUrl(urlValue: String?)
        fun copyField(fieldValue: String?)
        /**
         * The phone and email options receive the TextView being acted on along with its value.
         */
        fun phoneOptions(tv: TextView, number: String)
        fun emailOptions(tv: TextView, email: String)
        fun showToast(msg: String)
        /**
         * The host may return null when it has no root scroll view.
         */
        fun provideRootScrollView(): ScrollView?
        fun changePasswordRequested(
            tag: String,
            confirmPasswordChangeCallback: (String) -> Unit
        )
        /**
         * This is called after the callback passed to changePasswordRequested has received the new
         * password.
         */
        fun passwordChangeConfirmed()
        fun updateTwoFactorCodeVisibility(visible: Boolean)
    }
