/*
 * Adapts the field-type callbacks of a record view to lambdas supplied by the preview screen. Each
 * copy, zoom, two-factor, phone, email and toast event goes unchanged to the matching constructor
 * lambda, and showToast is routed to showSecureToast. Password changing is not part of a preview:
 * both change methods throw, and no root scroll view is offered.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.widget.ScrollView
import android.widget.TextView
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor

class PreviewFieldTypeInteractor(
    private val copyPassword: (password: String?, isMasked: Boolean) -> Unit,
    private val zoomPassword: (password: String?, isMasked: Boolean, isPinchZoom: Boolean) -> Unit,
    private val copyField: (fieldValue: String?) -> Unit,
    private val copyUrl: (urlValue: String?) -> Unit,
    private val updateTwoFactorCodeVisibility: (visible: Boolean) -> Unit,
    private val phoneOptions: (tv: TextView, number: String) -> Unit,
    private val emailOptions: (tv: TextView, email: String) -> Unit,
    private val showSecureToast: (String) -> Unit
) : FieldTypeInteractor {

    /**
     * Throws IllegalStateException on every call, and passwordChangeConfirmed below does the same.
     */
    override fun changePasswordRequested(tag: String, confirmPasswordChangeCallback: (String) -> Unit) {
        throw IllegalStateException("this should not have been called")
    }

    override fun passwordChangeConfirmed() {
        throw IllegalStateException("this should not have been called")
    }

    override fun copyPassword(password: String?, isMasked: Boolean) {
        copyPassword.invoke(password, isMasked)
    }

    override fun zoomPassword(password: String?, isMasked: Boolean, isPinchZoom: Boolean) {
        zoomPassword.invoke(password, isMasked, isPinchZoom)
    }

    override fun copyField(fieldValue: String?) {
        copyField.invoke(fieldValue)
    }

    override fun copyUrl(urlValue: String?) {
        copyUrl.invoke(urlValue)
    }

    override fun updateTwoFactorCodeVisibility(visible: Boolean) {
        updateTwoFactorCodeVisibility.invoke(visible)
    }

    override fun phoneOptions(tv: TextView, number: String) {
        phoneOptions.invoke(tv, number)
    }

    override fun emailOptions(tv: TextView, email: String) {
        emailOptions.invoke(tv, email)
    }

    override fun showToast(msg: String) {
        showSecureToast.invoke(msg)
    }

    /**
     * Returns null, so callers get no scroll container from a preview and have to cope without
     * one.
     */
    override fun provideRootScrollView(): ScrollView? {
        return null
    }
}
