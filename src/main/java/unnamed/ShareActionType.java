/*
 * Lists the kinds of share action: editing, sharing and transferring records.
 */
package unnamed;

public enum ShareActionType {
    EDIT,
    SHARE,
    TRANSFER_RECORDS,
}
