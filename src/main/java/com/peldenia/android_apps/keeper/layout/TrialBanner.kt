/*
 * Inflates a trial banner into this layout, and exposes its upgrade button's click handler and its
 * days-left label.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldenia.android_apps.keeper.layout.databinding.TrialBannerBinding

class TrialBanner : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val binding: TrialBannerBinding = TrialBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Passing null clears any handler set earlier.
     */
    fun setUpgradeButtonClickListener(listener: OnClickListener?){
        binding.upgradeButton.setOnClickListener(listener)
    }

    fun setDaysLeftInTrial(daysLeft: Int) {
        val trialText: String = context.getString(R.string.buy_days_left_in_trial_label)
        // Replaces every "XXX" in the label with the count, so a label "XXX days" with daysLeft 5
        // becomes "5 days".
        binding.trialText.text = trialText.replace("XXX", "$daysLeft")
    }
}
