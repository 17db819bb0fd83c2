/*
 * Top-level result of a verification: service and customer ids, the counts, and one
 * SubscriptionDataItem per account. VerifyAsyncTask.getDetails builds it and passes it to
 * OnSubscriptionReceivedListener.
 */
package io.npay.hub_verify_subscription;

import java.util.ArrayList;

public class SubscriptionItem {
    private String object;
    private String id_service;
    private String id_customer;
    private int count;
    private int active_subscriptions;
    /**
     * Raw list holding only SubscriptionDataItem objects in response order, so callers cast each
     * element; it is empty when the response's data array is empty.
     */
    private ArrayList data_item;

    public String getObject() {
        return object;
    }

    protected void setObject(String object) {
        this.object = object;
    }

    public String getIdService() {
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

    public int getCount() {
        return count;
    }

    protected void setCount(int count) {
        this.count = count;
    }

    public int getActiveSubscriptions() {
        return active_subscriptions;
    }

    protected void setActiveSubscriptions(int active_subscriptions) {
        this.active_subscriptions = active_subscriptions;
    }

    public ArrayList getDataItem() {
        return data_item;
    }

    protected void setDataItem(ArrayList data_item) {
        this.data_item= data_item;
    }
}
