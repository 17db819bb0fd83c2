/*
 * A shared-folder member with an identifying key, a display name and two permission flags. Each
 * update method returns a Manageable instead of changing the object in place.
 */
package com.peldenia.android_apps.keeper.common.vos;

public interface Manageable {
    String key();
    String displayName();
    boolean canManageUsers();
    boolean canManageRecords();
    Manageable updateCanManageUsers(boolean canManageUsers);
    Manageable updateCanManageRecords(boolean canManageRecords);
}
