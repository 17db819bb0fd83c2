/*
 * Formats a card expiry year for one view node. It returns null when the value is blank or the
 * node is missing, and otherwise shortens the value to two digits unless the field's hint asks for
 * another form.
 */
package unnamed

import android.annotation.TargetApi
import android.app.assist.AssistStructure
import android.os.Build

@TargetApi(Build.VERSION_CODES.O)
class ExpirationYear(private val viewNode: AssistStructure.ViewNode?, private val expirationYearValue: String) {

    val expirationFillValue: String?
        get() {
            if (StringUtil.isBlank(expirationYearValue) || viewNode == null) {
                return null
            }

            val yearLength = expirationYearValue.length
            val hint = viewNode.hint

            // A non-blank hint without exactly two 'y' characters keeps the value as given; for
            // example, "MM/YYYY" keeps all four digits.
            return if (!StringUtil.isBlank(hint) && !isYy(hint)) {
                expirationYearValue
            } else if (yearLength > 2) {
                // Shorten a four-digit year to its last two digits
                expirationYearValue.substring(2, 4)
            } else {
                // Values of two or fewer characters are already short, so they pass through
                // unchanged.
                expirationYearValue
            }

        }

    // True when the hint contains exactly two 'y' characters, e.g. "MM/YY"
    private fun isYy(hint: String?): Boolean {
        if (hint == null) {
            return false
        }

        val occurrencesYy = 2
        val length = hint.length
        val lowerCaseHint = hint.toLowerCase()
        val hintWithoutYy = lowerCaseHint.replace("y", "")
        val hintWithoutYyLength = hintWithoutYy.length

        // The length lost by removing every 'y' is the count of 'y' characters; "yyyy" loses 4, so
        // it is not a YY hint.
        return length - hintWithoutYyLength == occurrencesYy
    }
}
