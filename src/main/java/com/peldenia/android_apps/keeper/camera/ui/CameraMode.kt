/*
 * Enumerates the two capture choices: a still image or a video.
 */
package com.peldenia.android_apps.keeper.camera.ui

enum class CameraMode {
    IMAGE,
    VIDEO
}
