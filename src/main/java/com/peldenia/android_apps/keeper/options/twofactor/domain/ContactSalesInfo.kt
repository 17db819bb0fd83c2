/*
 * Pairs the sales email subject with the intent that opens the mail client.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import android.content.Intent

data class ContactSalesInfo(val subject: String, val emailIntent: Intent)
