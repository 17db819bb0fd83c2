package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model

/**
 * The metadata and binary data of the downloaded video file.
 */
data class VideoDownload(
    val video: ByteArray?,
    val lastModified: Long
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoDownload

        // Two null videos are equal. A null and a non-null video are not.
        if (video != null) {
            if (other.video == null) return false
            if (!video.contentEquals(other.video)) return false
        } else if (other.video != null) return false

        return lastModified == other.lastModified
    }

    override fun hashCode(): Int {
        // Uses content hashing to stay consistent with equals. A null video hashes as 0.
        var result = video?.contentHashCode() ?: 0
        result = 31 * result + lastModified.hashCode()
        return result
    }
}
