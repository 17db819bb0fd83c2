@file:JvmName("AutofillSaveSuppressionConfigurationKt")

package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

/**
 * Returns an instance of [AutofillSaveSuppressionConfiguration] built using the builder pattern
 * to suppress certain autofill requests.
 *
 * @param body Function that will be called with a [SaveSuppressionConfigurationBuilder] receiver object
 * @return [AutofillSaveSuppressionConfiguration]
 */
fun buildConfiguration(
    body: SaveSuppressionConfigurationBuilder.() -> Unit
): AutofillSaveSuppressionConfiguration {
    // The body adds entries to a fresh builder, then build() copies them into read-only sets.
    return SaveSuppressionConfigurationBuilder().apply(body).build()
}

/**
 * Centralized autofill save suppression configuration that lists which application ids and components
 * should not trigger the autofill save info dialog from the Android system.
 *
 */
val defaultConfiguration = buildConfiguration {
    // Entries are package names matched against the client app's package, so every activity of
    // that app is suppressed.
    addApplicationId("com.azure.authenticator")
    addApplicationId("com.microsoft.office.outlook")
}
