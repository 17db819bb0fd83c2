/*
 * Saves a recovery phrase to a document the user picks in another activity, then shows a
 * confirmation snackbar. Calling launch stores the phrase and starts the intent, and the result
 * callback writes that phrase to the returned URI. The launcher is registered when this object is
 * constructed, and AndroidX requires that registration to happen before the activity reaches
 * STARTED.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.google.android.material.snackbar.Snackbar

class SaveRecoveryPhraseResultLauncher(
    private val activity: FragmentActivity,
    private val resourceProvider: ResourceProvider
) {

    /**
     * This is set only by launch, so a result arriving before any launch finds it uninitialized
     * and is dropped.
     */
    private lateinit var recoveryPhrase: String

    private val resultLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data ?: return@registerForActivityResult
        // A cancelled result, or one without a data URI, writes nothing and shows no snackbar.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result?.data?.data ?: return@registerForActivityResult
            if (!::recoveryPhrase.isInitialized) return@registerForActivityResult
            // If the resolver returns no stream, the function returns before the snackbar. The use
            // call closes the stream even if the write throws, and the bytes are encoded as UTF-8.
            activity.contentResolver.openOutputStream(uri)
                ?.use { stream ->
                    stream.write(recoveryPhrase.toByteArray())
                }
                ?: return@registerForActivityResult
            displayDownloadedSnackbar()
        }
    }

    private fun displayDownloadedSnackbar() {
        val fragmentActivity = activity
        // The snackbar needs the base activity's snackbar layout, so in any other activity the
        // save completes without a message.
        if (fragmentActivity !is BaseFragmentActivity) return

        Snackbar.make(
            fragmentActivity.snackBarLayout,
            getString(R.string.successfully_downloaded), Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun getString(id: Int): String = resourceProvider.getString(id)

    /**
     * The phrase is stored before launching because the result callback reads it.
     */
    fun launch(recoveryPhrase: String, intent: Intent) {
        this.recoveryPhrase = recoveryPhrase
        resultLauncher.launch(intent)
    }
}
