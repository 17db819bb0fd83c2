/*
 * Pairs a sales email subject with the SENDTO intent addressed to sales.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import android.content.Intent

data class ContactSalesInfo(
    val subject: String,
    val emailIntent: Intent
)
