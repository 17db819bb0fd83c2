package com.peldenia.android_apps.keeper.layout.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.peldenia.android_apps.keeper.layout.databinding.ErrorBubbleBinding
import com.google.android.material.textfield.TextInputLayout

/**
 * TextInputLayout that displays its error messages in a bubble.
 *
 * Usage: handle the error text like you normally would using a TextInputLayout
 * (setErrorEnabled(true)/setError(<string>))
 */
class ErrorBubbleInputLayout : TextInputLayout {

    private val binding: ErrorBubbleBinding
    /**
     * Kept here because setErrorEnabled does not call super, so the base layout's own error flag
     * is never updated.
     */
    private var errorEnabled = false

    constructor(context: Context) : super(context) {
        // Passing in 'this' as parent, attaching the bubble to this layout.
        binding = ErrorBubbleBinding.inflate(LayoutInflater.from(context), this, true)
        ErrorBubbleDelegate(context, binding).applyTinted9Patch()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Passing in 'this' as parent, attaching the bubble to this layout.
        binding = ErrorBubbleBinding.inflate(LayoutInflater.from(context), this, true)
        ErrorBubbleDelegate(context, binding).applyTinted9Patch()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) :
            super(context, attributeSet, defStyle) {
        // Passing in 'this' as parent, attaching the bubble to this layout.
        binding = ErrorBubbleBinding.inflate(LayoutInflater.from(context), this, true)
        ErrorBubbleDelegate(context, binding).applyTinted9Patch()
    }

    override fun setErrorEnabled(isEnabled: Boolean) {
        // The super constructor may call this before binding is initialized.
        if (binding != null) {
            // Only the bubble's visibility changes; the base layout's error view is not touched.
            errorEnabled = isEnabled
            binding.errorTextParent.visibility =
                if (isEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reports the bubble's state, not the base class's.
     */
    override fun isErrorEnabled() = errorEnabled

    override fun setError(errorText: CharSequence?) {
        // Only the text changes. Whether the bubble shows is decided by setErrorEnabled alone, so
        // an enabled bubble with null text is shown empty.
        binding.errorText.text = errorText
    }
}
