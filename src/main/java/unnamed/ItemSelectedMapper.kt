/*
 * Turns a selected list position into an item-selected action carrying that index.
 */
package unnamed

import io.reactivex.functions.Function

object ItemSelectedMapper: Function<Int, ItemSelectedAction> {
    override fun apply(index: Int): ItemSelectedAction {
        return ItemSelectedAction(index)
    }
}
