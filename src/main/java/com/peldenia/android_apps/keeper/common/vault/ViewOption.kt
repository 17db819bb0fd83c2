/*
 * Lists the choices for filtering, sorting and viewing the vault list, each with a string resource
 * for its title and a drawable for its icon. The sealed interface lets a when over ViewOption
 * cover every case.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

sealed interface ViewOption {
    enum class Filter(val titleRes: Int, val iconRes: Int) : ViewOption {
        FAVORITE(R.string.sidebar_shortcut_favorites, R.drawable.ic_star_black_24dp),
        SHARED(R.string.shared, R.drawable.ic_group_custom_black_24dp),
        FILE(R.string.sidebar_shortcut_files, R.drawable.ic_attachment_rotated_45deg),
        TWO_FACTOR_CODE(R.string.two_factor_codes, R.drawable.ic_ico_twofactor),
        WATCH_FAVORITE(R.string.watch_favorites_overlay_title, R.drawable.ic_watch_favorite),
        PASSKEYS(R.string.passkeys, R.drawable.passkey_24dp)
    }

    /**
     * Unlike the enum constants, this option holds a record template, so each template can be its
     * own filter.
     */
    class RecordTypeFilter(val recordTemplate: EnforcedRecordTemplate) : ViewOption

    /**
     * VaultSearchFilter orders its rows by OrderBy, not by this enum.
     */
    enum class SortBy(val titleRes: Int, val iconRes: Int) : ViewOption {
        NAME(R.string.fastfill_customfield_name, R.drawable.ic_a_z_black_24dp),
        DATE(R.string.Date, R.drawable.ic_filter_date),
        RECORD_TYPES(R.string.record_types, R.drawable.ic_description_black_24dp)
    }

    enum class ViewBy(val titleRes: Int, val iconRes: Int) : ViewOption {
        LIST(R.string.List, R.drawable.ic_list_white_24dp),
        FOLDER(R.string.Folder, R.drawable.ic_folder_white_24dp)
    }
}
