/*
 * Describes one account from a verification response: its alias, type and counts, plus its own
 * list of subscriptions. VerifyAsyncTask.getDetails fills it through the protected setters.
 */
package io.npay.hub_verify_subscription;

import java.util.ArrayList;

public class SubscriptionDataItem {
    private String id_account;
    private String alias;
    private String type;
    private int count;
    private int active_subscriptions;
    /**
     * Raw list that getDetails fills only with SubscriptionInformationItem objects, so callers
     * cast each element. After getDetails it is an empty list, not null, for an account with no
     * subscriptions.
     */
    private ArrayList sub_item;

    public String getIdAccount() {
        return id_account;
    }

    protected void setIdAccount(String id_account) {
        this.id_account = id_account;
    }

    public String getAlias() {
        return alias;
    }

    protected void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    protected void setType(String type) {
        this.type = type;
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

    public ArrayList getSubDetailItem() {
        return sub_item;
    }

    protected void setSubDetailItem(ArrayList sub_item) {
        this.sub_item = sub_item;
    }
}
