/*
 * Holds string keys for dialog argument Bundles, plus one default value.
 * KeeperCustomDialogFragment writes nine of these keys in newInstance and reads them back in its
 * lifecycle methods.
 */
package com.peldenia.android_apps.keeper.dialogs

object KeeperDialogConstants {
    /**
     * The keys must stay distinct, because two keys with the same string would overwrite each
     * other in a Bundle.
     */
    const val LAYOUT_ID = "layout_id"
    const val NEUTRAL_BUTTON = "neutral_button"
    const val TITLE = "title"
    const val SUBTITLE = "subtitle"
    const val MESSAGE = "message"
    const val ICON = "icon"
    const val ICON_TINT = "icon_tint"
    const val POSITIVE_BUTTON = "positive_button"
    const val NEGATIVE_BUTTON = "negative_button"
    const val RESULT_RECEIVER = "result_receiver"
    const val DISMISS_ON_PAUSE = "dismiss_on_pause"
    const val THEME = "theme"
    const val HAS_URL = "has_url"
    const val HAS_URL_TEXT_APPEARANCE = "has_url_text_appearance"
    const val SINGLE_CHOICE_DISMISS_ONCLICK = "single_choice_dismiss_onclick"
    const val SINGLE_CHOICE_ITEMS = "single_choice_items"
    const val BACKGROUND_DRAWABLE_RESOURCE = "background_drawable_resource"
    const val TOP_DRAWABLE_RES = "top_drawable_res"
    const val TOP_DRAWABLE_TINT = "top_drawable_tint"
    /**
     * A boolean default and not a Bundle key, unlike the other members.
     */
    const val DISMISS_ON_PAUSE_DEFAULT = true
}
