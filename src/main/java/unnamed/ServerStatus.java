/*
 * Server state of the client key, with the integer codes ClientKeyManager stores in the database.
 */
package unnamed;

public enum ServerStatus {

    Undefined(-1),
    NotOnServer(0),
    OnServer(1);

    private int value;

    ServerStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
