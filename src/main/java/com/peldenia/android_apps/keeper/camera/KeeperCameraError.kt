/*
 * Models camera failures as a closed hierarchy with four sealed groups: video capture, video
 * preview, picture preview and picture capture. Each group holds singleton data objects that pass
 * an integer resource id up to errorResId. Because every level is sealed, a when over
 * KeeperCameraError or over one group can be exhaustive without an else branch. Callers can read
 * errorResId without matching the exact case.
 */
package com.peldenia.android_apps.keeper.camera

sealed class KeeperCameraError(val errorResId: Int) {

    sealed class VideoCaptureError(errorResId: Int) : KeeperCameraError(errorResId) {
        data object CoroutineException :
            VideoCaptureError(R.integer.error_coroutine_exception_video)

        data object CameraStateError :
            VideoCaptureError(R.integer.error_camera_state_video)

        data object UnavailableCameraLens :
            VideoCaptureError(R.integer.error_unavailable_camera_lens_video)

        data object DefaultVideoQualityUnavailableError :
            VideoCaptureError(R.integer.error_default_video_quality_unavailable)
    }

    sealed class VideoPreviewError(errorResId: Int) : KeeperCameraError(errorResId) {
        /**
         * Shares its simple name with PicturePreviewError.InvalidOutputFileSizeError, so code must
         * qualify it with its enclosing group.
         */
        data object InvalidOutputFileSizeError :
            VideoPreviewError(R.integer.error_invalid_output_file_size_video)
    }

    sealed class PicturePreviewError(errorResId: Int) : KeeperCameraError(errorResId) {
        data object InvalidOutputFileSizeError :
            PicturePreviewError(R.integer.error_invalid_output_file_size_picture)
    }

    sealed class PictureCaptureError(errorResId: Int) : KeeperCameraError(errorResId) {
        data object CoroutineException : PictureCaptureError(R.integer.error_coroutine_exception)
        data object CameraStateError : PictureCaptureError(R.integer.error_camera_state)
        data object ImageCaptureError : PictureCaptureError(R.integer.error_image_capture)
        data object UnavailableCameraLens : PictureCaptureError(R.integer.error_unavailable_camera_lens)
    }
}
