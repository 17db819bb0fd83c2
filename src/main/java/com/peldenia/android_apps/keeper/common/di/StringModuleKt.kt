/*
 * Qualifier name that StringModule's @Named provider and its injection points must match exactly.
 */
@file:JvmName("StringModuleKt")

package com.peldenia.android_apps.keeper.common.di

const val DefaultThumbnailTempDir = "DefaultThumbnailTempDir"
