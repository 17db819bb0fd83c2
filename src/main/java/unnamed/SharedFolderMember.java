/*
 * Common view of a shared folder member: an identifier, two permission flags, and methods
 * returning a member with one flag changed.
 */
package unnamed;

public interface SharedFolderMember {

    boolean isCanManageRecords();

    boolean isCanManageUsers();

    String getIdentifier();

    SharedFolderMember withCanManageRecords(boolean canManageRecords);

    SharedFolderMember withCanManageUsers(boolean canManageUsers);


}
