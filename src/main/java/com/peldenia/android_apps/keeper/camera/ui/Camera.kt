/*
 * Enumerates the two camera choices a capture can use: front or rear.
 */
package com.peldenia.android_apps.keeper.camera.ui

enum class Camera {
    FRONT,
    REAR
}
