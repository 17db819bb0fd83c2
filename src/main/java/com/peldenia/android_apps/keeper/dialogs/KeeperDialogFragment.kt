/*
 * Shows one-off alert dialogs whose options are gathered by the nested Builder, which forwards
 * them to a BaseDialogFragmentBuilder. That delegate calls newInstance with a Bundle, and
 * onCreateDialog later reads that Bundle's keys to assemble an AlertDialog through
 * SecureAlertDialogBuilder. Outcomes reach an optional ResultReceiver as integer codes: 1
 * positive, 3 negative, 2 neutral, 4 dismiss and 5 cancel. Dismiss and cancel listeners live in
 * fields rather than in the Bundle. A restored instance is closed in onCreate instead of being
 * shown again.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.ResultReceiver
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

/**
 * Adhoc dialogs intended to be used from within activities.
 */
open class KeeperDialogFragment : DialogFragment() {
    /**
     * Replaced in onCreateDialog by the "dismiss_on_pause" argument, which defaults to true when
     * the key is absent, and read in onPause.
     */
    private var dismissOnPause = true
    /**
     * Stays null unless the arguments carry "result_receiver", so each send call below is skipped
     * when no receiver was supplied.
     */
    private var resultReceiver: ResultReceiver? = null

    /**
     * Set only by newInstance from the builder and not kept in the arguments, so an instance made
     * any other way has no listeners.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Assigned only when the host context implements GlobalDialogListener; otherwise it stays null
     * and dismissal does not notify the host.
     */
    private var globalDialogListener: GlobalDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is GlobalDialogListener) {
            globalDialogListener = context
        }
    }

    /**
     * Every setter forwards to the delegate and returns this builder for chaining. The no-argument
     * constructor leaves the dialog type unset.
     */
    class Builder @Deprecated("Use the constructor(DialogType, Context) version instead") constructor() {

        /**
         * Delegating to this() first runs the primary constructor and the delegate initializer, so
         * delegate is ready before dialogType is called here.
         */
        constructor(dialogType: DialogTypes = DialogTypes.None, context: Context): this() {
            delegate.dialogType(dialogType, context)
        }

        /**
         * Passing ::newInstance as the factory makes build and show produce this fragment type,
         * with the builder's listeners copied onto it.
         */
        private val delegate = BaseDialogFragmentBuilder(::newInstance)

        fun dialogType(dialogType: DialogTypes, context: Context) = apply {
            delegate.dialogType(dialogType, context)
        }
        fun title(title: CharSequence?) = apply { delegate.title(title) }
        fun message(message: CharSequence?) = apply { delegate.message(message) }
        fun hasUrl(hasUrl: Boolean) = apply { delegate.hasUrl(hasUrl) }
        fun dismissOnPause(dismissOnPause: Boolean) = apply { delegate.dismissOnPause(dismissOnPause) }
        fun hasUrlTextAppearance(hasUrlTextAppearance: Int) = apply { delegate.hasUrlTextAppearance(hasUrlTextAppearance) }

        // Buttons' text
        fun positiveButtonText(text: String?) = apply { delegate.positiveButtonText(text) }
        fun negativeButtonText(text: String?) = apply { delegate.negativeButtonText(text) }
        fun neutralButtonText(text: String?) = apply { delegate.neutralButtonText(text) }

        fun iconId(iconId: Int) = apply { delegate.iconId(iconId) }
        fun noIcon() = apply { delegate.noIcon() }
        fun backgroundDrawableResource(resource: Int) = apply { delegate.backgroundDrawableResource(resource) }
        fun setThemeId(themeId: Int) = apply { delegate.setThemeId(themeId) }
        fun setLayoutId(layoutId: Int) = apply { delegate.setLayoutId(layoutId) }
        @JvmOverloads
        fun singleChoiceItems(
            singleChoiceItems: Array<String>,
            singleChoiceDismissOnSelect: Boolean = true
        ) = apply { delegate.singleChoiceItems(singleChoiceItems, singleChoiceDismissOnSelect) }

        //Event receiver interface
        fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver) = apply { delegate.setEventReceiver(eventReceiver) }

        fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver.DialogEventReceiver) = apply { delegate.setEventReceiver(eventReceiver) }

        // Listeners
        fun onDismissListener(onDismissListener: DialogInterface.OnDismissListener?) = apply {
            delegate.onDismissListener(onDismissListener)
        }

        fun onCancelListener(onCancelListener: DialogInterface.OnCancelListener?) = apply {
            delegate.onCancelListener(onCancelListener)
        }

        fun cancelable(cancelable: Boolean) = apply { delegate.cancelable(cancelable) }

        fun build(): KeeperDialogFragment {
            // The cast holds because the delegate's factory is newInstance, which returns a
            // KeeperDialogFragment.
            return delegate.build() as KeeperDialogFragment
        }

        @JvmOverloads
        fun show(activity: FragmentActivity, tag: String = TAG) {
            delegate.show(activity, tag)
        }

        @JvmOverloads
        fun show(fm: FragmentManager, tag: String = TAG) {
            delegate.show(fm, tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Throws if the fragment has no arguments; instances from newInstance always receive the
        // builder's Bundle.
        val arguments = requireArguments()
        val title = arguments.getCharSequence("title")
        val message = arguments.getCharSequence("message")
        val hasUrl = arguments.getBoolean("has_url")
        val hasUrlTextAppearance = arguments.getInt("has_url_text_appearance", 0)
        val positiveButton = arguments.getCharSequence("positive_button")
        val negativeButton = arguments.getCharSequence("negative_button")
        val neutralButton = arguments.getCharSequence("neutral_button")

        dismissOnPause = arguments.getBoolean("dismiss_on_pause", true)

        val builder: SecureAlertDialogBuilder

        // The presence of the "theme" key, not its value, decides whether the dialog uses a themed
        // context wrapper.
        if (arguments.containsKey("theme")) {
            val themeId = arguments.getInt("theme")
            val contextThemeWrapper = ContextThemeWrapper(activity, themeId)
            builder = SecureAlertDialogBuilder(contextThemeWrapper)
        } else {
            builder = SecureAlertDialogBuilder(requireActivity())
        }

        if (arguments.containsKey("result_receiver")) {
            resultReceiver = arguments.getParcelable("result_receiver")
        }

        // these require the builder so they must be done within the same method
        val singleChoiceItems = arguments.getParcelableArray("single_choice_items") as? Array<DialogItemChoice>

        // The body has a precedence order: the URL view first, then single-choice items, and
        // otherwise the plain message text.
        if (hasUrl) {
            builder.setView(createUrlMessageView(message, hasUrlTextAppearance))
        } else if (null != singleChoiceItems) {
            val singleChoiceDismissOnClick =
                arguments.getBoolean("single_choice_dismiss_onclick", false)

            builder.setView(
                setCustomSingleChoiceItems(
                    singleChoiceItems,
                    singleChoiceDismissOnClick,
                    resultReceiver
                )
            )
        } else builder.setMessage(message)

        // The positive button is set even when its text is null. The negative and neutral buttons
        // are added only when text was given.
        builder.setPositiveButton(positiveButton) { _, _ -> resultReceiver?.send(1, null) }
        if (negativeButton != null)
            builder.setNegativeButton(negativeButton) { _, _ -> resultReceiver?.send(3, null)}
        if (neutralButton != null)
            builder.setNeutralButton(neutralButton) { _, _ -> resultReceiver?.send(2, null)}

        // Uses the same theme as the builder, so the custom title view is styled to match the
        // dialog.
        val inflater: LayoutInflater = if (arguments.containsKey("theme")) {
            val contextThemeWrapper = ContextThemeWrapper(activity, arguments.getInt("theme"))
            LayoutInflater.from(context).cloneInContext(contextThemeWrapper)
        } else {
            LayoutInflater.from(context)
        }

        val customTitle = inflater.inflate(R.layout.keeper_dialog_fragment_title, null) as LinearLayout
        // A blank title skips the custom title entirely, so the dialog shows no title area.
        if (StringUtil.notBlank(title)) {
            val iconView = customTitle.findViewById<ImageView>(R.id.icon)
            val titleTextView = customTitle.findViewById<TextView>(R.id.title)

            // Reads 0 when no icon was set. That fails the check below, so the icon view is
            // hidden.
            val icon = arguments.getInt("icon")

            if (iconView != null) {

                // For example, an icon value of 0 or a detached fragment takes the else branch and
                // hides the icon view.
                if (icon > 0 && activity != null) {
                    val drawable =
                        ResourcesCompat.getDrawable(resources, icon, requireActivity().theme)

                    val tint = arguments.getInt("icon_tint")

                    if (tint != 0) {
                        ResourceUtils.tintDrawable(drawable, tint)
                    }

                    if (drawable != null) {
                        iconView.setImageDrawable(drawable)
                    }
                } else {
                    iconView.visibility = View.GONE
                }
            }

            if (titleTextView != null) {
                // The start padding is added only when an icon is actually shown beside the title.
                if (iconView != null && icon > 0) {
                    titleTextView.setPadding(
                        resources.getDimensionPixelOffset(R.dimen.dialog_title_start_padding),
                        0,
                        0,
                        0
                    )
                }
                titleTextView.text = title

                if (ThemeUtil.isM3Theme(requireActivity())) {
                    titleTextView.setTextColor(
                        ThemeUtil.getThemeColorInt(requireContext(), R.attr.colorOnSurface)
                    )
                }
            }
            builder.setCustomTitle(customTitle)
        }

        // A later setView replaces any URL or single-choice view set above, so a custom layout
        // takes precedence.
        if (arguments.containsKey("layout_id") && activity != null) {
            val layoutId = arguments.getInt("layout_id")
            builder.setView(requireActivity().layoutInflater.inflate(layoutId, null))
        }

        // SecureAlertDialogBuilder.create applies the screen preferences and sets an on-show
        // listener that applies the typeface.
        val alertDialog: AlertDialog = builder.create()

        // The dialog's window exists only after create, so the background is set here.
        // Non-positive resource ids are ignored.
        if (arguments.containsKey("background_drawable_resource")) {
            val backgroundResId = arguments.getInt("background_drawable_resource")
            if (backgroundResId > 0) {
                alertDialog.window?.setBackgroundDrawableResource(backgroundResId)
            }
        }
        return alertDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If we ever restore this fragment, close it
        if (savedInstanceState != null) {
            // A fragment recreated from saved state lacks the listeners held in its fields, so it
            // is closed rather than shown again.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Order on dismiss: the dialog's dismiss listener, then result code 4, then the host's
        // global listener.
        dismissListener?.onDismiss(dialog)

        // Sent on every dismissal, including after a button press, so a receiver can see code 1, 2
        // or 3 followed by code 4.
        resultReceiver?.send(4, null)

        globalDialogListener?.onDialogDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
        // Cancellation normally leads to dismissal as well, so a receiver typically gets code 5
        // and then code 4.
        resultReceiver?.send(5, null)
    }

    override fun onPause() {
        super.onPause()
        // With the default setting, the dialog closes whenever its host pauses.
        if (dismissOnPause) {
            dismiss()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Returns -1 when showing throws IllegalStateException; otherwise it returns the result of
        // super.show.
        var result = -1
        try {
            result = super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            // Failures to show the dialog are ignored
        }

        return result
    }

    /**
     * @hide
     *
     * Swallows the IllegalStateException thrown when the dialog cannot be shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Failures to show the dialog are ignored
        }
    }

    /**
     * @hide
     */
    fun showDebugDialogWithToastOnException(activity: FragmentActivity, tag: String?) {
        try {
            // Unlike the overrides above, a failure here is surfaced: the "message" argument is
            // shown as a long toast when it is not blank.
            super.show(activity.supportFragmentManager, tag)
        } catch (e: IllegalStateException) {
            // debug dialog should notify the dev running user testing if it is not displaying
            val message = arguments?.getString("message")
            if (StringUtil.notBlank(message)) {
                DisplayUtils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    @Deprecated("")
    interface KeeperDialogOnClickListener {
        fun onPositiveButtonClick(dialog: DialogInterface)
        fun onNegativeButtonClick(dialog: DialogInterface)
        fun onNeutralButtonClick(dialogInterface: DialogInterface)
    }

    companion object {
        const val TAG = "KeeperDialogFragment"

        /**
         * The Bundle becomes the fragment's arguments, while the listeners are copied into fields.
         */
        internal fun newInstance(
            builder: BaseDialogFragmentBuilder,
            baseBundle: Bundle,
        ): KeeperDialogFragment {

            val fragment = KeeperDialogFragment()
            fragment.dismissListener = builder.onDismissListener
            fragment.cancelListener = builder.onCancelListener
            fragment.arguments = baseBundle
            return fragment
        }
    }
}
