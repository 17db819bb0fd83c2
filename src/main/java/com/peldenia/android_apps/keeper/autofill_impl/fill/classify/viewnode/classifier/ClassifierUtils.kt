/*
 * Provides stateless tests used by the classifiers: whether a widget class name is in a fixed list
 * of text or list widgets, whether an Android input type bitmask has a given class and variation,
 * and whether a view node's attributes match an IdMatcher. The attributes that identifierMatches
 * tests are chosen by a bitmask built from the VIEW_NODE_CHECK flags.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.text.InputType.TYPE_CLASS_DATETIME
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_DATETIME_VARIATION_DATE
import android.text.InputType.TYPE_MASK_CLASS
import android.text.InputType.TYPE_MASK_VARIATION
import android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
import android.view.View.AUTOFILL_TYPE_DATE
import android.view.View.AUTOFILL_TYPE_LIST
import android.view.View.AUTOFILL_TYPE_TEXT
import android.view.View.AUTOFILL_TYPE_TOGGLE
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher

internal object ClassifierUtils {

    private val TAG = ClassifierUtils::class.simpleName
    /**
     * Matched by exact fully qualified class name, so a custom subclass of EditText that is not
     * listed is not text-fillable.
     */
    val textFillableClasses = setOf(
        "android.widget.EditText",
        "android.support.v7.widget.AppCompatEditText",
        "androidx.appcompat.widget.AppCompatEditText",
        "android.widget.MultiAutoCompleteTextView",
        "android.support.v7.widget.AppCompatMultiAutoCompleteTextView",
        "androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView",
        "android.support.design.widget.TextInputEditText",
        "com.google.android.material.textfield.TextInputEditText",
        "android.widget.AutoCompleteTextView"
    )

    private val listFillableClasses = setOf(
        "android.widget.Spinner",
        "android.support.v7.widget.RecyclerView",
        "androidx.recyclerview.widget.RecyclerView"
    )

    /**
     * Each flag is a distinct bit, so flags combine with or; for example HINT or IDENTRY gives
     * 0x06, which tests only the hint and the two id entries.
     */
    internal const val VIEW_NODE_CHECK_AUTOFILLHINTS = 0x01
    internal const val VIEW_NODE_CHECK_HINT = 0x02
    internal const val VIEW_NODE_CHECK_IDENTRY = 0x04
    internal const val VIEW_NODE_CHECK_CONTENTDESCRIPTION = 0x08
    internal const val VIEW_NODE_CHECK_TEXT = 0x10
    /**
     * All five bits set, which is 0x1F.
     */
    internal const val VIEW_NODE_CHECK_ALL =
        (VIEW_NODE_CHECK_AUTOFILLHINTS or VIEW_NODE_CHECK_HINT or VIEW_NODE_CHECK_IDENTRY or VIEW_NODE_CHECK_CONTENTDESCRIPTION or VIEW_NODE_CHECK_TEXT)

    fun printViewNodeInfo(viewNode: AssistStructure.ViewNode) {
    }

    private fun getAutofillTypeName(autofillType: Int): String {
        return when (autofillType) {
            AUTOFILL_TYPE_TEXT -> "AUTOFILL_TYPE_TEXT"
            AUTOFILL_TYPE_TOGGLE -> "AUTOFILL_TYPE_TOGGLE"
            AUTOFILL_TYPE_LIST -> "AUTOFILL_TYPE_LIST"
            AUTOFILL_TYPE_DATE -> "AUTOFILL_TYPE_DATE"
            else -> "unknown"
        }
    }

    private fun getString(chars: CharSequence?): String {
        return chars?.toString() ?: "null"
    }

    private fun getPrintableArray(array: Array<String>?): String {
        // A null array yields the text "null".
        return array?.toList().toString() ?: "null"
    }

    fun isTextFillable(className: String?): Boolean {
        return (className != null && textFillableClasses.contains(className))
    }

    fun isListFillable(className: String?): Boolean {
        return (className != null && listFillableClasses.contains(className))
    }

    /**
     * Attributes are tested in this order: autofill hints, hint, idEntry and textIdEntry, content
     * description, text. The first match returns true, and a flag whose bit is clear in checks
     * skips that attribute.
     */
    internal fun identifierMatches(
        viewNode: AssistStructure.ViewNode,
        checks: Int = VIEW_NODE_CHECK_ALL,
        matchHelper: IdMatcher
    ): Boolean {
        val autofillHints = viewNode.autofillHints
        // Both conditions must hold, so a node without autofill hints skips this check even when
        // the flag is set.
        if ((autofillHints != null) &&
            ((checks and VIEW_NODE_CHECK_AUTOFILLHINTS) == VIEW_NODE_CHECK_AUTOFILLHINTS)
        ) {
            for (hint in autofillHints) {
                if (matchHelper.doesIdentifierMatch(hint)) {
                    return true
                }
            }
        }
        if (((checks and VIEW_NODE_CHECK_HINT) == VIEW_NODE_CHECK_HINT)
            && matchHelper.doesIdentifierMatch(viewNode.hint)
        ) {
            return true
        }

        // One flag covers both the view's id entry and its text id entry.
        if ((checks and VIEW_NODE_CHECK_IDENTRY) == VIEW_NODE_CHECK_IDENTRY) {
            if (matchHelper.doesIdentifierMatch(viewNode.idEntry)) {
                return true
            }

            if (matchHelper.doesIdentifierMatch(viewNode.textIdEntry)) {
                return true
            }
        }

        if (((checks and VIEW_NODE_CHECK_CONTENTDESCRIPTION) == VIEW_NODE_CHECK_CONTENTDESCRIPTION)
            && matchHelper.doesIdentifierMatch(viewNode.contentDescription?.toString())
        ) {
            return true
        }

        // Text is the last check, so its result is returned directly.
        if ((checks and VIEW_NODE_CHECK_TEXT) == VIEW_NODE_CHECK_TEXT) {
            return matchHelper.doesIdentifierMatch(viewNode.text?.toString())
        }

        return false
    }

    internal fun isDateInputType(inputType: Int): Boolean {
        // Class and variation must both match while flag bits are ignored; with the date
        // variation, a datetime class with any other variation returns false.
        return (inputType and (TYPE_MASK_CLASS or TYPE_MASK_VARIATION)
                == (TYPE_CLASS_DATETIME or TYPE_DATETIME_VARIATION_DATE))
    }

    internal fun isEmailInputType(inputType: Int): Boolean {
        // Testing class and variation separately gives the same result as comparing once against
        // the combined mask.
        return (inputType and TYPE_MASK_CLASS
                == TYPE_CLASS_TEXT)
                && (inputType and TYPE_MASK_VARIATION
                == TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    internal fun isNumericInputType(inputType: Int): Boolean {
        // Only the class is tested, so a numeric password input also counts as numeric.
        return ((inputType and TYPE_MASK_CLASS
                == TYPE_CLASS_NUMBER))
    }

    fun isPasswordInputType(inputType: Int): Boolean {
        // Flag bits such as capitalization are masked off before comparing, so only class plus
        // variation decide.
        val variation = inputType and (TYPE_MASK_CLASS or TYPE_MASK_VARIATION)
        // Accepts exactly three combinations: text password, text web password and number
        // password; visible password is checked separately.
        return ((variation == (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD)) ||
                (variation == TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD)
    }

    internal fun isPhoneInputType(inputType: Int): Boolean {
        return inputType and TYPE_MASK_CLASS == TYPE_CLASS_PHONE
    }

    fun isTextInputType(inputType: Int): Boolean {
        // The class mask is 0x0F and the text class is 1, so 0x71 (text with postal-address
        // variation) gives 0x71 and 0x0F = 1 and counts as text.
        return inputType and TYPE_MASK_CLASS == TYPE_CLASS_TEXT
    }

    internal fun isTextPostalAddress(inputType: Int): Boolean {
        // Example: 0x2071 (postal address plus the cap-words flag 0x2000) masked with 0xFFF gives
        // 0x71, which equals text or postal address, so this returns true.
        return (inputType and (TYPE_MASK_CLASS or TYPE_MASK_VARIATION)
                == (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_POSTAL_ADDRESS))
    }

    fun isVisiblePasswordInputType(inputType: Int): Boolean {
        return (inputType and (TYPE_MASK_CLASS or TYPE_MASK_VARIATION)
                == (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))
    }

    internal fun isWebEmailInputType(inputType: Int): Boolean {
        return (inputType and (TYPE_MASK_CLASS or TYPE_MASK_VARIATION)
                == (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS))
    }



}
