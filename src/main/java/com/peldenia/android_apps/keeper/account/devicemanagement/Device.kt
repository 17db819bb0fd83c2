/*
 * Produces the display text and icon for a Device from its client type category, client type and
 * form factor. describeDevice fills a two-placeholder template with the chosen description and the
 * device name. deviceDescriptionResource and deviceIcon each decide whether the category, the
 * client type or the form factor governs. They then look up the result in
 * ClientTypeCategoryParams, ClientTypeParams or ClientFormFactorParams.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.account.R
import com.veltalix.proto.Authentication.ClientFormFactor
import com.veltalix.proto.Authentication.ClientFormFactor.FF_EMPTY
import com.veltalix.proto.DeviceManagement.ClientType
import com.veltalix.proto.DeviceManagement.ClientType.ANDROID
import com.veltalix.proto.DeviceManagement.ClientType.ENTERPRISE_MANAGEMENT_CONSOLE
import com.veltalix.proto.DeviceManagement.ClientType.IOS
import com.veltalix.proto.DeviceManagement.ClientType.SUPPORT_TOOL
import com.veltalix.proto.DeviceManagement.ClientTypeCategory
import com.veltalix.proto.DeviceManagement.ClientTypeCategory.CAT_ADMIN
import com.veltalix.proto.DeviceManagement.ClientTypeCategory.CAT_MOBILE
import com.veltalix.proto.DeviceManagement.Device

fun Device.describeDevice(getString: (resId: Int) -> String): String {
    // Non-breaking spaces keep the device name on one line
    val displayName = deviceName.replace(" ", "\u00a0")
    // XXX is replaced first, so the YYY replacement also runs over the inserted description text.
    return getString(R.string.value_and_bracket_value)
        .replace("XXX", getString(deviceDescriptionResource()))
        .replace("YYY", displayName)
}

@StringRes
fun ClientType.clientTypeDescription(): Int {
    return ClientTypeParams.from(this).description
}

@StringRes
fun ClientTypeCategory.categoryDescription(): Int {
    return ClientTypeCategoryParams.from(this).description
}

@StringRes
fun Device.deviceDescriptionResource(): Int {
    // Categories other than mobile and admin always use the category text. Within those two, only
    // the four listed client types get their own text; for example, CAT_MOBILE with ANDROID uses
    // ANDROID's text, and any other type falls back to the category.
    return if (clientTypeCategory != CAT_MOBILE && clientTypeCategory != CAT_ADMIN) {
        clientTypeCategory.categoryDescription()
    } else when (clientType) {
        ANDROID, IOS, SUPPORT_TOOL, ENTERPRISE_MANAGEMENT_CONSOLE -> clientType.clientTypeDescription()
        else -> clientTypeCategory.categoryDescription()
    }
}

fun Device.deviceIcon(): DeviceIcon {
    // Unlike the description, admin devices get a type icon only for SUPPORT_TOOL and
    // ENTERPRISE_MANAGEMENT_CONSOLE. Mobile devices with a set form factor use the form factor
    // icon. Mobile devices with FF_EMPTY, and every other category, use the category icon.
    return if (clientTypeCategory == CAT_ADMIN) {
        when (clientType) {
            SUPPORT_TOOL, ENTERPRISE_MANAGEMENT_CONSOLE -> clientType.clientTypeIcon()
            else -> clientTypeCategory.categoryIcon()
        }
    } else if (clientTypeCategory == CAT_MOBILE && clientFormFactor != FF_EMPTY) {
        clientFormFactor.formFactorIcon()
    } else {
        clientTypeCategory.categoryIcon()
    }
}

fun ClientFormFactor.formFactorIcon(): DeviceIcon {
    return ClientFormFactorParams.from(this).icon
}

fun ClientType.clientTypeIcon(): DeviceIcon {
    return ClientTypeParams.from(this).icon
}

fun ClientTypeCategory.categoryIcon(): DeviceIcon {
    return ClientTypeCategoryParams.from(this).icon
}
