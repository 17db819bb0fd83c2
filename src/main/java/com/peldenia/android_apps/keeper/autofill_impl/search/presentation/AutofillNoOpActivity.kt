/*
 * Does nothing visible: each time it starts it reports a cancelled result to whoever launched it
 * and closes at once.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

class AutofillNoOpActivity : AppCompatActivity() {

    override fun onStart() {
        super.onStart()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, AutofillNoOpActivity::class.java)
    }
}
