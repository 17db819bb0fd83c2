/*
 * Holds one service's detail as filled by ServiceDetailAsyncTask.getDetails; public getters expose
 * it, while setters are protected so only code in this package or subclasses can fill it.
 */
package io.npay.hub.service_detail;

public class ServiceDetailItem {

    /**
     * Fields are package-private, so classes in this package can also set them directly; this one
     * comes from the top-level id_service of the data object.
     */
    String id_service;
    /**
     * Name and description are in the system language with English fallback; both stay null when
     * the language is not English, Spanish or Portuguese.
     */
    String name;
    String description;
    /**
     * This and the following fields come from the hub_details object exactly as received.
     */
    String country;
    String carrier;
    /**
     * Not scaled here, unlike HubDetailsItem, whose amount ServiceAsyncTask divides by 100.
     */
    int amount;
    int subtotal;
    int tax;
    String interval;
    int interval_count;
    int interval_expire;
    String currency;
    String reference_code;
    /**
     * Stored as the integer the server sent; no boolean conversion is applied.
     */
    int double_opt_in;
    String type;

    public String getIdService() {
        return id_service;
    }

    protected void setIdService(String id_service) {
        this.id_service = id_service;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    protected void setCountry(String country) {
        this.country = country;
    }

    public String getCarrier() {
        return carrier;
    }

    protected void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getAmount() {
        return amount;
    }

    protected void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSubTotal() {
        return subtotal;
    }

    protected void setSubTotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public int getTax() {
        return tax;
    }

    protected void setTax(int tax) {
        this.tax = tax;
    }

    public String getInterval() {
        return interval;
    }

    protected void setInterval(String interval) {
        this.interval = interval;
    }

    public int getIntervalCount() {
        return interval_count;
    }

    protected void setIntervalCount(int interval_count) {
        this.interval_count = interval_count;
    }

    public int getIntervalExpire() {
        return interval_expire;
    }

    protected void setIntervalExpire(int interval_expire) {
        this.interval_expire = interval_expire;
    }

    public String getCurrency() {
        return currency;
    }

    protected void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getReferenceCode() {
        return reference_code;
    }

    protected void setRefenceCode(String reference_code) {
        this.reference_code = reference_code;
    }

    public int getDoubleOptIn() {
        return double_opt_in;
    }

    protected void setDoubleOptIn(int double_opt_in) {
        this.double_opt_in = double_opt_in;
    }

    public String getType() {
        return type;
    }

    protected void setType(String type) {
        this.type = type;
    }
}
