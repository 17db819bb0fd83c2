/*
 * Collects dialog settings through chained setters and turns them into a Bundle. The Bundle and
 * the builder itself are passed to the caller-supplied newInstanceBuilder factory. dialogType
 * applies a preset of icon, tint, title, default button and theme for the chosen kind. Setters
 * called after dialogType override that preset, while values set before it may be overwritten.
 * build and show create the fragment the same way and set cancelable on it. instanceBundle leaves
 * out texts that StringUtil.notBlank rejects, as well as theme, layout and text-appearance ids
 * that are not positive.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

@Suppress("unused")
class BaseDialogFragmentBuilder(
    private val newInstanceBuilder: (dialogBuilder: BaseDialogFragmentBuilder, instanceBundle: Bundle) -> DialogFragment
) {

    /**
     * These listeners are never written to the bundle. The factory receives the builder, so it can
     * read them from there.
     */
    @Deprecated("Use the event receiver")
    var onCancelListener: DialogInterface.OnCancelListener? = null
        private set

    @Deprecated("Use the event receiver")
    var onDismissListener: DialogInterface.OnDismissListener? = null
        private set

    /**
     * With None, every default stays in place until dialogType is called.
     */
    private var dialogType: DialogTypes = DialogTypes.None
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var hasUrl: Boolean = false
    private var hasUrlTextAppearance: Int = 0
    private var positiveButtonText: CharSequence? = null
    private var negativeButtonText: CharSequence? = null
    private var neutralButtonText: CharSequence? = null
    /**
     * The icon is always written to the bundle. noIcon stores -1 here instead of a drawable id.
     */
    private var iconId: Int = R.drawable.app_icon_small
    private var iconTint: Int? = null
    /**
     * Unlike the theme and layout ids, the background resource is written to the bundle even when
     * it is 0.
     */
    private var backgroundDrawableResource: Int = 0
    private var _themeId: Int = 0
    private var _layoutId: Int = 0
    /**
     * The dismiss-on-select flag is written only when a non-empty array of singleChoiceItems is
     * present.
     */
    private var singleChoiceDismissOnSelect: Boolean = true
    private var singleChoiceItems: Array<DialogItemChoice>? = null
    private var _eventReceiver: KeeperDialogEventReceiver? = null
    private var cancelable: Boolean = true

    /**
     * This flag is always written, so the fragment receives true unless dismissOnPause(false) was
     * called.
     */
    private var dismissOnPause = true

    fun dialogType(
        dialogType: DialogTypes,
        context: Context,
        @StyleRes style: Int? = null
    ): BaseDialogFragmentBuilder {
        this.dialogType = dialogType
        // Under an M3 theme the default theme id stays 0, and instanceBundle then omits it. Under
        // M2 a dedicated overlay is used. For example, Confirm with no style on an M2 theme stores
        // ThemeOverlay_Keeper_M2_MaterialAlertDialog.
        val isM3 = ThemeUtil.isM3Theme(context)
        @StyleRes val defaultM2Style = R.style.ThemeOverlay_Keeper_M2_MaterialAlertDialog
        @StyleRes var themeId = if (isM3) 0 else defaultM2Style
        // Under M3 the colors come from theme attributes; under M2 they come from fixed app
        // colors.
        val colorError =
            if (isM3) ThemeUtil.getThemeColorInt(context, R.attr.colorError) else context.getColor(R.color.keeper_red)
        val colorPrimary =
            if (isM3) ThemeUtil.getThemeColorInt(context, R.attr.colorPrimary) else context.getColor(R.color.keeper_blue)
        when (dialogType) {
            // None and List change nothing, and Simple only sets the OK button text, so neither
            // path touches the icon, title or theme.
            DialogTypes.None, DialogTypes.List -> {}
            DialogTypes.Simple -> {
                positiveButtonText = context.getString(R.string.OK)
            }

            // Confirm and Alert set no button text, so their buttons come only from the button
            // setters.
            DialogTypes.Confirm -> {
                iconId = R.drawable.ic_info_outline_black_24dp
                iconTint = colorPrimary
                title = context.getString(R.string.Confirm)
                // In every branch that sets a theme, an explicit style argument takes precedence
                // over the computed default.
                setThemeId(style ?: themeId)
            }

            DialogTypes.Error -> {
                iconId = R.drawable.ic_warning_filled_red_24dp
                iconTint = colorError
                title = context.getString(R.string.Error)
                positiveButtonText = context.getString(R.string.OK)
                // On M2, Error switches to the Alert variant of the overlay. On M3 the id stays 0.
                themeId = if (isM3) themeId else R.style.ThemeOverlay_Keeper_M2_MaterialAlertDialog_Alert
                setThemeId(style ?: themeId)
            }

            DialogTypes.Alert -> {
                iconId = R.drawable.ic_info_outline_black_24dp
                iconTint = colorError
                title = context.getString(R.string.android_warning_alert)
                setThemeId(style ?: themeId)
            }

            DialogTypes.Information -> {
                iconId = R.drawable.ic_info_outline_black_24dp
                iconTint = colorPrimary
                title = context.getString(R.string.rt_label_general)
                positiveButtonText = context.getString(R.string.OK)
                setThemeId(style ?: themeId)
            }
        }
        return this
    }

    fun title(title: CharSequence?): BaseDialogFragmentBuilder {
        this.title = title
        return this
    }

    fun message(message: CharSequence?): BaseDialogFragmentBuilder {
        this.message = message
        return this
    }

    fun hasUrl(hasUrl: Boolean): BaseDialogFragmentBuilder {
        this.hasUrl = hasUrl
        return this
    }

    fun dismissOnPause(dismissOnPause: Boolean): BaseDialogFragmentBuilder {
        this.dismissOnPause = dismissOnPause
        return this
    }

    fun hasUrlTextAppearance(hasUrlTextAppearance: Int): BaseDialogFragmentBuilder {
        this.hasUrlTextAppearance = hasUrlTextAppearance
        return this
    }

    fun positiveButtonText(text: CharSequence?): BaseDialogFragmentBuilder {
        positiveButtonText = text
        return this
    }

    fun negativeButtonText(text: CharSequence?): BaseDialogFragmentBuilder {
        negativeButtonText = text
        return this
    }

    fun neutralButtonText(text: CharSequence?): BaseDialogFragmentBuilder {
        neutralButtonText = text
        return this
    }

    fun iconId(iconId: Int): BaseDialogFragmentBuilder {
        this.iconId = iconId
        return this
    }

    fun noIcon(): BaseDialogFragmentBuilder {
        iconId = -1
        return this
    }

    fun backgroundDrawableResource(@DrawableRes resource: Int): BaseDialogFragmentBuilder {
        backgroundDrawableResource = resource
        return this
    }

    /**
     * instanceBundle drops values of 0 or below. Passing 0 therefore removes any theme chosen by
     * dialogType from the bundle.
     */
    fun setThemeId(themeId: Int): BaseDialogFragmentBuilder {
        _themeId = themeId
        return this
    }

    fun setLayoutId(layoutId: Int): BaseDialogFragmentBuilder {
        _layoutId = layoutId
        return this
    }

    fun singleChoiceItems(
        singleChoiceItems: Array<String>,
        singleChoiceDismissOnSelect: Boolean = true
    ): BaseDialogFragmentBuilder {
        // Plain labels are wrapped in DialogItemChoice, so both overloads store the same
        // parcelable array type.
        this.singleChoiceItems = singleChoiceItems.map { itemLabel ->
            DialogItemChoice(itemLabel)
        }.toTypedArray()
        this.singleChoiceDismissOnSelect = singleChoiceDismissOnSelect
        return this
    }

    fun singleChoiceItems(
        singleChoiceItems: Array<DialogItemChoice>,
        singleChoiceDismissOnSelect: Boolean = true
    ): BaseDialogFragmentBuilder {
        this.singleChoiceItems = singleChoiceItems
        this.singleChoiceDismissOnSelect = singleChoiceDismissOnSelect
        return this
    }

    fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver): BaseDialogFragmentBuilder {
        this._eventReceiver = eventReceiver
        return this
    }

    fun setEventReceiver(eventReceiver: KeeperDialogEventReceiver.DialogEventReceiver): BaseDialogFragmentBuilder {
        // Wraps a plain callback in a KeeperDialogEventReceiver bound to a Handler on the main
        // looper. The result is what instanceBundle stores as a Parcelable.
        this._eventReceiver = KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), eventReceiver)
        return this
    }

    fun onDismissListener(onDismissListener: DialogInterface.OnDismissListener?): BaseDialogFragmentBuilder {
        this.onDismissListener = onDismissListener
        return this
    }

    fun onCancelListener(onCancelListener: DialogInterface.OnCancelListener?): BaseDialogFragmentBuilder {
        this.onCancelListener = onCancelListener
        return this
    }

    fun cancelable(cancelable: Boolean): BaseDialogFragmentBuilder {
        this.cancelable = cancelable
        return this
    }

    fun build(): DialogFragment {
        val dialogFragment = newInstanceBuilder(this, instanceBundle())
        // cancelable is applied to the fragment directly rather than passed through the bundle.
        dialogFragment.isCancelable = this.cancelable
        return dialogFragment
    }

    fun show(activity: FragmentActivity, tag: String) {
        val fm = activity.supportFragmentManager
        show(fm, tag)
    }

    fun show(fm: FragmentManager, tag: String) {
        // Creates the fragment the same way build does, and applies cancelable before the fragment
        // is attached to the manager under the tag.
        val dialogFragment = newInstanceBuilder(this, instanceBundle())
        dialogFragment.isCancelable = this.cancelable
        dialogFragment.show(fm, tag)
    }

    private fun instanceBundle() = Bundle().apply {
        // Each text is added only when StringUtil.notBlank accepts it; otherwise its key is absent
        // from the bundle.
        if (StringUtil.notBlank(title)) {
            putCharSequence("title", title)
        }
        if (StringUtil.notBlank(message)) {
            putCharSequence("message", message)
        }
        // has_url is written only when true, so false and never-set look the same to whatever
        // reads the bundle.
        if (hasUrl) {
            putBoolean("has_url", hasUrl)
        }
        if (StringUtil.notBlank(positiveButtonText)) {
            putCharSequence("positive_button", positiveButtonText)
        }
        if (StringUtil.notBlank(negativeButtonText)) {
            putCharSequence("negative_button", negativeButtonText)
        }
        if (StringUtil.notBlank(neutralButtonText)) {
            putCharSequence("neutral_button", neutralButtonText)
        }
        if (_themeId > 0) {
            putInt("theme", _themeId)
        }
        if (_layoutId > 0) {
            putInt("layout_id", _layoutId)
        }
        if (hasUrlTextAppearance > 0) {
            putInt("has_url_text_appearance", hasUrlTextAppearance)
        }
        // The icon and background are written unconditionally, including -1 from noIcon and the
        // background default of 0.
        putInt("icon", iconId)
        iconTint?.also {
            putInt("icon_tint", it)
        }
        putInt("background_drawable_resource", backgroundDrawableResource)
        // The receiver travels inside the arguments bundle, so the fragment reaches it from its
        // arguments rather than from the builder.
        _eventReceiver?.also {
            putParcelable("result_receiver", it)
        }
        // An empty array counts as no items: neither the items nor the dismiss flag are written.
        singleChoiceItems?.also { items ->
            if (items.isNotEmpty()) {
                putParcelableArray("single_choice_items", items)
                putBoolean("single_choice_dismiss_onclick", singleChoiceDismissOnSelect)
            }
        }
        putBoolean("dismiss_on_pause", dismissOnPause)
    }
}
