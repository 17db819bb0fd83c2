/*
 * A RelativeLayout-based view that inflates its status layout into itself on construction and
 * shows a RecordStatus as a localized label next to its icon; callers change what it shows only
 * through setRecordStatus.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordStatus
import com.peldenia.android_apps.keeper.recordtypeapi.databinding.RecordtypeStatusBinding

class RecordStatusControl @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the text and icon views are children of this
     * layout before any setter runs.
     */
    private val binding: RecordtypeStatusBinding = RecordtypeStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRecordStatus(status: RecordStatus) {
        binding.recordStatusText.text = getContext().getString(status.label)
        binding.recordStatusIcon.setImageResource(status.icon)
    }
}
