/*
 * Callback for the country list: null after a failed or empty reply, an empty list for a non-200
 * status.
 */
package io.npay.countries;

import java.util.ArrayList;

public interface OnCountriesReceivedListener {

    public void onCountriesDataReceive(ArrayList<NPayCountry> countries);
}
