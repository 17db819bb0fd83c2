/*
 * Email EditText attributes: 65569 = TYPE_CLASS_TEXT (1) + TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32)
 * + TYPE_TEXT_FLAG_AUTO_COMPLETE (65536).
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal val emailHintAttributes: ViewNodeAttributes.() -> Unit = {
    className = regex("android.widget.EditText")
    inputType = 65569
    hint = regex("Email")
}
