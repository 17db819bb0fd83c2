/*
 * Composite RelativeLayout that fills itself from a generated view binding when it is constructed.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.TyperShareBinding

class TyperShareControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this layout as the parent with attach set to true adds the inflated views as its
     * children straight away.
     */
    private val binding = TyperShareBinding.inflate(LayoutInflater.from(context), this, true)
}
