/*
 * Builds custom content views for DialogFragment dialogs. createUrlMessageView returns a padded
 * TextView whose web URLs are linked and respond to taps. setCustomSingleChoiceItems inflates one
 * radio button per item into a group and reports each selection change to a ResultReceiver,
 * closing the dialog afterwards if asked to.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.res.ColorStateList
import android.os.ResultReceiver
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.peldenia.android_apps.keeper.dialogs.databinding.CustomSimpleChoiceBinding
import com.peldenia.android_apps.keeper.layout.databinding.BaseRadioButtonBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

fun DialogFragment.createUrlMessageView(
    message: CharSequence?,
    hasUrlTextAppearance: Int
): View {
    val textView = TextView(context)
    // A value of zero or less keeps the TextView's default appearance.
    if (hasUrlTextAppearance > 0) {
        textView.setTextAppearance(hasUrlTextAppearance)
    }
    val spannable = SpannableString(message)
    // Only web URLs are turned into links; LinkMovementMethod, set below, is what lets taps on
    // them open.
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    textView.text = spannable
    // Horizontal padding is a fixed 24dp converted to pixels, and vertical padding comes from the
    // standard margin dimension.
    val horizontalPadding = DisplayUtils.dipToPx(context, 24)
    val verticalPadding = requireContext().resources
        .getDimensionPixelSize(R.dimen.margin_standard)
    textView.setPadding(
        horizontalPadding,
        verticalPadding,
        horizontalPadding,
        verticalPadding
    )
    textView.movementMethod = LinkMovementMethod.getInstance()
    return textView
}

fun DialogFragment.setCustomSingleChoiceItems(
    items: Array<DialogItemChoice>?,
    singleChoiceDismissOnSelect: Boolean,
    receiver: ResultReceiver?
): View {
    val inflater = LayoutInflater.from(requireContext())

    val binding = CustomSimpleChoiceBinding.inflate(inflater, null, false)

    // With a null or empty array, the group gets no buttons.
    items?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, item ->
        item.let {
            val radioBinding = BaseRadioButtonBinding.inflate(
                inflater,
                binding.customGroup,
                false
            )
            radioBinding.item.apply {
                text = it.value
                // View ids follow array positions, so the first item gets id 0, the second id 1,
                // and so on.
                id = index
                if (!it.useSelectorIcons) {
                    setButtonDrawable(null)
                }

                // A positive icon id adds a start-side icon with standard spacing and the default
                // icon tint.
                if (it.iconId > 0) {
                    compoundDrawablePadding =
                        requireContext().resources.getDimensionPixelSize(R.dimen.space_between_elements_standard)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(it.iconId, 0, 0, 0)
                    compoundDrawableTintList =
                        ColorStateList.valueOf(requireContext().getColor(R.color.default_icon_bg))
                }
            }
            binding.customGroup.addView(radioBinding.root)
        }
    }

    // Every change of the checked button sends code 6 with no bundle, so the chosen position is
    // not carried in the result.
    binding.customGroup.setOnCheckedChangeListener { _, _ ->
        // result code 6 signals a selection
        receiver?.send(6, null)
        // When dismissing on select, the first choice closes the dialog right after the result is
        // sent.
        if (singleChoiceDismissOnSelect) {
            dialog?.dismiss()
        }
    }
    return binding.root
}
