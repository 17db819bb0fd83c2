package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

/**
 * Password: android.widget.EditText, told apart from the username field by its id entry
 */
internal object UsBankPasswordAttributes : (ViewNodeAttributes) -> Unit {
    override fun invoke(attributes: ViewNodeAttributes) {
        attributes.className = regex("android.widget.EditText")

        // Text class, password variation
        attributes.inputType = 0x00000081

        // Class name and input type 0x81 equal the username rule's, so only this id entry
        // separates the fields.
        attributes.idEntry = regex("editTextPwd")
    }
}
