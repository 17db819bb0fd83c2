/*
 * Represents one subscription inside an account, as parsed by VerifyAsyncTask.getDetails:
 * identifiers, status, the cancel value and the creation and charge times. Public getters and
 * protected setters leave the filling to this package.
 */
package io.npay.hub_verify_subscription;

public class SubscriptionInformationItem {
    private String object;
    private String id_subscription;
    private String id_service;
    private String id_customer;
    /**
     * These times are ints because getDetails reads them with getInt; a value that cannot be read
     * as a number makes that call throw, and the whole verification then reports null.
     */
    private int created;
    private int first_charge;
    private int last_charge;
    private int next_charge;
    /**
     * Filled from the JSON key "canceled", which is spelled differently from this field and its
     * accessors, and kept as a string rather than a flag.
     */
    private String cancelled;
    private String status;

    public String getObject() {
        return object;
    }

    protected void setObject(String object) {
        this.object = object;
    }

    public String getIdSubscription() {
        return id_subscription;
    }

    protected void setIdSubscription(String id_subscription) {
        this.id_subscription = id_subscription;
    }

    public String getIDService() {
        return id_service;
    }

    protected void setIdService(String id_service) {
        this.id_service = id_service;
    }

    public String getIdCustomer() {
        return id_customer;
    }

    protected void setIdCustomer(String id_customer) {
        this.id_customer = id_customer;
    }

    public int getCreated() {
        return created;
    }

    protected void setCreated(int created) {
        this.created = created;
    }

    public int getFirstCharge() {
        return first_charge;
    }

    protected void setFirstCharge(int first_charge) {
        this.first_charge = first_charge;
    }

    public int getLastCharge() {
        return last_charge;
    }

    protected void setLastCharge(int last_charge) {
        this.last_charge = last_charge;
    }

    public int getNextCharge() {
        return next_charge;
    }

    protected void setNextCharge(int next_charge) {
        this.next_charge = next_charge;
    }

    public String getCancelled() {
        return cancelled;
    }

    protected void setCancelled(String cancelled) {
        this.cancelled = cancelled;
    }

    public String getStatus() {
        return status;
    }

    protected void setStatus(String status) {
        this.status = status;
    }
}
