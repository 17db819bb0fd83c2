package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

/**
 * Username: android.widget.EditText with hint "Username"
 */
internal object IngRetireUsernameAttributes : (ViewNodeAttributes) -> Unit {
    override fun invoke(attributes: ViewNodeAttributes) {
        attributes.className = regex("android.widget.EditText")

        // Text class, password variation, auto-correct flag
        attributes.inputType = 0x00008081

        // Class name and input type 0x8081 (0x8000 | 0x0080 | 0x0001) equal the Password rule's,
        // so only this hint separates them.
        attributes.hint = regex("Username")
    }
}
