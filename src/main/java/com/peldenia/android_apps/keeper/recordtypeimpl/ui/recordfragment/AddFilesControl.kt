package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeAddFilesBinding

/**
 * The "add files" row of a typed record's files section; callers set its visibility and click
 * listener.
 */
class AddFilesControl : RelativeLayout {
    init {
        RecordtypeAddFilesBinding.inflate(LayoutInflater.from(context), this, true)
            .addFilesText.setText(R.string.add_files)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
