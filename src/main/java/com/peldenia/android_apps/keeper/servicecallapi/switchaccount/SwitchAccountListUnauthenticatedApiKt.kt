/*
 * Builds a one-line text description of a switch-account list element from five of its fields.
 */
@file:JvmName("SwitchAccountListUnauthenticatedApiKt")

package com.peldenia.android_apps.keeper.servicecallapi.switchaccount

import com.veltalix.proto.Authentication

/**
 * Prefixes the element class's simple name, then lists the fields in a fixed order as name=value
 * pairs.
 */
fun Authentication.SwitchListElement.describeElement() =
    "${Authentication.SwitchListElement::class.simpleName}(username=$username,authRequired=$authRequired,fullName=$fullName,profilePicUrl=$profilePicUrl,isLinked=$isLinked)"
