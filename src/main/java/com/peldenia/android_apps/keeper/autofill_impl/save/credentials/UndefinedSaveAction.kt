/*
 * A fallback SaveAction that touches no storage. It always returns an Error carrying the
 * invalid-input message, which is the same string the facade returns when fill values cannot be
 * mapped.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.SaveAction
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

internal class UndefinedSaveAction(private val resourceProvider: ResourceProvider) : SaveAction {
    override fun save(): SaveResult = SaveResult.Error(resourceProvider.getString(R.string.autofill_save_error_invalid_input))
}
