/*
 * Keeps a list of text views masked or unmasked together. An optional eyeball image toggles the
 * state on click, and focus changes can drive it too. Each field gets an applicator built from the
 * masking type. Every change to enabled or masked goes through refresh, which applies or restores
 * all applicators and redraws the eyeball. The listener is told only when the stored flag really
 * changes while masking is enabled.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class MultiFieldTextMasker @JvmOverloads constructor(
        private val textFields: List<TextView>,
        private val eyeball: ImageView? = null,
        private val maskingType: TextMasker.MaskingType = TextMasker.MaskingType.DEFAULT,
        private val eyeballDrawableUpdater: TextMasker.EyeballDrawableUpdater = DefaultEyeballDrawableUpdater()
) {

    /**
     * Built on first access, which is the first refresh, so construction does not touch the
     * fields.
     */
    private val maskingApplicators: List<MaskingApplicator> by lazy {
        textFields.map { textField -> MaskingApplicatorFactory.createMaskingApplicator(maskingType, textField) }
    }

    var enabled = true
        set(value) {
            field = value
            // While disabled the masked getter reads false, so refresh restores every field but
            // keeps the stored flag for when masking is enabled again.
            refresh()
        }

    // Fields only count as masked while masking is enabled.
    var masked: Boolean = false
        get() = field && enabled
        set(value) {
            // Compares the stored flag, not the getter.
            val changed = field != value
            field = value
            refresh()
            if (enabled && changed) {
                maskListener?.onMaskingChanged(field)
            }
        }

    var showOnFocus = false
        set(showOnFocus) {
            field = showOnFocus
            for (view in textFields) {
                // Turning this off sets the listener to null, which clears any other focus
                // listener on these views.
                view.onFocusChangeListener = if (showOnFocus) showOnFocusListener else null
            }
        }

    var maskListener: MaskListener? = null

    init {
        eyeball?.setOnClickListener { toggle() }
    }

    private fun toggle() {
        masked = !masked
    }

    private fun refresh() {
        maskField(masked)
        updateEyeballDrawable(masked)
    }

    private fun maskField(masked: Boolean) {
        if (masked) {
            maskingApplicators.forEach { it.apply() }
        } else {
            maskingApplicators.forEach { it.restore() }
        }
    }

    private fun updateEyeballDrawable(masked: Boolean) {
        eyeballDrawableUpdater.updateEyeballDrawable(eyeball, enabled, masked)
    }

    private val showOnFocusListener: View.OnFocusChangeListener by lazy {
        View.OnFocusChangeListener { v, hasFocus ->
            if (enabled) {
                // Posted so the change runs after the focus callback returns: gaining focus
                // unmasks and losing it masks.
                v.post { masked = !hasFocus }
            }
        }
    }

    interface MaskListener {
        fun onMaskingChanged(masked: Boolean)
    }
}
