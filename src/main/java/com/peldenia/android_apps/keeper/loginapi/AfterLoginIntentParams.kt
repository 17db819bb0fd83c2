/*
 * Marker type for Parcelable parameters carried into the post-login flow.
 */
package com.peldenia.android_apps.keeper.loginapi

import android.os.Parcelable

interface AfterLoginIntentParams : Parcelable
