package com.peldenia.android_apps.keeper.common.sharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

import androidx.activity.result.contract.ActivityResultContract

/**
 * ActivityResultContract for picking an email from the device's contacts.
 * Wraps [Intent.ACTION_PICK] with [ContactsContract.CommonDataKinds.Email.CONTENT_URI].
 *
 * Use [PickEmailHelper.resolveEmail] to extract the email string from the result Uri.
 */
class PickEmailContract : ActivityResultContract<Unit, Uri?>() {

    /**
     * Input is Unit because the picker needs no arguments.
     */
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI)

    /**
     * Any result other than RESULT_OK, or an OK result without an intent, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
