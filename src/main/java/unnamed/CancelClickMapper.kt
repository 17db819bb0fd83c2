/*
 * Maps every click event, whatever its payload, to a new cancel action.
 */
package unnamed

import io.reactivex.functions.Function

object CancelClickMapper: Function<Any, CancelClickAction> {
    override fun apply(clickInvocation: Any): CancelClickAction {
        return CancelClickAction()
    }
}
