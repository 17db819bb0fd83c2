package com.peldenia.android_apps.keeper.common.sharing

/**
 * Pure, platform-free ordering for accessor lists.
 */
object AccessorOrdering {

    /**
     * Sorts items by: owner → team → user, with case-insensitive secondary by name.
     *
     * @param items the items to sort
     * @param isOwner predicate identifying the owner (always position 0)
     * @param isTeam predicate identifying team entries (position 1 among non-owners)
     * @param name extracts the display name for secondary sort
     */
    fun <T> sortAccessors(
        items: List<T>,
        isOwner: (T) -> Boolean,
        isTeam: (T) -> Boolean,
        name: (T) -> String,
    ): List<T> {
        // An item matching both predicates ranks as owner, because isOwner is checked first.
        val precedence: (T) -> Int = { item ->
            when {
                isOwner(item) -> 0
                isTeam(item) -> 1
                else -> 2
            }
        }
        // sortedWith is stable, so items with equal rank and names equal ignoring case keep their
        // input order.
        return items.sortedWith(
            compareBy<T> { precedence(it) }
                .thenBy(String.CASE_INSENSITIVE_ORDER) { name(it) },
        )
    }
}
