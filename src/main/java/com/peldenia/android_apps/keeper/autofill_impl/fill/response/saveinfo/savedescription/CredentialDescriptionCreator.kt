/*
 * Builds the custom save-prompt view for a credential save, or returns null when the request is
 * not classified as credentials. getCustomDescription looks up the username and password
 * AutofillIds through the mapper and inflates the credential template into RemoteViews. It then
 * binds the present fields to their autofilled values with CharSequenceTransformations and hides
 * the rows that have no matching field. The optional disclaimer and the password show/hide toggle
 * are set up on the same RemoteViews and builder before builder.build() returns the description.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription

import android.content.Context
import android.service.autofill.CharSequenceTransformation
import android.service.autofill.CustomDescription
import android.service.autofill.Transformation
import android.service.autofill.VisibilitySetterAction
import android.view.View
import android.view.autofill.AutofillId
import android.widget.RemoteViews

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.AutofillIdViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.utils.CoreUtils

import java.util.regex.Pattern

/**
 * Creates a [CustomDescription] for the save prompt of credentials.
 */
internal class CredentialDescriptionCreator(private val context: Context) {

    companion object {
        /**
         * Fixed mask text that replaces the whole password, so the masked row shows the same text
         * whatever the password's length.
         */
        private const val MaskedString = "••••••••"
        /**
         * Matches the entire field value in group 1. "$1" copies a value such as "alice"
         * unchanged, while MaskedString replaces it with the mask.
         */
        private val fullTextReplacePattern = Pattern.compile("^(.*)$")
        private val TAG = "CredentialDescriptionCreator"
    }

    /**
     * Returns a [CustomDescription] for the save prompt. If the current request is not for credentials,
     * but for something else, returns null.
     */
    fun getCustomDescription(customDescriptionParams: CustomDescriptionParams): CustomDescription? {
        // Repeats the classification check so that the method returns null for any non-credential
        // request, even when called without CustomDescriptionCreator's dispatch.
        if (!customDescriptionParams.isCurrentRequestForCredentials()) {
            return null
        }

        // Each id is null when the mapper has no node with that classification, and the null case
        // hides that row below.
        val usernameAutofillId =
            customDescriptionParams.autofillIdViewNodeClassificationMapper.getUsernameAutofillId()
        val passwordAutofillId =
            customDescriptionParams.autofillIdViewNodeClassificationMapper.getPasswordAutofillId()

        val remoteViews =
            RemoteViews(context.packageName, R.layout.autofill_save_credentials_template)
        val builder = CustomDescription.Builder(remoteViews)

        // The disclaimer row is shown only when datasets need authentication. Otherwise it is set
        // to GONE so that no empty row appears.
        if (customDescriptionParams.datasetAuthenticationRequired) {
            val disclaimer = createSaveInfoDisclaimer(customDescriptionParams.appName)
            remoteViews.setTextViewText(R.id.saveInfoDisclaimer, disclaimer)
            remoteViews.setViewVisibility(R.id.saveInfoDisclaimer, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.saveInfoDisclaimer, View.GONE)
        }
        // Add text transformations for the fields that are present, and hide the fields that
        // aren't, so that their labels don't show up by themselves in the custom view.
        if (usernameAutofillId == null) {
            hideAllUsernameFields(remoteViews)
        } else {
            // The username row shows the typed value unchanged through the "$1" transformation.
            builder.addChild(R.id.usernameValue, getFullTextTransformation(usernameAutofillId))
        }
        if (passwordAutofillId == null) {
            hideAllPasswordFields(remoteViews)
        } else {
            if (CoreUtils.hasAndroid10()) {
                // Both password rows are bound: one to the plain value and one to the mask.
                // Tapping visibilityOnIcon shows visibilityOffIcon and the plain value and hides
                // itself and the mask. Tapping visibilityOffIcon does the reverse, so only one
                // icon and one value row are visible after each tap.
                builder.addChild(
                    R.id.passwordValueVisible, CharSequenceTransformation.Builder(
                        passwordAutofillId,
                        fullTextReplacePattern,
                        "$1"
                    ).build()
                )
                    .addChild(
                        R.id.passwordValueHidden, CharSequenceTransformation.Builder(
                            passwordAutofillId,
                            fullTextReplacePattern,
                            MaskedString
                        ).build()
                    )
                    .addOnClickAction(
                        R.id.visibilityOnIcon, VisibilitySetterAction.Builder(
                            R.id.visibilityOffIcon,
                            View.VISIBLE
                        )
                            .setVisibility(R.id.visibilityOnIcon, View.GONE)
                            .setVisibility(R.id.passwordValueVisible, View.VISIBLE)
                            .setVisibility(R.id.passwordValueHidden, View.GONE)
                            .build()
                    )
                    .addOnClickAction(
                        R.id.visibilityOffIcon, VisibilitySetterAction.Builder(
                            R.id.visibilityOnIcon,
                            View.VISIBLE
                        )
                            .setVisibility(R.id.visibilityOffIcon, View.GONE)
                            .setVisibility(R.id.passwordValueHidden, View.VISIBLE)
                            .setVisibility(R.id.passwordValueVisible, View.GONE)
                            .build()
                    )
            } else {
                // Before Android 10 there is no show/hide toggle: the mask replaces the
                // entire text of the hidden field and the toggle icon is hidden.
                builder.addChild(
                    R.id.passwordValueHidden,
                    CharSequenceTransformation.Builder(
                        passwordAutofillId,
                        fullTextReplacePattern,
                        MaskedString
                    ).build()
                )
                // No click actions are added on this path, so the toggle icon would do nothing and
                // is hidden.
                remoteViews.setViewVisibility(R.id.visibilityOnIcon, View.GONE)
            }
        }
        // Returns the builder with its transformations and any click actions. It is built from the
        // RemoteViews whose visibilities were set above.
        return builder.build()
    }

    /**
     * Returns true only if the fill classification to show on fill is a fill classification for credentials.
     */
    private fun CustomDescriptionParams.isCurrentRequestForCredentials(): Boolean {
        // Only FillClassification.Credential qualifies. Every other classification makes
        // getCustomDescription return null.
        return this.classifiedFillRequest.requestClassificationToFill.fillClassification == FillClassification.Credential
    }

    /**
     * The label is hidden together with the value, so that it never appears on its own.
     */
    private fun hideAllUsernameFields(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.usernameLabel, View.GONE)
        remoteViews.setViewVisibility(R.id.usernameValue, View.GONE)
    }

    /**
     * The icons are hidden too, so that no toggle shows for a password that does not exist.
     */
    private fun hideAllPasswordFields(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.passwordLabel, View.GONE)
        remoteViews.setViewVisibility(R.id.passwordValueHidden, View.GONE)
        remoteViews.setViewVisibility(R.id.visibilityOnIcon, View.GONE)
        remoteViews.setViewVisibility(R.id.visibilityOffIcon, View.GONE)
    }

    /**
     * Every "XXX" in the resource template is replaced with appName. For example, a template
     * "Stored in XXX" with appName "Notes" becomes "Stored in Notes".
     */
    private fun createSaveInfoDisclaimer(appName: String): String {
        val saveInfoDisclaimerTemplate =
            context.getString(R.string.autofill_save_info_disclaimer)
        return saveInfoDisclaimerTemplate.replace("XXX", appName)
    }

    /**
     * Builds the pass-through transformation, which shows the field's value unchanged in the save
     * prompt.
     */
    private fun getFullTextTransformation(autofillId: AutofillId): Transformation {
        return CharSequenceTransformation.Builder(
            autofillId,
            fullTextReplacePattern,
            "$1"
        ).build()
    }

    /**
     * Returns null when no view node is classified as Username.
     */
    private fun AutofillIdViewNodeClassificationMapper.getUsernameAutofillId(): AutofillId? {
        return this.autofillIdForClassification(ViewNodeClassification.Username)
    }

    /**
     * Returns null when no view node is classified as Password.
     */
    private fun AutofillIdViewNodeClassificationMapper.getPasswordAutofillId(): AutofillId? {
        return this.autofillIdForClassification(ViewNodeClassification.Password)
    }
}
