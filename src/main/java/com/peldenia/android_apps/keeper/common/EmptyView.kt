/*
 * Describes each empty-list screen by its title, body text and optional icon resources. Whenever a
 * search is active, it swaps in a shared no-match text and icon.
 */
package com.peldenia.android_apps.keeper.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

/**
 * imageResourceId defaults to 0, which getImageResourceId treats as no icon and replaces with a
 * generic one.
 */
enum class EmptyView(@StringRes val titleResourceId: Int, @StringRes private val textResourceId: Int, @DrawableRes private val imageResourceId: Int = 0) {

    NO_RECORDS(R.string.New_Record, R.string.empty_list_records),
    EMPTY_FOLDER(R.string.New_Record, R.string.empty_list_folder, R.drawable.ic_description_black_48dp),
    NO_SHARED_FOLDERS(R.string.sf_new_shared_folder, R.string.results_empty_list_shared),
    NO_FAVORITES(R.string.New_Record, R.string.android_filter_favorites_empty_list),
    NO_PASSWORDS(R.string.strengthen_passwords, R.string.password_audit_empty_list, R.drawable.ic_security_black_48dp);

    @StringRes
    fun getTextResourceId(isSearching: Boolean): Int {
        return if (isSearching) R.string.RecordMatch_no else textResourceId
    }

    @DrawableRes
    fun getImageResourceId(isSearching: Boolean): Int {
        // Searching takes priority over the entry's own icon; for example, NO_PASSWORDS while
        // searching yields ic_mood_bad rather than ic_security.
        if (isSearching) {
            return R.drawable.ic_mood_bad_black_48dp
        }

        return if (imageResourceId == 0) {
            R.drawable.ic_mood_black_48dp
        } else {
            imageResourceId
        }
    }

    fun getTintedImage(context: Context?, isSearching: Boolean): Drawable? {
        // Returns null without a context; otherwise it loads the icon for the current theme and
        // tints that drawable in place with textColorPrimary before returning it.
        context ?: return null

        val resources = context.resources
        val drawable = ResourcesCompat.getDrawable(resources, getImageResourceId(isSearching), context.theme)
        ResourceUtils.tintDrawable(context, drawable, android.R.attr.textColorPrimary)
        return drawable
    }
}
