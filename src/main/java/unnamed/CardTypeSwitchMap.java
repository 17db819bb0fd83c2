package unnamed;

// maps card type ordinals to the case numbers of a switch over them
@Metadata
public final class CardTypeSwitchMap {
	/**
	 * Indexed by ordinal, so the table follows the enum's order. Any constant not set below stays
	 * 0 and matches no case.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[CreditCard.Type.values().length];

  static {
    $EnumSwitchMapping$0[CreditCard.Type.VISA_ELECTRON.ordinal()] = 1;
    $EnumSwitchMapping$0[CreditCard.Type.VISA.ordinal()] = 2;
    $EnumSwitchMapping$0[CreditCard.Type.MASTERCARD.ordinal()] = 3;
    $EnumSwitchMapping$0[CreditCard.Type.AMERICAN_EXPRESS.ordinal()] = 4;
    $EnumSwitchMapping$0[CreditCard.Type.DINERS_CLUB.ordinal()] = 5;
    $EnumSwitchMapping$0[CreditCard.Type.DISCOVER.ordinal()] = 6;
    $EnumSwitchMapping$0[CreditCard.Type.MAESTRO.ordinal()] = 7;
    $EnumSwitchMapping$0[CreditCard.Type.JCB.ordinal()] = 8;
    $EnumSwitchMapping$0[CreditCard.Type.UNKNOWN.ordinal()] = 9;
  }
}
