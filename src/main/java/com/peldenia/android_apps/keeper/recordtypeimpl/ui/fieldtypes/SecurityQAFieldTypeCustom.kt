/*
 * Variant of the security question field whose privacy screen can also cover the question. With
 * enable true it returns the edit and read-only layouts of both question and answer. With false or
 * null it returns only the answer layouts, and a null binding yields an empty set.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

class SecurityQAFieldTypeCustom @JvmOverloads constructor(context: Context) : SecurityQAFieldType(context) {

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {

        return binding?.let { viewBinding ->
            if (enable == true) {
                setOf(
                    viewBinding.securityQuestionLayout,
                    viewBinding.roSecurityQuestionLayout,
                    viewBinding.securityAnswerLayout,
                    viewBinding.roSecurityAnswerLayout
                )
            } else {
                setOf(
                    viewBinding.securityAnswerLayout,
                    viewBinding.roSecurityAnswerLayout
                )
            }
        } ?: emptySet()
    }
}
