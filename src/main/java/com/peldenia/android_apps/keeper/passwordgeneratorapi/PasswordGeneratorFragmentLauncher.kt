/*
 * Starts the password generator activity from a fragment. Construction registers the result
 * launcher. Each launch first checks whether the password config for the given domains permits the
 * requested type. If not, it reports InvalidPasswordConfig at once; otherwise it starts the
 * activity and hands any non-null result to the latest callback.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorActivityResultContract

class PasswordGeneratorFragmentLauncher(private val fragment: Fragment) {
    /**
     * Registered in a property initializer, so this object must be built during the fragment's
     * initialisation, when registerForActivityResult is still allowed.
     */
    private val launcher: ActivityResultLauncher<PasswordGeneratorParams> =
        fragment.registerForActivityResult(PasswordGeneratorActivityResultContract()) {
            // A null result from the contract is dropped and the callback is not invoked.
            it?.let { result -> resultCallback?.invoke(result) }
        }
    /**
     * Overwritten by each launch, so only the most recent caller receives results.
     */
    private var resultCallback: ((PasswordGeneratorResult) -> Unit)? = null

    fun launch(passwordGeneratorParams: PasswordGeneratorParams, callback: ((PasswordGeneratorResult) -> Unit)) {
        resultCallback = callback
        val requestedPasswordGeneratorType = passwordGeneratorParams.passwordGeneratorType
        val retriever = PasswordConfigRetriever.create(fragment.requireContext())
        val allowedPasswordGeneratorTypeLogic = AllowedPasswordGeneratorTypeLogic(retriever)
        val allowedPasswordGeneratorType = allowedPasswordGeneratorTypeLogic
            .determineAllowedTypeForUrls(requestedPasswordGeneratorType, passwordGeneratorParams.domains)

        if (allowedPasswordGeneratorType == null) {
            // The activity is never started in this case; the callback fires synchronously, before
            // launch returns.
            callback.invoke(PasswordGeneratorResult.InvalidPasswordConfig)
            return
        }

        launcher.launch(passwordGeneratorParams)
    }

    companion object {
        private val TAG = PasswordGeneratorFragmentLauncher::class.java.simpleName
    }
}
