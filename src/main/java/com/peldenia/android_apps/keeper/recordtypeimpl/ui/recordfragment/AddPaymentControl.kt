package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeAddPaymentLinkBinding

/**
 * The "add payment" row of a typed record (fragment_typed_record's addPaymentControl); callers set its
 * click listener, and it shows only in edit mode while another link is allowed.
 */
class AddPaymentControl : RelativeLayout {
    init {
        RecordtypeAddPaymentLinkBinding.inflate(LayoutInflater.from(context), this, true)
            .choosePaymentText.setText(R.string.add_payment_card)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun updateVisibility(editMode: Boolean, canAddMore: Boolean) {
        visibility = if (editMode && canAddMore) View.VISIBLE else View.GONE
    }
}
