/*
 * Immutable holder for the result of a code 200 checkout reply, built in
 * NPayRequestPurchase.processResult and passed to OnPurchaseDataListener; id_trx comes from the
 * reply's id_tx field, and every value is read through a getter.
 */
package io.npay.purchase_payment;

public class NPayResponseData {
    private String id_trx;
    private String sku;
    private String status;
    private String id_checkout;
    private String id_customer;

    public NPayResponseData(String id_trx, String sku, String status, String id_checkout, String id_customer){
        this.id_trx = id_trx;
        this.sku = sku;
        this.status = status;
        this.id_checkout = id_checkout;
        this.id_customer = id_customer;
    }

    public String getId_trx(){
        return this.id_trx;
    }

    public String getSku(){
        return this.sku;
    }

    public String getStatus(){
        return this.status;
    }

    public String getId_checkout(){
        return this.id_checkout;
    }

    public String getId_customer(){
        return this.id_customer;
    }


}
