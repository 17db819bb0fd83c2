package io.npay.catalog;

import io.npay.resources.NPayInfoHelper;

import java.util.List;

/**
 * The Class nPAYCatalogItem.
 */
public class NPayCatalogItem {
	/**
	 * Prices are held as integer cents and divided by 100 for display. Names and descriptions come
	 * from the translation list, chosen by this locale with English as fallback. The locale is
	 * read once per item and lower-cased, so translation language codes must be lower-case to
	 * match.
	 */
	public String locale = NPayInfoHelper.getSystemLanguage().toString().toLowerCase();
	public String default_lang = "en";
	public NPayCatalogItem(){
	}
	
	/**
	 * Gets the formatted price: the rate amount if there is a rate, otherwise the base price.
	 *
	 * @return the formatted price with its currency code
	 */
	public String getformattedBasePrice(){
		// Example: id_rate "R1", amount 199, currency_code "USD" gives "1.99 USD". Float
		// formatting gives 150 as "1.5" and 1000 as "10.0". An empty id_rate falls back to
		// base_price and base_currency_code. id_rate must not be null.
		return (id_rate.length()>0 ? String.valueOf((float)amount/100) + " " + currency_code : String.valueOf((float)base_price/100) + " " + base_currency_code);
	}
	
	/**
	 * Gives the same result as getformattedBasePrice.
	 */
	public String getformattedLocalPrice(){
		return (id_rate.length()>0 ? String.valueOf((float)amount/100) + " " + currency_code : String.valueOf((float)base_price/100) + " " + base_currency_code);
	}
	
	/** The id_item. */
	private String id_item; // unique identifier
	
	/** The sku. */
	private String sku;
	
	/** The country code. */
	private String country_code;
	
	/** The id carrier. */
	private String id_carrier;
	
	/** The id rate. */
	private String id_rate;
	
	/** The price in cents. */
	private int base_price;
	
	/** The amount in cents. */
	private int amount;
	
	/** The currency code. */
	private String currency_code;
	
	/** The base currency code. */
	private String base_currency_code;
	
	/** The i_type (0 = consumable, 1 = non consumable). */
	private int i_type;
	
	/** The purchased status. */
	private int purchased = 0;
	
	/** The translations. */
	private List<NPayTranslation> translations;
	
	
	/**
	 * Gets the name depending on the default language.
	 *
	 * @return the name
	 */
	public String getName(){
		// Example: locale "es" with "es" and "en" entries gives the "es" name. With only "en" it
		// gives the "en" name, and with neither it gives "". If a language appears twice, the last
		// entry wins. Translations must not be null.
		String default_name = "";
		String x_name = "";
		for (NPayTranslation translation : getTranslations()){

			if (translation.getLanguage_code().equals(locale)) {
				x_name = translation.getName();	
			}
			else 
				if (translation.getLanguage_code().equals(default_lang)){ 
					default_name = translation.getName();	
				}
		}
		
		return (x_name.length() == 0 ? default_name : x_name);
	}

	/**
	 * Gets the description depending on the default language.
	 *
	 * @return the description
	 */
	public String getDescription(){
		// Same selection rules and example as getName.
		String default_description = "";
		String x_description = "";
		for (NPayTranslation translation : getTranslations()){
			if (translation.getLanguage_code().equals(locale)) {
				x_description = translation.getDescription();
			}else 
				if (translation.getLanguage_code().equals(default_lang)) {
					default_description = translation.getDescription();
				}
		}
		return x_description.length() == 0 ? default_description : x_description;
	}

	/**
	 * Checks if is purchased.
	 *
	 * @return true, if is purchased
	 */
	public boolean isPurchased(){
		// Only 1 counts as purchased; any other value reads as not purchased.
		return (purchased==1?true:false);
	}

	/**
	 * Checks if is consumable.
	 *
	 * @return true, if is consumable
	 */
	public boolean isConsumable(){
		// Only i_type 0 is consumable; 1 and any other value count as non-consumable.
		return (i_type==0?true:false);
	}
	
	/**
	 * Gets the id_item.
	 *
	 * @return the id_item
	 */
	public String getId_item() {
		return id_item;
	}

	/**
	 * Sets the id_item.
	 *
	 * @param id_item the new id_item
	 */
	protected void setId_item(String id_item) {
		// Setters are protected; NPayCatalogStorage fills items through them from DB rows.
		this.id_item = id_item;
	}

	/**
	 * Gets the sku.
	 *
	 * @return the sku
	 */
	public String getSku() {
		return sku;
	}

	/**
	 * Sets the sku.
	 *
	 * @param sku the new sku
	 */
	protected void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * Gets the translations.
	 *
	 * @return list of translations
	 */
	protected List<NPayTranslation> getTranslations() {
		return translations;
	}

	/**
	 * Sets the translations.
	 *
	 * @param translations the new list of translations
	 */
	protected void setTranslations(List<NPayTranslation> translations) {
		this.translations = translations;
	}

	/**
	 * Gets the country code.
	 *
	 * @return the country code
	 */
	protected String getCountry_code() {
		return country_code;
	}

	/**
	 * Sets the country code.
	 *
	 * @param country_code the new country code
	 */
	protected void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	/**
	 * Gets the base price.
	 *
	 * @return the nPAY base price
	 */
	protected int getBase_price() {
		return base_price;
	}

	/**
	 * Sets the base price.
	 *
	 * @param base_price the new nPAY base price
	 */
	protected void setBase_price(int base_price) {
		this.base_price = base_price;
	}

	/**
	 * Gets the id_carrier.
	 *
	 * @return the id_carrier
	 */
	protected String getId_carrier() {
		return id_carrier;
	}

	/**
	 * Sets the id_carrier.
	 *
	 * @param id_carrier the new id_carrier
	 */
	protected void setId_carrier(String id_carrier) {
		this.id_carrier = id_carrier;
	}

	/**
	 * Gets the id_rate.
	 *
	 * @return the id_rate
	 */
	public String getId_rate() {
		return id_rate;
	}

	/**
	 * Sets the id_rate.
	 *
	 * @param id_rate the new id_rate
	 */
	protected void setId_rate(String id_rate) {
		this.id_rate = id_rate;
	}

	/**
	 * Gets the amount.
	 *
	 * @return the amount
	 */
	protected int getAmount() {
		return amount;
	}

	/**
	 * Sets the amount.
	 *
	 * @param amount the new amount
	 */
	protected void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Gets the currency code.
	 *
	 * @return the currency code
	 */
	protected String getCurrency_code() {
		return currency_code;
	}

	/**
	 * Sets the currency code.
	 *
	 * @param currency_code the new currency code
	 */
	protected void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	/**
	 * Gets the i_type.
	 *
	 * @return the i_type
	 */
	public int getI_type() {
		return i_type;
	}

	/**
	 * Sets the i_type.
	 *
	 * @param i_type the new item type
	 */
	protected void setI_type(int i_type) {
		this.i_type = i_type;
	}
		
	/**
	 * Gets the purchased status.
	 *
	 * @return integer status
	 */
	protected int getPurchased() {
		return purchased;
	}

	/**
	 * Sets the purchased status.
	 *
	 * @param purchased the status
	 */
	protected void setPurchased(int purchased) {
		this.purchased = purchased;
	}
	
	/**
	 * Gets the base currency code.
	 *
	 * @return the base currency code
	 */
	protected String getBase_currency_code() {
		return base_currency_code;
	}

	/**
	 * Sets the base currency code.
	 *
	 * @param base_currency_code the new base currency code
	 */
	protected void setBase_currency_code(String base_currency_code) {
		this.base_currency_code = base_currency_code;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CatalogItem [id_item=" + id_item + ", sku=" + sku + ", translations=" + translations + ", country_code="
				+ country_code + ", base_price=" + base_price + ", id_carrier=" + id_carrier + ", id_rate=" + id_rate
				+ ", amount=" + amount + ", currency_code=" + currency_code + ", i_type=" + i_type + ", purchased="
				+ purchased + "]";
	}


}
