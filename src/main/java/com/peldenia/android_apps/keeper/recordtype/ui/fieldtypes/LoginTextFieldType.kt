/*
 * Username field that keeps the parent text field's behaviour, changing only its base label and,
 * after the parent's setup, attaching login suggestions from suggestionsFlow to its text field.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes

import android.content.Context
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TextFieldType
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoginTextFieldType(context: Context) : TextFieldType(context) {

    override fun baseLabelResId(): Int {
        return R.string.Username
    }

    override fun setup() {
        super.setup()
        // Without a binding no autocomplete is attached, and the result callback here ignores
        // whatever it receives instead of storing it.
        binding?.let { fieldTypeBinding ->
            fieldTypeBinding.setAutoSuggest(
                this.suggestionsFlow,
                0,
                { it.logins },
                object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                    // Any exception routed to this handler is dropped without logging.
                    override fun handleException(context: CoroutineContext, exception: Throwable) {}
                },
                { _, _ -> },
                fieldTypeBinding.textField
            )
        }
    }
}
