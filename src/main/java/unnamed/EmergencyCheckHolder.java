/*
 * Holds one shared EmergencyCheck in a public static field, created when this class is first
 * loaded.
 */
package unnamed;

import com.peldenia.android_apps.keeper.EmergencyCheck;

public class EmergencyCheckHolder {
    public static EmergencyCheck emergencyCheck = new EmergencyCheck();
}
