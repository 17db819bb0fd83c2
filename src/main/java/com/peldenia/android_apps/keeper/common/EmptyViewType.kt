package com.peldenia.android_apps.keeper.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an empty list shows: an image and a message. EMPTY_NONE shows nothing; a messageResourceId
 * of 0 shows the image alone.
 */
enum class EmptyViewType(@DrawableRes val imageResourceId: Int, @StringRes val messageResourceId: Int) {
    EMPTY_NONE(0, 0),
    EMPTY_VAULT(R.drawable.empty_vault_records, R.string.no_records_to_display),
    EMPTY_FOLDER(R.drawable.empty_state_folder, R.string.empty_folder),
    EMPTY_FOLDER_SELECTOR(R.drawable.empty_vault_folders, R.string.empty_folder_selector),
    EMPTY_SEARCH(R.drawable.empty_state_general, R.string.RecordMatch_no),
    EMPTY_FAVORITES(R.drawable.empty_state_general, R.string.no_favorites),
    EMPTY_TOTP(R.drawable.empty_state_lock, R.string.empty_two_factor_codes),
    EMPTY_ADD_RECORDS(R.drawable.empty_vault_records, R.string.empty_list_records),
    EMPTY_ADD_USERS(R.drawable.empty_vault_sharing, R.string.sf_empty_list_users),
    EMPTY_DELETED_ITEMS(R.drawable.empty_state_general, R.string.empty_deleted_items),
    EMPTY_DEVICES(R.drawable.empty_state_general, R.string.empty_devices),
    EMPTY_NOTIFICATIONS(R.drawable.empty_state_general, R.string.empty_notifications)
}
