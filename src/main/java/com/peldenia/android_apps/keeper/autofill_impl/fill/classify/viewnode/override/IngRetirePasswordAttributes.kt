package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

/**
 * Password: android.widget.EditText with hint "Password"
 */
internal object IngRetirePasswordAttributes : (ViewNodeAttributes) -> Unit {
    override fun invoke(attributes: ViewNodeAttributes) {
        attributes.className = regex("android.widget.EditText")

        // Text class, password variation, auto-correct flag
        attributes.inputType = 0x00008081

        // Class name and input type 0x8081 equal the Username rule's, so only this hint separates
        // the two fields.
        attributes.hint = regex("Password")
    }
}
