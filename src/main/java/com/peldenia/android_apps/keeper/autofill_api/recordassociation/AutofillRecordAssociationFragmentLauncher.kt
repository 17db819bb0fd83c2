/*
 * Wraps a fragment's activity-result registration so a caller can start record association with
 * params and get the result through a callback given per launch. The registration runs in the
 * constructor, so an instance must be built while the fragment is still initializing.
 */
package com.peldenia.android_apps.keeper.autofill_api.recordassociation

import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationActivityResultContract

class AutofillRecordAssociationFragmentLauncher(fragment: Fragment) {

    fun launch(
        params: AutofillRecordAssociationParams,
        callback: (AutofillRecordAssociationResult) -> Unit
    ) {
        this.callback = callback
        launcher.launch(params)
    }

    private var callback: ((AutofillRecordAssociationResult) -> Unit)? = null

    private val launcher = fragment.registerForActivityResult(
        AutofillRecordAssociationActivityResultContract()
    ) { dispatchResult(this, it) }

    companion object {
        private val TAG = AutofillRecordAssociationFragmentLauncher::class.java.simpleName

        private fun dispatchResult(
            launcher: AutofillRecordAssociationFragmentLauncher,
            result: AutofillRecordAssociationResult
        ) {
            // If no callback was stored on this instance, for example after recreation without a
            // new launch, the result is dropped.
            launcher.callback?.invoke(result)
        }
    }
}
