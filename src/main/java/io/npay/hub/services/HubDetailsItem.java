/*
 * Holds the hub_details block of one service in the list built by
 * ServiceAsyncTask.RetrieveServices; when that block is absent the service carries null instead of
 * this item.
 */
package io.npay.hub.services;

public class HubDetailsItem {

    private String country;
    private String carrier;
    /**
     * ServiceAsyncTask stores the received amount divided by 100 with integer division, so 1999
     * becomes 19 and the remainder is dropped.
     */
    private int amount;
    /**
     * Subtotal and tax are stored as received, without the division applied to amount.
     */
    private int subtotal;
    private int tax;
    private String interval;
    private int interval_count;
    private int interval_expire;
    private String currency;
    private String reference_code;
    /**
     * The integer as sent by the server, with no conversion.
     */
    private int double_opt_in;
    private String type;

    public String getCountry() {
        return country;
    }

    /**
     * Setters are protected, so only classes in this package or subclasses can fill the item;
     * other callers read through the getters.
     */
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
