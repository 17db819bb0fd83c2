/*
 * Holds one process-wide EmergencyCheck, created when the class is first loaded.
 */
package com.peldenia.android_apps.keeper.common;

import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;

public class Global {

    public static EmergencyCheck emergencyCheck =  new EmergencyCheck();

}
