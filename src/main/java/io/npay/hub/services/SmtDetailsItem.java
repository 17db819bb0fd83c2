package io.npay.hub.services;

/**
 * Data class for service details.
 *
 */
public class SmtDetailsItem {
	/**
	 * Unset String fields read as null and unset int fields as 0. Nothing here initializes or
	 * checks them.
	 */
	private String s_id;
	private String p_id;
	private String country;
	private String carrier;
	/**
	 * Money fields are whole ints, stored as given with no unit conversion. Any scaling to a
	 * decimal price is left to whoever reads the value.
	 */
	private int amount;
	private int subtotal;
	private int tax;
	private String interval;
	/**
	 * interval_count pairs with interval. Neither is checked, so a zero or negative count is kept
	 * as is.
	 */
	private int interval_count;
	private String currency;
	/**
	 * Held as an int; this class gives no meaning to any particular value.
	 */
	private int double_opt_in;
	
	/**
	 * Returns the s_id
	 *
	 * @return Returns the s_id
	 */
	public String getSID() {
		return s_id;
	}
	
	/**
	 * Sets the s_id
	 *
	 * @param sid
	 */
	protected void setSID(String sid) {
		// Setters are protected, so only this package or a subclass can fill an instance. Other
		// callers get read-only access through the public getters.
		this.s_id = sid;
	}
	
	/**
	 * Returns the p_id
	 *
	 * @return Returns the p_id
	 */
	public String getPID() {
		return p_id;
	}
	
	/**
	 * Sets the p_id
	 *
	 * @param pid
	 */
	protected void setPID(String pid) {
		this.p_id = pid;
	}
	
	/**
	 * Returns the country
	 *
	 * @return Returns the country
	 */
	public String getCountry() {
		return country;
	}
	
	/**
	 * Sets the country
	 *
	 * @param country
	 */
	protected void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * Returns the carrier
	 *
	 * @return Returns the carrier
	 */
	public String getCarrier() {
		return carrier;
	}
	
	/**
	 * Sets the carrier
	 *
	 * @param carrier
	 */
	protected void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	
	/**
	 * Returns the amount
	 *
	 * @return Returns the amount
	 */
	public int getAmount() {
		return amount;
	}
	
	/**
	 * Sets the amount
	 *
	 * @param amount
	 */
	protected void setAmount(int amount) {
		this.amount = amount;
	}
	
	/**
	 * Returns the subtotal
	 *
	 * @return Returns the subtotal
	 */
	public int getSubTotal() {
		return subtotal;
	}
	
	/**
	 * Sets the subtotal
	 *
	 * @param subtotal
	 */
	protected void setSubTotal(int subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * Returns the tax
	 *
	 * @return Returns the tax
	 */
	public int getTax() {
		return tax;
	}

	/**
	 * Sets the tax
	 *
	 * @param tax
	 */
	protected void setTax(int tax) {
		this.tax = tax;
	}

	/**
	 * Returns the interval
	 *
	 * @return Returns the interval
	 */
	public String getInterval() {
		return interval;
	}

	/**
	 * Sets the interval
	 *
	 * @param interval
	 */
	protected void setInterval(String interval) {
		this.interval = interval;
	}
	
	/**
	 * Returns the interval_count
	 *
	 * @return Returns the interval_count
	 */
	public int getIntervalCount() {
		return interval_count;
	}

	/**
	 * Sets the interval_count
	 *
	 * @param interval_count
	 */
	protected void setIntervalCount(int interval_count) {
		this.interval_count = interval_count;
	}

	/**
	 * Returns the currency
	 *
	 * @return Returns the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Sets the currency
	 *
	 * @param currency
	 */
	protected void setCurrency(String currency) {
		this.currency = currency;
	}
	
	/**
	 * Returns the double_opt_in
	 *
	 * @return Returns the double_opt_in
	 */
	public int getDoubleOptIn() {
		return double_opt_in;
	}

	/**
	 * Sets the double_opt_in
	 *
	 * @param doubleoptin
	 */
	protected void setDoubleOptIn(int doubleoptin) {
		this.double_opt_in = doubleoptin;
	}

}
