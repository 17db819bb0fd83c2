/*
 * Gives each CreditCard.Type a fixed case number from 1 to 9, stored in a table indexed by the
 * constant's ordinal.
 */
package unnamed;

// maps card type ordinals to the case numbers of a switch over them
@Metadata
public final class CardTypeSwitchMap {
	/**
	 * Sized by the enum so every ordinal has a slot; a constant with no assignment below keeps the
	 * default 0.
	 */
	public static final int[] CARD_TYPE_CASES = new int[CreditCard.Type.values().length];

  static {
    CARD_TYPE_CASES[CreditCard.Type.VISA_ELECTRON.ordinal()] = 1;
    CARD_TYPE_CASES[CreditCard.Type.VISA.ordinal()] = 2;
    CARD_TYPE_CASES[CreditCard.Type.MASTERCARD.ordinal()] = 3;
    CARD_TYPE_CASES[CreditCard.Type.AMERICAN_EXPRESS.ordinal()] = 4;
    CARD_TYPE_CASES[CreditCard.Type.DINERS_CLUB.ordinal()] = 5;
    CARD_TYPE_CASES[CreditCard.Type.DISCOVER.ordinal()] = 6;
    CARD_TYPE_CASES[CreditCard.Type.MAESTRO.ordinal()] = 7;
    CARD_TYPE_CASES[CreditCard.Type.JCB.ordinal()] = 8;
    CARD_TYPE_CASES[CreditCard.Type.UNKNOWN.ordinal()] = 9;
  }
}
