/*
 * Hides or reveals a TextView's text and keeps an optional eyeball icon in step with it. Every
 * change to masked, enabled or the privacy check runs refresh. refresh asks a lazily built
 * MaskingApplicator to apply or restore the mask, and tells the drawable updater whether the
 * eyeball should show. While the privacy check returns true the mask stays applied, and while
 * disabled the masked value reads false. Eyeball clicks and, when showOnFocus is set, focus
 * changes all go through the same masked setter.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class TextMasker @JvmOverloads constructor(
    private val textField: TextView,
    private val eyeball: ImageView? = null,
    private val maskingType: MaskingType = MaskingType.DEFAULT,
    private val eyeballDrawableUpdater: EyeballDrawableUpdater = DefaultEyeballDrawableUpdater()
) {
    interface EyeballDrawableUpdater {
        fun updateEyeballDrawable(eyeball: ImageView?, showEyeBall: Boolean, masked: Boolean)
    }

    enum class MaskingType {
        DEFAULT,
        DEFAULT_NUMERIC,
        INPUT_TYPE,
        FONT,
        LAST_FOUR_VISIBLE,
        PAYMENT_CARD_NUMBER,
        SHORTENED_PAYMENT_CARD_NUMBER
    }

    interface MaskListener {
        fun onMaskingChanged(masked: Boolean)
    }

    var maskListener: MaskListener? = null

    private var maskedState: Boolean = false

    var showOnFocus: Boolean = false
        set(value) {
            field = value
            textField.onFocusChangeListener = if (value) showOnFocusListener else null
        }

    private val maskingApplicator: MaskingApplicator by lazy {
        MaskingApplicatorFactory.createMaskingApplicator(maskingType, textField)
    }

    private val showOnFocusListener: View.OnFocusChangeListener by lazy {
        View.OnFocusChangeListener { v, hasFocus ->
            if (enabled) {
                // Posted to the view's queue rather than run inside the focus callback: gaining
                // focus reveals the text, losing it masks it.
                v.post { masked = !hasFocus }
            }
        }
    }

    var isDomainPrivacyEnforced: () -> Boolean = { false }
        set(value) {
            field = value
            refresh()
        }

    var enabled: Boolean = true
        set(value) {
            field = value
            refresh()
        }

    init {
        eyeball?.setOnClickListener { toggle() }
    }

    /**
     * Reads false while disabled even if maskedState is true, so re-enabling brings back the
     * stored choice.
     */
    var masked: Boolean
        get() = maskedState && enabled
        set(value) {
            val changed = maskedState != value
            maskedState = value
            refresh()
            // Listeners hear only real changes made while enabled; a value stored while disabled
            // is applied silently.
            if (enabled && changed) {
                maskListener?.onMaskingChanged(maskedState)
            }
        }

    private fun toggle() {
        masked = !masked
    }

    private fun refresh() {
        maskField(masked)
        updateEyeballDrawable(masked)
    }

    private fun maskField(mask: Boolean) {
        when {
            // Text is restored only when unmasked and privacy is not enforced, e.g. mask=false
            // with enforcement returning true still applies the mask.
            !mask && !isDomainPrivacyEnforced() -> maskingApplicator.restore()
            else -> maskingApplicator.apply()
        }
    }

    private fun updateEyeballDrawable(masked: Boolean) {
        eyeballDrawableUpdater.updateEyeballDrawable(eyeball, enabled && !isDomainPrivacyEnforced(), masked)
    }

    companion object {
        @JvmStatic
        fun isMasked(textField: TextView): Boolean {
            val isMaskedInputTypeApplied = MaskedInputTypeApplicator.isMaskedInputTypeApplied(textField)
            val isMaskedFontApplied = MaskedFontApplicator.isMaskedFontApplied(textField)
            // True if either masking technique is currently on the field, whichever masker applied
            // it.
            return isMaskedInputTypeApplied || isMaskedFontApplied
        }
    }
}
