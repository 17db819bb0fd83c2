/*
 * Adapts a set of lambdas to FieldTypeInteractor, so a screen can answer field events without
 * subclassing. Most overrides simply forward to the lambda of the same role. Password change is
 * the one stateful flow: a request stores a tag and a callback, then runs the confirm listener; a
 * later confirmation hands the stored tag to that callback.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.widget.ScrollView
import android.widget.TextView

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor

/**
 * Each lambda is fixed at construction and holds the real behaviour for one interface method.
 */
class RecordTypeFieldTypeInteractor(
    private val confirmPasswordChangeClickListener : () -> Unit,
    private val copyPassword : (password: String?, isMasked: Boolean) -> Unit,
    private val zoomPassword : (password: String?, isMasked: Boolean, isPinchZoom: Boolean) -> Unit,
    private val copyField : (fieldValue: String?) -> Unit,
    private val copyUrl : (urlValue: String?) -> Unit,
    private val updateTwoFactorCodeVisibility : (visible: Boolean) -> Unit,
    private val phoneOptions : (tv: TextView, number: String) -> Unit,
    private val emailOptions : (tv: TextView, email: String) -> Unit,
    private val provideRootScrollView : () -> ScrollView,
    private val showSecureToast : (msg : String) -> Unit,
    ): FieldTypeInteractor {

    /**
     * Only read once a change request has set the callback, so the lateinit property is never read
     * unset.
     */
    private lateinit var tag : String
    /**
     * Replaced by each new request and not cleared after confirming, so a repeated confirmation
     * calls the latest callback again.
     */
    private var confirmPasswordChangeCallback: ((String) -> Unit)? = null

    /**
     * Store the state before running the listener, since the listener may lead straight to
     * passwordChangeConfirmed.
     */
    override fun changePasswordRequested(tag: String, confirmPasswordChangeCallback: (String) -> Unit){
        this.tag = tag
        this.confirmPasswordChangeCallback = confirmPasswordChangeCallback
        confirmPasswordChangeClickListener()
    }

    /**
     * Without a prior request the callback is null and nothing happens.
     */
    override fun passwordChangeConfirmed() {
        if(this.confirmPasswordChangeCallback != null) {
            confirmPasswordChangeCallback!!(tag)
        }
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

    override fun copyUrl(urlValue : String?) {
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

    /**
     * The lambda returns a non-null ScrollView, so this never yields null despite the nullable
     * type.
     */
    override fun provideRootScrollView(): ScrollView? {
        return provideRootScrollView.invoke()
    }

    /**
     * Every toast goes through the secure toast lambda.
     */
    override fun showToast(msg: String) {
        showSecureToast(msg)
    }

}
