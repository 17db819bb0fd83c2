/*
 * Holds one subscription record as plain strings: identifiers, status, the cancel value and the
 * created, first, last and next charge values. Getters are public and setters protected, so only
 * classes in this package or subclasses can fill an instance.
 */
package io.npay.hub_subscriptions;

public class SubscriptionResponse {
    /**
     * No constructor sets anything, so every field stays null until its setter runs, and the
     * getter returns null for any field never set.
     */
    String object;
    String id_subscription;
    String id_service;
    /**
     * Creation and charge times are strings here, while SubscriptionInformationItem stores fields
     * of the same names as int.
     */
    String created;
    String first_charge;
    String last_charge;
    String next_charge;
    String cancelled;
    String status;
    String id_customer;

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

    public String getCreated() {
        return created;
    }

    protected void setCreated(String created) {
        this.created = created;
    }

    public String getFirstCharge() {
        return first_charge;
    }

    protected void setFirstCharge(String first_charge) {
        this.first_charge = first_charge;
    }

    public String getLastCharge() {
        return last_charge;
    }

    protected void setLastCharge(String last_charge) {
        this.last_charge = last_charge;
    }

    public String getNextCharge() {
        return next_charge;
    }

    protected void setNextCharge(String next_charge) {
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
