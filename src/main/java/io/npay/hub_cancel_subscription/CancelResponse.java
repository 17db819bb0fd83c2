package io.npay.hub_cancel_subscription;

/**
 * Mirrors the data object of the cancel response. It is filled only by
 * HubCancelAsyncTask.getDetails, through the protected setters.
 */
public class CancelResponse {
	String object;
	String id_subscription;
	String id_service;
	String id_customer;
	/**
	 * Timestamps stay as the raw JSON strings with no parsing. A JSON null arrives as the text
	 * "null".
	 */
	String created;
	String first_charge;
	String last_charge;
	String next_charge;
	/**
	 * Filled from the JSON key "canceled" (one l), not "cancelled".
	 */
	String cancelled;
	String status;
	
	/**
	 * Returns the data.object
	 *
	 * @return Returns the object
	 */
	public String getObject() {
		return object;
	}
	
	/**
	 * Sets the data.object
	 *
	 * @param object
	 */
	protected void setObject(String object) {
		this.object = object;
	}
	
	/**
	 * Returns the data.id_subscription
	 *
	 * @return Returns the id_subscription
	 */
	public String getIdSubscription() {
		return id_subscription;
	}
	
	/**
	 * Sets the data.id_subscription
	 *
	 * @param id_subscription
	 */
	protected void setIdSubscription(String id_subscription) {
		this.id_subscription = id_subscription;
	}
	
	/**
	 * Returns the data.id_service
	 *
	 * @return Returns the id_service
	 */
	public String getIDService() {
		// Spelled getIDService while the setter is setIdService; callers must use this exact name.
		return id_service;
	}
	
	/**
	 * Sets the data.id_service
	 *
	 * @param id_service
	 */
	protected void setIdService(String id_service) {
		this.id_service = id_service;
	}
	
	/**
	 * Returns the data.id_customer
	 *
	 * @return Returns the id_customer
	 */
	public String getIdCustomer() {
		return id_customer;
	}
	
	/**
	 * Sets the data.id_customer
	 *
	 * @param id_customer
	 */
	protected void setIdCustomer(String id_customer) {
		this.id_customer = id_customer;
	}
	
	/**
	 * Returns the data.created
	 *
	 * @return Returns the created
	 */
	public String getCreated() {
		return created;
	}

	/**
	 * Sets the data.created
	 *
	 * @param created
	 */
	protected void setCreated(String created) {
		this.created = created;
	}

	/**
	 * Returns the data.first_charge
	 *
	 * @return Returns the first_charge
	 */
	public String getFirstCharge() {
		return first_charge;
	}

	/**
	 * Sets the data.first_charge
	 *
	 * @param first_charge
	 */
	protected void setFirstCharge(String first_charge) {
		this.first_charge = first_charge;
	}
	/**
	 * Returns the data.last_charge
	 *
	 * @return Returns the last_charge
	 */
	public String getLastCharge() {
		return last_charge;
	}

	/**
	 * Sets the data.last_charge
	 *
	 * @param last_charge
	 */
	protected void setLastCharge(String last_charge) {
		this.last_charge = last_charge;
	}
	/**
	 * Returns the data.next_charge
	 *
	 * @return Returns the next_charge
	 */
	public String getNextCharge() {
		return next_charge;
	}

	/**
	 * Sets the data.next_charge
	 *
	 * @param next_charge
	 */
	protected void setNextCharge(String next_charge) {
		this.next_charge = next_charge;
	}
	/**
	 * Returns the data.cancelled
	 *
	 * @return Returns the cancelled
	 */
	public String getCancelled() {
		return cancelled;
	}

	/**
	 * Sets the data.cancelled
	 *
	 * @param cancelled
	 */
	protected void setCancelled(String cancelled) {
		this.cancelled = cancelled;
	}
	
	/**
	 * Returns the data.status
	 *
	 * @return Returns the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets the data.status
	 *
	 * @param status
	 */
	protected void setStatus(String status) {
		this.status = status;
	}	


}
