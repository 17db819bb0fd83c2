/*
 * Plain holder for one subscription record from the service information endpoint, with every value
 * kept as the raw JSON string. Setters are protected, so only package code such as
 * HubServiceInformationAsyncTask.getDetails fills it. Getters are public for listeners.
 */
package io.npay.hub_service_information;

public class ServiceInformationItem {

    String object;
    String id_subscription;
    String id_service;
    String id_customer;
    /**
     * This and the three charge fields hold timestamps unparsed, exactly as the server sent them.
     */
    String created;
    String first_charge;
    String last_charge;
    String next_charge;
    /**
     * Filled from the JSON key "canceled".
     */
    String cancelled;
    String status;

    public String getObject() {
        return object;
    }

    protected void setObject(String object) {
        this.object = object;
    }

    public String getIdSubscription() {
        return id_subscription;
    }

    protected void setIdSubscription(String idSubscription) {
        this.id_subscription = idSubscription;
    }

    /**
     * Spelled getIDService, unlike its setter setIdService; callers must use this exact name.
     */
    public String getIDService() {
        return id_service;
    }

    protected void setIdService(String idService) {
        this.id_service = idService;
    }

    public String getIdCustomer() {
        return id_customer;
    }

    protected void setIdCustomer(String idCustomer) {
        this.id_customer = idCustomer;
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
