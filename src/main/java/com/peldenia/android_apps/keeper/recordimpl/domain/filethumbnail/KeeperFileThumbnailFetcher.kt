/*
 * Plugs record file thumbnails into Coil. FetcherFactory builds a fetcher for each
 * FileThumbnailFetcherData request, and fetch hands the request to the typed-record or v2-record
 * loader according to the data subtype. The loaded object is then wrapped as a drawable result.
 * DataKeyer takes the cache key from the file identifier, so repeated requests for the same file
 * can be served from Coil's cache. A missing or unsupported result throws, which Coil reports as a
 * failed request.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.key.Keyer
import coil.request.Options

import com.peldenia.android_apps.keeper.recordimpl.di.TypedRecordFileThumbsLoaderProvider
import com.peldenia.android_apps.keeper.recordimpl.di.V2RecordFileThumbsLoaderProvider

class KeeperFileThumbnailFetcher(
    private val application: Application,
    private val fileData: FileThumbnailFetcherData,
    private val typedRecordFileThumbsLoader: TypedRecordFileThumbsLoader,
    private val v2RecordFileThumbsLoader: V2RecordFileThumbsLoader,
) : Fetcher {
    /**
     * Runs the loader that matches the data subtype; both loaders return Any?, which in practice
     * is a Drawable icon, a Bitmap or null, so the result is normalised below.
     */
    override suspend fun fetch(): FetchResult? {
        val fetchedData =
            when (fileData) {
                is FileThumbnailFetcherData.TypedRecordFileData -> {
                    fileData.run {
                        typedRecordFileThumbsLoader.loadThumbnail(
                            TypedRecordFileThumbsLoader.TypedRecordFileThumbsLoaderParams(fileRecordUid, linkedUid, mimeType),
                        )
                    }
                }
                is FileThumbnailFetcherData.V2RecordFileData -> {
                    fileData.run {
                        // fileId is not passed here; the v2 loader works from thumbnailId, and
                        // fileId is used only as the cache key.
                        v2RecordFileThumbsLoader.loadThumbnail(
                            V2RecordFileThumbsLoader.V2RecordFileThumbsLoaderParams(
                                thumbnailId,
                                recordUid,
                                fileName,
                                mimeType,
                            ),
                        )
                    }
                }
            }

        val drawable: Drawable =
            when (fetchedData) {
                is Drawable -> fetchedData
                is Bitmap -> BitmapDrawable(application.resources, fetchedData)
                // error throws IllegalStateException, so a missing thumbnail fails the request
                // instead of returning a null result.
                null -> error("No thumbnail found")
                else -> error("Unknown/unsupported type - ${fetchedData::class.simpleName}")
            }
        return DrawableResult(
            drawable = drawable,
            isSampled = false,
            dataSource = DataSource.DISK,
        )
    }

    class FetcherFactory(
        private val application: Application,
    ) : Fetcher.Factory<FileThumbnailFetcherData> {
        override fun create(
            data: FileThumbnailFetcherData,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher =
            KeeperFileThumbnailFetcher(
                application = application,
                fileData = data,
                typedRecordFileThumbsLoader = TypedRecordFileThumbsLoaderProvider(application).provideLoader(),
                v2RecordFileThumbsLoader = V2RecordFileThumbsLoaderProvider(application).provideLoader(),
            )
    }

    class DataKeyer : Keyer<FileThumbnailFetcherData> {
        override fun key(
            data: FileThumbnailFetcherData,
            options: Options,
        ): String? {
            // Typed-record files are keyed by fileRecordUid and v2-record files by fileId, not by
            // thumbnailId.
            return when (data) {
                is FileThumbnailFetcherData.TypedRecordFileData -> data.fileRecordUid
                is FileThumbnailFetcherData.V2RecordFileData -> data.fileId
            }
        }
    }
}
