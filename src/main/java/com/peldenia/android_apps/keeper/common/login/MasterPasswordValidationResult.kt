/*
 * Holds the outcome of a master password check: whether it passed, the error text, the field that
 * failed, and optionally the EditText to mark.
 */
package com.peldenia.android_apps.keeper.common.login

import android.widget.EditText
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil

data class MasterPasswordValidationResult(
    var success: Boolean,
    var error: String,
    var errorField: MasterPasswordUtil.OffendingField
) {
    var errorView: EditText? = null

    /**
     * The string leaves out errorView.
     */
    override fun toString(): String {
        return "ValidationResult{" +
                "error='" + error + '\''.toString() +
                ", errorField=" + errorField +
                ", success=" + success +
                '}'.toString()
    }

}
