/*
 * Numeric product type ids; BiAPI compares an intent extra against PRODUCT_TYPE_FAMILY's id 7 to
 * pick an add-on.
 */
package com.peldenia.android_apps.keeper.common.bi

enum class ProductType(val id: Int) {
    PRODUCT_TYPE_NONE(0),
    PRODUCT_TYPE_TRIAL(1),
    PRODUCT_TYPE_BACKUP(2),
    PRODUCT_TYPE_ENTERPRISE(3),
    PRODUCT_TYPE_BACKUP_UNLIMITED(4),
    PRODUCT_TYPE_ENTERPRISE_TRIAL(5),
    PRODUCT_TYPE_BACKUP_UNLIMITED_PLUS(6),
    PRODUCT_TYPE_FAMILY(7)
}
