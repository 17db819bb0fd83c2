/*
 * Tests an Android input-type bit field for single field kinds, such as date, email, password or
 * phone, for use in view-node classification. Each check masks off the flag bits, then compares
 * either the class alone or the class plus variation, so one value can pass several checks.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.text.InputType

object InputTypeUtils {
    fun isDate(inputType: Int): Boolean {
        // Flags such as no-suggestions sit outside both masks and are dropped, so only the class
        // and variation decide the match.
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation == (InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
    }

    fun isEmailAddress(inputType: Int): Boolean {
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    /**
     * Only the class is compared, so any number variation, including the numeric password, also
     * passes here.
     */
    fun isNumber(inputType: Int): Boolean {
        return inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER
    }

    fun isPassword(inputType: Int): Boolean {
        val passwordVariations = listOf(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        )

        // For example, text class 0x1 with password variation 0x80 plus flag 0x80000 masks to
        // 0x81, which matches the first entry.
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return passwordVariations.any { it == classAndVariation }
    }

    fun isPhone(inputType: Int): Boolean {
        return inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE
    }

    fun isText(inputType: Int): Boolean {
        return inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT
    }

    fun isPostalAddress(inputType: Int): Boolean {
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
    }

    /**
     * Kept apart from isPassword, whose list leaves out the visible-password variation.
     */
    fun isVisiblePassword(inputType: Int): Boolean {
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    /**
     * Separate from isEmailAddress, which accepts only the plain email variation.
     */
    fun isWebEmailAddress(inputType: Int): Boolean {
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
    }
}
