package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.graphics.Bitmap

import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

/** Bitmap of the current user's profile picture. */
internal suspend fun ProfilePicture.asBitmap(): Bitmap? =
    toBitmap()
