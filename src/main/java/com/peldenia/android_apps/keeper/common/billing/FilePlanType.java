/*
 * Integer codes for file storage plan tiers, running from 0 for no plan to 7 in order of storage
 * size. The private constructor leaves the class usable only through its constants.
 */
package com.peldenia.android_apps.keeper.common.billing;

public class FilePlanType {
    public static final int FILE_PLAN_TYPE_NONE = 0;
    public static final int FILE_PLAN_TYPE_1GB = 1;
    public static final int FILE_PLAN_TYPE_10GB = 2;
    public static final int FILE_PLAN_TYPE_50GB = 3;
    public static final int FILE_PLAN_TYPE_100GB = 4;
    public static final int FILE_PLAN_TYPE_250GB = 5;
    public static final int FILE_PLAN_TYPE_500GB = 6;
    public static final int FILE_PLAN_TYPE_1000GB = 7;

    private FilePlanType() {
    }
}
