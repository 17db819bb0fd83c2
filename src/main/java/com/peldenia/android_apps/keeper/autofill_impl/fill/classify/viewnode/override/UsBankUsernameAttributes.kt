package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

/**
 * Username: android.widget.EditText, told apart from the password field by its id entry
 */
internal object UsBankUsernameAttributes : (ViewNodeAttributes) -> Unit {
    override fun invoke(attributes: ViewNodeAttributes) {
        attributes.className = regex("android.widget.EditText")

        // Text class, password variation
        attributes.inputType = 0x00000081

        // Input type 0x81 (0x0080 | 0x0001) lacks the 0x8000 flag used by IngRetireOverride, and
        // equals the password rule's value here.
        attributes.idEntry = regex("editTextUname")
    }
}
