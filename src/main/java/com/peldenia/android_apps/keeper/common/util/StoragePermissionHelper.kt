/*
 * Builds arrays of runtime permission names for photo, video or general file access. When
 * CoreUtils.hasAndroid13 holds, each getter returns the granular media-read permissions. Otherwise
 * all of them fall back to the legacy external-storage read permission, plus write when
 * includeWritePermission is true.
 */
package com.peldenia.android_apps.keeper.common.util

import android.Manifest
import com.peldenia.android_apps.keeper.utils.CoreUtils

class StoragePermissionHelper {

    /**
     * Declared as a member extension, so it can be called only with an instance in scope; it
     * appends the photo set to the receiver array.
     */
    @JvmOverloads
    fun Array<String>.addPhotoPermission(
        includeWritePermission: Boolean = false
    ): Array<String> = this + getPhotoPermission(includeWritePermission)

    @JvmOverloads
    fun getPhotoPermission(includeWritePermission: Boolean = false): Array<String> =
        if (CoreUtils.hasAndroid13())
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else
            getPreAndroid13StoragePermission(includeWritePermission)

    @JvmOverloads
    fun getVideoPermission(includeWritePermission: Boolean = false): Array<String> =
        if (CoreUtils.hasAndroid13())
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        else
            getPreAndroid13StoragePermission(includeWritePermission)

    @JvmOverloads
    fun getFilePermission(includeWritePermission: Boolean = false): Array<String> =
        if (CoreUtils.hasAndroid13())
            /**
             * The write flag has no effect on this branch; video, image and audio reads are all
             * requested.
             */
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        else
            getPreAndroid13StoragePermission(includeWritePermission)

    private fun getPreAndroid13StoragePermission(includeWritePermission: Boolean): Array<String> =
        if (includeWritePermission) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
}
