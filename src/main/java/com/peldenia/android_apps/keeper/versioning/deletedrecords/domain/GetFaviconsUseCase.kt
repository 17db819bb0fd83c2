package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.utils.Optional
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil

class GetFaviconsUseCase(
    private val faviconRepository: FaviconRepository,
    private val schemeOption: SchemeDownloadOption
) {

    /**
     * Loads the favicon from the FaviconRepository for each url item in faviconFields.
     * With HttpsOnly, url fields are converted to https before loading.
     * Fields that are not url fields or have no valid web url are not included in the result.
     *
     * @param faviconFields A list of web addresses with tags.
     * @return A list of Favicon's.
     */
    fun loadFavicons(faviconFields: List<FaviconField>): List<FaviconResult> {
        return loadInternal(faviconFields)
    }

    private fun loadInternal(faviconFields: List<FaviconField>): List<FaviconResult> {
        // Https conversion runs before the filter, so the validity check applies to the converted
        // url. An empty list gives an empty result.
        return faviconFields
            .toHttpsUrls()
            .filter { fieldForFavicon -> fieldForFavicon.urlField && fieldForFavicon.url.isNotBlank() && ValidateUtil.isWebUrl(fieldForFavicon.url) }
            .map(::retrieveFavicon)
    }

    private fun List<FaviconField>.toHttpsUrls(): List<FaviconField> {
        // HttpOrHttps keeps urls as given. HttpsOnly rewrites only url fields.
        return if (schemeOption == SchemeDownloadOption.HttpOrHttps) this
        else this.map {
            if (it.urlField) it.copy(url = StringUtil.convertToHttps(it.url)) else it
        }
    }

    private fun retrieveFavicon(fieldForFavicon: FaviconField): FaviconResult {
        val favicon: Optional<Bitmap> = if (fieldForFavicon.urlField) {
            // One blocking fetch per field, one after another, so the total time grows with the
            // list length.
            val bitmap = faviconRepository.getFaviconBlocking(fieldForFavicon.url)
            Optional(bitmap)
        } else {
            Optional(null)
        }

        return FaviconResult(fieldForFavicon, favicon)
    }

    data class FaviconField(
        val urlField: Boolean,
        val url: String,
        val viewFieldTag: String
    )

    data class FaviconResult(val faviconField: FaviconField, val favicon: Optional<Bitmap>) {
        override fun toString(): String {
            // Prints a placeholder instead of the bitmap, showing only whether a favicon was
            // found.
            val bitmapOrNull = if (!favicon.isPresent()) "<null>" else "<bitmap>"
            return "FaviconResult{faviconField='$faviconField', favicon=$bitmapOrNull}"
        }
    }

    enum class SchemeDownloadOption {
        HttpsOnly, HttpOrHttps
    }

    companion object {
        private val TAG: String = "GetFaviconsUseCase"
    }
}
