/*
 * A RelativeLayout that inflates its move-to layout into itself when it is built, from code or
 * XML.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeMoveToBinding

class MoveToControl : RelativeLayout {

    /**
     * Attaching the inflated views to this control makes them its children; the binding is held
     * but never read.
     */
    private val binding = RecordtypeMoveToBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {}
}
