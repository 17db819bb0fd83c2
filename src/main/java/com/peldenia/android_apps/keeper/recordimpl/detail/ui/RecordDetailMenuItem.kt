package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * The entries of the record detail Share and Options menus. The entry name is the dropdown item id.
 */
enum class RecordDetailMenuItem(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    ShareWithUser(R.string.share_with_user, R.drawable.ic_share),
    AddToNewSharedFolder(R.string.rd_add_to_new_shared_folder, R.drawable.ic_action_add_shared_folder_black_24dp),
    AddToSharedFolder(R.string.rd_add_to_shared_folder, R.drawable.ic_shared_folder_black_24dp),
    OneTimeShare(R.string.one_time_share, R.drawable.ic_one_time_link),
    RecordInfo(R.string.record_information, R.drawable.ic_info_outline_black_24dp),
    RecordHistory(R.string.record_history, R.drawable.ic_history),
    AutofillAssociations(R.string.autofill_associated_domains, R.drawable.ic_link_black_24dp),
    AddFavorite(R.string.rd_add_favorite, R.drawable.ic_favorite),
    RemoveFavorite(R.string.rd_remove_favorite, R.drawable.ic_favorite_selected),
    AddWatchFavorite(R.string.add_to_watch_favs, R.drawable.ic_watch_favorite),
    RemoveWatchFavorite(R.string.remove_from_watch_favs, R.drawable.ic_watch_black_24dp),
    ChangeColor(R.string.record_color, R.drawable.ic_site_logo_colored),
    SetAsDefaultCard(R.string.rd_set_default_card, R.drawable.ic_default_card_black_24dp),
    RemoveAsDefaultCard(R.string.rd_remove_default_card, R.drawable.ic_card_black),
    AddToBreachWatchScan(R.string.rd_add_to_scan, R.drawable.ic_breachwatch_black_24dp),
    CreateShortcut(R.string.create_shortcut_title, R.drawable.ic_shortcut_add_yellow),
    Duplicate(R.string.duplicate, R.drawable.ic_content_copy_black_24dp),
    Move(R.string.move, R.drawable.ic_folder_move_black_24dp),
    Delete(R.string.Delete, R.drawable.ic_delete_black_24dp);

    companion object {
        fun fromMenuItemId(menuItemId: String): RecordDetailMenuItem? = entries.firstOrNull { it.name == menuItemId }
    }
}
