/*
 * Names the two kinds of camera capture: still image or video.
 */
package com.peldenia.android_apps.keeper.camera

enum class CameraMedium {
    IMAGE,
    VIDEO;
}
