/*
 * Shows a configurable bottom-sheet alert whose title, message, buttons, icon, theme,
 * single-choice list or custom layout all come from an arguments Bundle. The nested Builder
 * forwards every setting to a BaseDialogFragmentBuilder, which creates the fragment through
 * newInstance. That hands over the Bundle along with the dismiss and cancel listeners.
 * onViewCreated reads the Bundle and sets up the views. Button taps, dismissals and cancels report
 * integer codes through an optional ResultReceiver and call the optional listeners. Both show
 * overrides swallow IllegalStateException rather than crashing.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetSimpleAlertBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class KeeperBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the view is not held after it is
     * destroyed.
     */
    private var _binding: BottomSheetSimpleAlertBinding? = null

    /**
     * Throws if used outside that window, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Read from the arguments in onViewCreated and defaults to true, so a sheet closes when its
     * host pauses unless told otherwise.
     */
    private var dismissOnPause = true

    private var globalDialogListener: GlobalDialogListener? = null
    /**
     * Receives result codes: 1 for positive, 3 for negative, 4 on dismiss and 5 on cancel.
     */
    private var resultReceiver: ResultReceiver? = null

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var onCancelListener: DialogInterface.OnCancelListener? = null

    companion object {
        const val TAG = "KeeperBottomSheetDialogFragment"

        /**
         * The listeners are copied into plain fields and are not stored in the arguments, so only
         * this instance has them.
         */
        internal fun newInstance(
            builder: BaseDialogFragmentBuilder,
            baseBundle: Bundle
        ): KeeperBottomSheetDialogFragment {
            return KeeperBottomSheetDialogFragment().apply {
                arguments = baseBundle
                onDismissListener = builder.onDismissListener
                onCancelListener = builder.onCancelListener
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is wired in only when it implements GlobalDialogListener; any other host leaves
        // the field null.
        if (context is GlobalDialogListener) {
            globalDialogListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment would have its arguments but not the listeners that newInstance
        // set, so it closes itself at once instead of showing half-configured.
        if (savedInstanceState != null) {
            dismiss()
        } else {
            val defaultTheme = ThemeUtil.getThemeAttribute(requireContext(), R.attr.bottomSheetDialogTheme)
            // An absent "theme" key falls back to the attribute theme, and the elvis covers null
            // arguments.
            setStyle(STYLE_NORMAL, arguments?.getInt("theme", defaultTheme) ?: defaultTheme)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSimpleAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()

        val title = args.getCharSequence("title")
        val message = args.getCharSequence("message")
        val hasUrl = args.getBoolean("has_url")
        val hasUrlTextAppearance = args.getInt("has_url_text_appearance", 0)

        val positiveButton = args.getCharSequence("positive_button")
        val negativeButton = args.getCharSequence("negative_button")
        val layoutId = args.getInt("layout_id")
        val singleChoiceItems =
            args.getParcelableArray("single_choice_items") as? Array<DialogItemChoice>
        val iconId = args.getInt("icon")
        dismissOnPause = args.getBoolean("dismiss_on_pause", true)
        // A missing key keeps the current receiver; a present but null value also leaves it
        // unchanged because of the elvis.
        if (args.containsKey("result_receiver")) {
            resultReceiver = args.getParcelable<ResultReceiver>("result_receiver") ?: resultReceiver
        }

        // URL mode takes precedence over single-choice items, so when both are set the list is
        // never shown.
        if (hasUrl) {
            binding.customView.visibility = View.VISIBLE
            binding.customView.addView(createUrlMessageView(message, hasUrlTextAppearance))
        } else if (singleChoiceItems != null) {
            val dismissImmediately = args.getBoolean("single_choice_dismiss_onclick")
            binding.customView.addView(setCustomSingleChoiceItems(singleChoiceItems, dismissImmediately, resultReceiver))
            binding.customView.visibility = View.VISIBLE
        } else {
            binding.customView.visibility = View.GONE
        }

        if (positiveButton.isNullOrBlank()) {
            binding.positive.visibility = View.GONE
        } else {
            binding.positive.text = positiveButton
            // The positive tap sends 1 and then dismisses. Dismissal reaches onDismiss, so a
            // receiver sees 1 followed by 4.
            binding.positive.setOnClickListener {
                resultReceiver?.send(1, null)
                dialog?.dismiss()
            }
            binding.positive.visibility = View.VISIBLE
        }

        // With no negative text, the button's visibility is not set here and stays as the layout
        // defines it.
        if (!negativeButton.isNullOrBlank()) {
            binding.negative.visibility = View.VISIBLE
            binding.negative.text = negativeButton
            binding.negative.setOnClickListener {
                resultReceiver?.send(3, null)
                dialog?.dismiss()
            }
        }

        binding.title.text = title
        // In URL mode the message is already rendered inside customView, so the plain text view is
        // left empty.
        if (!hasUrl) {
            binding.message.text = message
        }
        if (iconId != 0) {
            binding.icon.setImageResource(iconId)
        }
        if (layoutId != 0) {
            // The custom layout takes the message's place and replaces the default content
            val parentView = binding.message.parent as ViewGroup
            // Inserting at the message's index pushes the message down one slot. With the message
            // at index 1, the custom layout takes index 1 and the message moves to 2.
            val index = parentView.indexOfChild(binding.message)
            val customLayout = LayoutInflater.from(context).inflate(layoutId, parentView, false)
            parentView.addView(customLayout, index)

            binding.title.visibility = View.GONE
            binding.message.visibility = View.GONE
            binding.icon.visibility = View.GONE
        }

        DisplayUtils.setScreenPreferences(dialog)
    }

    /**
     * The catch returns -1 in place of a back-stack id, so callers must accept that value when
     * showing fails.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            -1
        }
    }

    /**
     * A show that throws IllegalStateException is silently dropped, and no dialog appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * On failure the message argument is shown as a long toast, but only when it is non-blank.
     * With no arguments or no message, nothing is shown.
     */
    fun showDebugDialogWithToastOnException(activity: FragmentActivity, tag: String?) {
        try {
            super.show(activity.supportFragmentManager, tag)
        } catch (e: IllegalStateException) {
            if (arguments != null) {
                val message = arguments?.getString("message")
                if (!message.isNullOrBlank()) {
                    DisplayUtils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Because this is on by default, a sheet does not survive the host going to the background
        // unless the builder turns it off.
        if (dismissOnPause) {
            dismiss()
        }
    }

    /**
     * The order is the builder's listener, then the host's global listener, then code 4 to the
     * receiver.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onDismissListener?.onDismiss(dialog)
        globalDialogListener?.onDialogDismissed()
        resultReceiver?.send(4, null)
    }

    /**
     * The builder's cancel listener runs before code 5 is sent.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        onCancelListener?.onCancel(dialog)
        resultReceiver?.send(5, null)
    }

    /**
     * Each setter returns this Builder for chaining, while the real state lives in the delegate.
     */
    class Builder @Deprecated(
        "Use the constructor(DialogType, Context) version instead", level = DeprecationLevel.WARNING
    ) constructor() {
        /**
         * Delegating to this() runs the delegate initializer first, so the delegate already exists
         * when the body calls it.
         */
        constructor(dialogType: DialogTypes = DialogTypes.None, context: Context) : this() {
            delegate.dialogType(dialogType, context,
                ThemeUtil.getThemeAttribute(context, R.attr.bottomSheetDialogTheme))
        }

        private val delegate: BaseDialogFragmentBuilder =
            BaseDialogFragmentBuilder(KeeperBottomSheetDialogFragment::newInstance)

        fun dialogType(dialogType: DialogTypes, context: Context) = apply {
            delegate.dialogType(dialogType, context,
                ThemeUtil.getThemeAttribute(context, R.attr.bottomSheetDialogTheme))
        }

        fun title(title: CharSequence?) = apply { delegate.title(title) }
        fun message(message: CharSequence?) = apply { delegate.message(message) }
        fun cancelable(cancelable: Boolean) = apply { delegate.cancelable(cancelable) }
        fun hasUrl(hasUrl: Boolean) = apply { delegate.hasUrl(hasUrl) }
        fun dismissOnPause(dismissOnPause: Boolean) =
            apply { delegate.dismissOnPause(dismissOnPause) }

        fun hasUrlTextAppearance(@StyleRes hasUrlTextAppearance: Int) =
            apply { delegate.hasUrlTextAppearance(hasUrlTextAppearance) }

        fun positiveButtonText(text: String?) = apply { delegate.positiveButtonText(text) }
        fun negativeButtonText(text: String?) = apply { delegate.negativeButtonText(text) }
        fun iconId(iconId: Int) = apply { delegate.iconId(iconId) }
        fun noIcon() = apply { delegate.noIcon() }
        fun setThemeId(themeId: Int) = apply { delegate.setThemeId(themeId) }
        fun setLayoutId(layoutId: Int) = apply { delegate.setLayoutId(layoutId) }

        @JvmOverloads
        fun singleChoiceItems(
            singleChoiceItems: Array<String>,
            singleChoiceDismissOnSelect: Boolean = true,
        ) = apply { delegate.singleChoiceItems(singleChoiceItems, singleChoiceDismissOnSelect) }

        @JvmOverloads
        fun singleChoiceItems(
            singleChoiceItems: Array<DialogItemChoice>,
            singleChoiceDismissOnSelect: Boolean = true,
        ) = apply {
            delegate.singleChoiceItems(singleChoiceItems, singleChoiceDismissOnSelect)
        }

        fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver) =
            apply { delegate.setEventReceiver(eventReceiver) }

        fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver.DialogEventReceiver) =
            apply { delegate.setEventReceiver(eventReceiver) }

        fun onDismissListener(onDismissListener: DialogInterface.OnDismissListener?) =
            apply { delegate.onDismissListener(onDismissListener) }

        fun onCancelListener(onCancelListener: DialogInterface.OnCancelListener?) =
            apply { delegate.onCancelListener(onCancelListener) }

        /**
         * The cast holds because the delegate was created with this class's newInstance factory.
         */
        fun build() = delegate.build() as KeeperBottomSheetDialogFragment

        @JvmOverloads
        fun show(activity: FragmentActivity, tag: String = TAG) = delegate.show(activity, tag)

        @JvmOverloads
        fun show(fm: FragmentManager, tag: String = TAG) = delegate.show(fm, tag)
    }
}
