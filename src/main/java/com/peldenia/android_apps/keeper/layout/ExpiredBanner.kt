/*
 * ConstraintLayout that inflates its expired-banner layout into itself and lets a caller attach a
 * click handler to the banner's button.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldenia.android_apps.keeper.layout.databinding.ExpiredBannerBinding

//used to display a subscription expired banner
class ExpiredBanner : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * A property initializer, so inflation runs after the superclass constructor whichever
     * constructor is used; this gives the binding before any setter can be called.
     */
    private val binding = ExpiredBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setExpiredButtonClickListener(onClickListener: View.OnClickListener?) {
        binding.expiredButton.setOnClickListener(onClickListener)
    }
}
