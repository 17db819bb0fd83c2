/*
 * Models a record's autofill association as either an app or a website. Each kind checks at
 * construction that its AuthenticationDomain is of the matching kind and exposes a display name.
 * Ordering compares display names case-insensitively, so a sorted list mixes apps and websites
 * alphabetically.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import android.graphics.Bitmap
import android.net.Uri
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain

internal sealed class AutofillRecordAssociation : Comparable<AutofillRecordAssociation> {

    abstract val authDomain: AuthenticationDomain
    abstract val displayName: String

    data class App(
        override val authDomain: AuthenticationDomain,
        val title: String?,
        val icon: Bitmap?
    ) : AutofillRecordAssociation() {

        init {
            // require throws IllegalArgumentException when the domain is not an app.
            require(authDomain.isApp())
        }

        override fun compareTo(other: AutofillRecordAssociation): Int =
            displayName.lowercase().compareTo(other.displayName.lowercase())

        /**
         * Falls back to the package name when the title is null, empty or whitespace.
         */
        override val displayName: String
            get() = title.takeUnless { it.isNullOrBlank() } ?: authDomain.packageName()
    }

    data class Website(
        override val authDomain: AuthenticationDomain
    ) : AutofillRecordAssociation() {
        init {
            require(authDomain.isWebsite())
        }

        fun getUrl() = authDomain.toString()

        override fun compareTo(other: AutofillRecordAssociation): Int =
            displayName.lowercase().compareTo(other.displayName.lowercase())

        override val displayName: String
            get() {
                val url = getUrl()
                return try {
                    Uri.parse(url).host ?: url
                } catch (exception: Exception) {
                    url
                }
            }
    }
}
