/*
 * Maps every click event, whatever its payload, to a new fill action.
 */
package unnamed

import io.reactivex.functions.Function

object FillClickMapper: Function<Any, FillClickAction> {
    override fun apply(clickInvocation: Any): FillClickAction {
        return FillClickAction()
    }
}
