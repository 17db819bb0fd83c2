/*
 * A RelativeLayout that inflates its two-factor-codes layout into itself and exposes that layout's
 * info icon to callers.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeAddTwofactorCodesBinding

class AddTwoFactorCodesControl : RelativeLayout {
    /**
     * Inflates with attachToRoot true, so the layout becomes this view's child. Property
     * initializers run after the super constructor, so context is already set.
     */
    private val binding = RecordtypeAddTwofactorCodesBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Taken from the binding so outside code can reach the icon without knowing the layout.
     */
    val addTwoFactorMoreInfo: ImageView = binding.addTwoFactorMoreInfo

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {}
}
