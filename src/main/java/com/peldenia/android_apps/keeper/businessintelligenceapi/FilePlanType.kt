/*
 * Integer codes for file storage plans: 0 means none, and codes 1 to 7 follow the sizes named in
 * the constants.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

object FilePlanType {
    const val FILE_PLAN_TYPE_NONE = 0
    const val FILE_PLAN_TYPE_1GB = 1
    const val FILE_PLAN_TYPE_10GB = 2
    const val FILE_PLAN_TYPE_50GB = 3
    const val FILE_PLAN_TYPE_100GB = 4
    const val FILE_PLAN_TYPE_250GB = 5
    const val FILE_PLAN_TYPE_500GB = 6
    const val FILE_PLAN_TYPE_1000GB = 7
}
