package com.peldenia.android_apps.keeper.account.devicemanagement

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.account.R
import com.veltalix.proto.Authentication.ClientFormFactor
import com.veltalix.proto.DeviceManagement.ClientType
import com.veltalix.proto.DeviceManagement.ClientTypeCategory

/**
 * The name and icon that the device list shows for each kind of client. An unlisted value is
 * shown as an unknown device.
 */
enum class ClientTypeParams(val clientType: ClientType, @StringRes val description: Int, val icon: DeviceIcon = DeviceIcon()) {
    UNKNOWN(ClientType.UNKNOWN_CLIENT, R.string.device_client_unknown),
    ANDROID(ClientType.ANDROID, R.string.device_client_android),
    IOS(ClientType.IOS, R.string.device_client_ios),
    WEB_VAULT(ClientType.WEB_VAULT, R.string.device_client_web_vault),
    DESKTOP(ClientType.DESKTOP, R.string.device_client_desktop),
    BROWSER_EXTENSION(ClientType.BROWSER_EXTENSION, R.string.device_client_browser_extension),
    COMMANDER(ClientType.COMMANDER, R.string.device_client_commander),
    ENTERPRISE_MANAGEMENT_CONSOLE(ClientType.ENTERPRISE_MANAGEMENT_CONSOLE, R.string.device_client_admin_console),
    SUPPORT_TOOL(ClientType.SUPPORT_TOOL, R.string.device_client_support_tool);

    companion object {
        fun from(clientType: ClientType): ClientTypeParams = entries.firstOrNull { it.clientType == clientType } ?: UNKNOWN
    }
}

enum class ClientTypeCategoryParams(val category: ClientTypeCategory, @StringRes val description: Int, val icon: DeviceIcon = DeviceIcon()) {
    UNKNOWN(ClientTypeCategory.CAT_UNKNOWN, R.string.device_client_unknown),
    MOBILE(ClientTypeCategory.CAT_MOBILE, R.string.device_category_mobile),
    DESKTOP(ClientTypeCategory.CAT_DESKTOP, R.string.device_client_desktop),
    WEB(ClientTypeCategory.CAT_WEB, R.string.device_category_web),
    EXTENSION(ClientTypeCategory.CAT_EXTENSION, R.string.device_client_browser_extension),
    ADMIN(ClientTypeCategory.CAT_ADMIN, R.string.device_category_admin);

    companion object {
        fun from(category: ClientTypeCategory): ClientTypeCategoryParams = entries.firstOrNull { it.category == category } ?: UNKNOWN
    }
}

enum class ClientFormFactorParams(val formFactor: ClientFormFactor, val icon: DeviceIcon = DeviceIcon()) {
    EMPTY(ClientFormFactor.FF_EMPTY),
    PHONE(ClientFormFactor.FF_PHONE),
    TABLET(ClientFormFactor.FF_TABLET),
    WATCH(ClientFormFactor.FF_WATCH);

    companion object {
        fun from(formFactor: ClientFormFactor): ClientFormFactorParams = entries.firstOrNull { it.formFactor == formFactor } ?: EMPTY
    }
}
