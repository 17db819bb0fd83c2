/*
 * Turns an after-text-change event into a search filter action holding the field's text with
 * leading and trailing whitespace trimmed.
 */
package unnamed

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

object SearchFilterMapper: Function<TextViewAfterTextChangeEvent, SearchFilterAction> {
    override fun apply(afterTextChangeEvent: TextViewAfterTextChangeEvent?): SearchFilterAction {
        val filterText = afterTextChangeEvent?.editable().toString()
        val shouldTrimEmptySpaceFilterText = filterText.trim()
        return SearchFilterAction(shouldTrimEmptySpaceFilterText)
    }
}
