/*
 * A closed set of help list rows; the two item classes differ only in carrying descriptionId.
 */
package com.peldenia.android_apps.keeper.account.help.helpselection

sealed class HelpItem {

    class HelpItemWithDescription(
        val iconID: Int,
        val titleId: Int,
        val descriptionId: Int,
        val helpItemType: HelpItemType
    ) : HelpItem()

    class HelpItemWithoutDescription(
        val iconID: Int,
        val titleId: Int,
        val helpItemType: HelpItemType
    ) : HelpItem()

    /**
     * It has no fields, so every spacer is the same single instance.
     */
    object HelpItemSpace : HelpItem()
}
