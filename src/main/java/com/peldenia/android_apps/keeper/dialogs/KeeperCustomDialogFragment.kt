/*
 * Shows a dialog that cannot be cancelled, with a title, an optional icon above it, a subtitle, a
 * message and up to two buttons. newInstance copies the Builder's texts and resource ids into the
 * arguments Bundle, but puts the click listeners straight into instance fields, so a fragment
 * recreated from saved state has no listeners. onAttach reads the theme, onCreate applies it and
 * dismisses any restored instance, and onViewCreated binds the arguments to the views and wires
 * the buttons. Every dismissal, whether from a button, from onPause or from a restored instance,
 * calls GlobalDialogListener.onDialogDismissed when the host context implements that interface.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.BACKGROUND_DRAWABLE_RESOURCE
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.MESSAGE
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.NEGATIVE_BUTTON
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.POSITIVE_BUTTON
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.SUBTITLE
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.THEME
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.TITLE
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.TOP_DRAWABLE_RES
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogConstants.TOP_DRAWABLE_TINT
import com.peldenia.android_apps.keeper.dialogs.databinding.DialogKeeperCustomBinding
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

/**
 * Shows a title, optional subtitle, message and up to two buttons, all read from the arguments
 * Bundle. Listeners are kept on the instance instead.
 */
class KeeperCustomDialogFragment : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: DialogKeeperCustomBinding? = null

    /**
     * Style theme id; it is set in onAttach because onCreate passes it to setStyle, and onAttach
     * runs first.
     */
    private var _theme = 0
    /**
     * Stays null unless the attaching context implements GlobalDialogListener.
     */
    private var globalDialogListener : GlobalDialogListener? = null
    /**
     * Set by newInstance and not saved in the Bundle, so a fragment rebuilt by the system has null
     * listeners here.
     */
    private var onPositiveClickListener: OnClickListener? = null
    private var onNegativeClickListener: OnClickListener? = null

    /**
     * Throws NullPointerException if used outside the view lifecycle.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            _theme = it.getInt(THEME)
        }
        if (context is GlobalDialogListener) {
            globalDialogListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0, which is the Builder default, makes DialogFragment pick its default theme
        // for the style.
        setStyle(STYLE_NO_TITLE, _theme)
        // A restored instance has lost its listeners, so it is dismissed rather than shown.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogKeeperCustomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the views keep their layout defaults, but the buttons are still wired
        // below.
        arguments?.let {
            binding.title.text = it.getCharSequence(TITLE)
            // getInt returns 0 for a missing key, and 0 means no icon.
            val resDrawable = it.getInt(TOP_DRAWABLE_RES)
            if (resDrawable != 0) {
                val drawable = ContextCompat.getDrawable(requireContext(), resDrawable)
                val drawableTint = it.getInt(TOP_DRAWABLE_TINT)
                if (drawableTint != 0) {
                    // The tint is applied only when it is non-zero, so a tint cannot be 0.
                    ResourceUtils.tintDrawable(drawable, drawableTint)
                }
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
            }
            // A missing or null subtitle gives empty text, which the blank check then hides.
            binding.subtitle.text = it.getString(SUBTITLE)
            if (StringUtil.isBlank(binding.subtitle.text.toString())) {
                binding.subtitle.visibility = View.GONE
            }
            // SPANNABLE makes the TextView keep a Spannable copy, so any spans in the message
            // CharSequence are kept.
            binding.message.setText(it.getCharSequence(MESSAGE), TextView.BufferType.SPANNABLE)
            if (StringUtil.isBlank(binding.message.text.toString())) {
                binding.message.visibility = View.GONE
            }
            // The positive button is never hidden, even when its text is blank.
            binding.positive.text = it.getString(POSITIVE_BUTTON)
            binding.negative.text = it.getString(NEGATIVE_BUTTON)
            // With no negative button, the message layout's bottom padding becomes 75 dp converted
            // by DisplayUtils.dipToPx; the left, top and right padding are kept.
            if (StringUtil.isBlank(binding.negative.text.toString())) {
                binding.negative.visibility = View.GONE
                val topBottomPadding = DisplayUtils.dipToPx(context, MESSAGE_LAYOUT_PADDING_BOTTOM_WITHOUT_NEGATIVE_BUTTON_DP)
                binding.messageLayout.setPadding(binding.messageLayout.paddingLeft, binding.messageLayout.paddingTop, binding.messageLayout.paddingRight, topBottomPadding)
            }

            // newInstance always writes this key, so the real filter is resourceId > 0: an unset
            // Builder value of 0 leaves the window background as it is.
            it.takeIf { bundle -> bundle.containsKey(BACKGROUND_DRAWABLE_RESOURCE) }?.getInt(BACKGROUND_DRAWABLE_RESOURCE)?.takeIf { resourceId -> resourceId > 0 }?.let { resourceId ->
                dialog?.window?.setBackgroundDrawableResource(resourceId)
            }
        }
        // The listener runs before dismiss, and a null listener just dismisses.
        binding.positive.setOnClickListener {
            onPositiveClickListener?.onClick()
            dismiss()
        }
        binding.negative.setOnClickListener {
            onNegativeClickListener?.onClick()
            dismiss()
        }
        DisplayUtils.setScreenPreferences(dialog)
    }

    /**
     * Dismissing here means leaving the foreground closes the dialog, and onDismiss still notifies
     * the host.
     */
    override fun onPause() {
        super.onPause()

        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references once the view is gone; binding would now throw.
        _binding = null
    }

    // suppress IllegalStateException
    override fun show(transaction: FragmentTransaction, tag: String?) : Int {
        // Stays -1, instead of a back stack entry id, when the show fails with
        // IllegalStateException.
        var i = -1
        try {
            i = super.show(transaction, tag)
        } catch (ignored: IllegalStateException) {}
        return i
    }

    // suppress IllegalStateException
    override fun show(manager: FragmentManager, tag: String?) {
        // On failure nothing is shown and onDismiss never fires.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires for every dismissal, including button clicks, onPause and restored instances.
        globalDialogListener?.onDialogDismissed()
    }

    /**
     * Collects values for newInstance; the fields are internal so newInstance can read them.
     */
    class Builder {
        /**
         * For topDrawable, topDrawableTint, _theme and backgroundDrawableResource, 0 means not
         * set.
         */
        internal var topDrawable = 0
        internal var topDrawableTint = 0
        internal var title: CharSequence? = null
        internal var subtitle: String? = null
        internal var message: CharSequence? = null
        internal var positiveButtonText: String? = null
        internal var negativeButtonText: String? = null
        internal var onPositiveClickListener: OnClickListener? = null
        internal var onNegativeClickListener: OnClickListener? = null

        internal var _theme = 0
        internal var backgroundDrawableResource = 0

        fun title(title: CharSequence?) = apply { this.title = title }

        fun subtitle(subtitle: String?) = apply { this.subtitle = subtitle }

        fun message(message: CharSequence?) = apply { this.message = message }

        @JvmOverloads
        fun positiveButton(positiveButtonText: String?, onClickListener: OnClickListener? = null) = apply {
            this.positiveButtonText = positiveButtonText
            this.onPositiveClickListener = onClickListener
        }

        @JvmOverloads
        fun negativeButton(negativeButtonText: String?, onClickListener: OnClickListener? = null) = apply {
            this.negativeButtonText = negativeButtonText
            this.onNegativeClickListener = onClickListener
        }

        fun theme(theme: Int) = apply { this._theme = theme }

        fun topDrawable(topDrawable: Int) = apply { this.topDrawable = topDrawable }

        fun topDrawableTint(topDrawableTint: Int) = apply { this.topDrawableTint = topDrawableTint }

        fun backgroundDrawableResource(backgroundDrawableResource: Int) = apply { this.backgroundDrawableResource = backgroundDrawableResource }

        /**
         * Both build and show make the fragment non-cancelable; build leaves showing to the
         * caller.
         */
        fun build(): KeeperCustomDialogFragment = newInstance(this).apply {
            this.isCancelable = false
        }

        /**
         * Each call creates a new fragment, so calling twice shows two dialogs.
         */
        fun show(fm: FragmentManager, tag: String?) {
            newInstance(this).apply {
                this.isCancelable = false
            }.show(fm, tag)
        }
    }

    /**
     * Click callback with no arguments.
     */
    interface OnClickListener {
        fun onClick()
    }

    companion object {
        /**
         * Bottom padding in dp used when the negative button is hidden.
         */
        private const val MESSAGE_LAYOUT_PADDING_BOTTOM_WITHOUT_NEGATIVE_BUTTON_DP = 75

        const val TAG = "KeeperCustomDialogFragment"

        /**
         * Texts and resource ids go into the Bundle and survive recreation; the listeners go only
         * into the new instance's fields.
         */
        fun newInstance(builder: Builder): KeeperCustomDialogFragment = KeeperCustomDialogFragment().apply {
            arguments = Bundle().apply {
                putCharSequence(TITLE, builder.title)
                putString(SUBTITLE, builder.subtitle)
                putCharSequence(MESSAGE, builder.message)
                putString(POSITIVE_BUTTON, builder.positiveButtonText)
                putString(NEGATIVE_BUTTON, builder.negativeButtonText)
                putInt(THEME, builder._theme)
                putInt(TOP_DRAWABLE_RES, builder.topDrawable)
                putInt(TOP_DRAWABLE_TINT, builder.topDrawableTint)
                putInt(BACKGROUND_DRAWABLE_RESOURCE, builder.backgroundDrawableResource)
            }

            onPositiveClickListener = builder.onPositiveClickListener
            onNegativeClickListener = builder.onNegativeClickListener
        }
    }
}
