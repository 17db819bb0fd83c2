package com.peldenia.android_apps.keeper.passwordgeneratorapi.intent

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams

/**
 * Public API for launching the Password Generator flow.
 */
interface PasswordGeneratorIntentApi {

    /**
     * Creates an [Intent] for launching the Password Generator.
     *
     * Example of launching it through an ActivityResultLauncher:
     * ```
     *  passwordGeneratorLauncher.launch(passwordGeneratorParams)
     * ```
     * @param context The Context to use
     * @param params [PasswordGeneratorParams] Params used to customise the password generator
     *
     */
    fun createIntent(context: Context, params: PasswordGeneratorParams): Intent
}
