package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.google.protobuf.ByteString
import com.veltalix.proto.BreachWatch.HashCheck

/**
 * Add 1 hash of a byte string
 */
fun ByteString.asHashCheck(): HashCheck = HashCheck.newBuilder()
    .setHash1(this)
    .build()

/**
 * Add 1 hash of a byte array
 */
fun ByteArray.asHashCheck(): HashCheck = HashCheck.newBuilder()
    .setHash1(ByteString.copyFrom(this))
    .build()
