/*
 * Holds the fields of the data object in a PIN-send reply. SendPinAsyncTask.getDetails fills it,
 * and the OnPinItemReceivedListener callback reads it. Getters are public and setters are
 * protected, so code outside this package and its subclasses can only read an item. Keys missing
 * from the reply are stored as empty strings, false or zero rather than null, because getDetails
 * uses the opt accessors.
 */
package io.npay.hub_send_pin;

public class PinItem {
	private String object;
	private String id_service;
	private boolean sent;
	private int result_code;
	private String result_description;
	private String id_subscription;
	private String id_customer;
	/**
	 * created and updated are stored as int, so optInt truncates a fractional value, for example
	 * 12.7 becomes 12.
	 */
	private int created;
	private int updated;
	private String status;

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

	public boolean getSent() {
		return sent;
	}

	protected void setSent(boolean sent) {
		this.sent = sent;
	}

	public int getResultCode() {
		return result_code;
	}

	protected void setResultCode(int result_code) {
		this.result_code = result_code;
	}

	public String getResultDescription() {
		return result_description;
	}

	protected void setResultDescription(String result_description) {
		this.result_description = result_description;
	}

	public String getIdSubscription() {
		return id_subscription;
	}

	protected void setIdSubscription(String id_subscription) {
		this.id_subscription = id_subscription;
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
	
	public int getUpdated() {
		return updated;
	}

	protected void setUpdated(int updated) {
		this.updated = updated;
	}

	public String getStatus() {
		return status;
	}

	protected void setStatus(String status) {
		this.status = status;
	}

}
