package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeShareBinding

/**
 * The record's share row (fragment_typed_record's shareControl), inflated like CreateShortcutControl.
 */
class ShareControl : RelativeLayout {
    init {
        RecordtypeShareBinding.inflate(LayoutInflater.from(context), this, true)
            .shareText.setText(R.string.Share)
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {}
}
