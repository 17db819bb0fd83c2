package unnamed;

/**
 * ShowDisclaimer applies whenever the record's values are masked rather than filled.
 */
enum Disclaimer {
    /**
     * A disclaimer to display on the autofill dataset. We show
     * the dataset like this when the field needs to be masked.
     */
    ShowDisclaimer,

    /**
     * There is no disclaimer to show when the field does not need
     * to be masked. We show this when we can autofill the username.
     */
    NoDisclaimer
}
