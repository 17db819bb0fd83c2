/*
 * Groups hint tokens as constants that are reached through the class name without an instance.
 * Values are lowercase and hyphenated, such as "postal-code", so they are different strings from
 * camel-case hints like "postalCode" that the classifiers pass to autofillHintsContains.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

/**
 * W3C standard autofillHints
 */
class W3CHints {

        companion object {
            const val NAME: String = "name"
            const val EMAIL: String = "email"
            const val TEL: String = "tel"
            const val USERNAME: String = "username"
            const val CC_NUMBER: String = "cc-number"
            const val CC_NAME: String = "cc-name"
            const val CC_CSC: String = "cc-csc"
            const val CC_EXPIRATION: String = "cc-exp"
            const val CC_EXPIRATION_YEAR: String = "cc-exp-year"
            const val CC_EXPIRATION_MONTH: String = "cc-exp-month"
            const val GIVEN_NAME: String = "given-name"
            const val FAMILY_NAME: String = "family-name"
            const val ADDRESS_LINE1: String = "address-line1"
            const val ADDRESS_LINE2: String = "address-line2"
            const val POSTAL_CODE: String = "postal-code"
        }
}
