/*
 * Lists the tabs in position order, each with its title string resource.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

enum class Tab(val titleResource: Int) {
    PERSONAL_INFO(R.string.personal_info),
    PAYMENT_CARDS(R.string.payment_cards);

    companion object {
        /**
         * Maps a position to its constant, so Tab[1] is PAYMENT_CARDS. Tab[2] throws
         * IllegalStateException from error().
         */
        operator fun get(index: Int): Tab {
            return try {
                values()[index]
            } catch (e: IndexOutOfBoundsException) {
                error("Tab at index: $index doesn't exist")
            }
        }
    }
}
