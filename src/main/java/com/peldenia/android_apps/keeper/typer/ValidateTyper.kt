/*
 * Builds a fresh VerifyTyperAppUseCase around an AppValidator for the given context on every call
 * and returns its combined result.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Context

class ValidateTyper(private val context: Context) {

    fun validate(): Boolean {
        val verifyTyperAppUseCase = getVerifyTyperAppUseCase()
        return verifyTyperAppUseCase.isTyperAppValid()
    }

    fun getVerifyTyperAppUseCase(): VerifyTyperAppUseCase {
        return VerifyTyperAppUseCase(AppValidator(context))
    }
}
