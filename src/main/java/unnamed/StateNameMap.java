/*
 * Maps two-letter postal codes to full names for US states, the District of Columbia, territories
 * and armed-forces codes, filled once in the static initializer. Callers reach it through INSTANCE
 * and getStates. getStates hands out the backing HashMap itself, so that map is the only state and
 * any change one caller makes is seen by every other caller.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StateNameMap {
   public static final StateNameMap INSTANCE;
   /**
    * Keys are upper-case codes, and HashMap lookups are case-sensitive, so "ak" finds nothing.
    */
   private static final HashMap<String, String> statesByCode;

   public final Map<String, String> getStates() {
      return statesByCode;
   }

   private StateNameMap() {
   }

   static {
      INSTANCE = new StateNameMap();
      // INSTANCE is assigned first, but its constructor touches no fields, so the map need not
      // exist yet.
      statesByCode = new HashMap<>();
      statesByCode.put("AK", "Alaska");
      statesByCode.put("AL", "Alabama");
      statesByCode.put("AR", "Arkansas");
      statesByCode.put("AZ", "Arizona");
      statesByCode.put("CA", "California");
      statesByCode.put("CO", "Colorado");
      statesByCode.put("CT", "Connecticut");
      statesByCode.put("DE", "Delaware");
      statesByCode.put("FL", "Florida");
      statesByCode.put("GA", "Georgia");
      statesByCode.put("HI", "Hawaii");
      statesByCode.put("IA", "Iowa");
      statesByCode.put("ID", "Idaho");
      statesByCode.put("IL", "Illinois");
      statesByCode.put("IN", "Indiana");
      statesByCode.put("KS", "Kansas");
      statesByCode.put("KY", "Kentucky");
      statesByCode.put("LA", "Louisiana");
      statesByCode.put("MA", "Massachusetts");
      statesByCode.put("MD", "Maryland");
      statesByCode.put("ME", "Maine");
      statesByCode.put("MI", "Michigan");
      statesByCode.put("MN", "Minnesota");
      statesByCode.put("MO", "Missouri");
      statesByCode.put("MS", "Mississippi");
      statesByCode.put("MT", "Montana");
      statesByCode.put("NC", "North Carolina");
      statesByCode.put("ND", "North Dakota");
      statesByCode.put("NE", "Nebraska");
      statesByCode.put("NH", "New Hampshire");
      statesByCode.put("NJ", "New Jersey");
      statesByCode.put("NM", "New Mexico");
      statesByCode.put("NV", "Nevada");
      statesByCode.put("NY", "New York");
      statesByCode.put("OH", "Ohio");
      statesByCode.put("OK", "Oklahoma");
      statesByCode.put("OR", "Oregon");
      statesByCode.put("PA", "Pennsylvania");
      statesByCode.put("RI", "Rhode Island");
      statesByCode.put("SC", "South Carolina");
      statesByCode.put("SD", "South Dakota");
      statesByCode.put("TN", "Tennessee");
      statesByCode.put("TX", "Texas");
      statesByCode.put("UT", "Utah");
      statesByCode.put("VA", "Virginia");
      statesByCode.put("VT", "Vermont");
      statesByCode.put("WA", "Washington");
      statesByCode.put("WI", "Wisconsin");
      statesByCode.put("WV", "West Virginia");
      statesByCode.put("WY", "Wyoming");
      statesByCode.put("AS", "American Samoa");
      statesByCode.put("DC", "District of Columbia");
      statesByCode.put("FM", "Federated States of Micronesia");
      statesByCode.put("GU", "Guam");
      statesByCode.put("MH", "Marshall Islands");
      statesByCode.put("MP", "Northern Mariana Islands");
      statesByCode.put("PR", "Puerto Rico");
      statesByCode.put("PW", "Palau");
      statesByCode.put("VI", "Virgin Islands");
      statesByCode.put("AA", "Armed Forces Americas");
      // AE is put four times and each put replaces the previous value, so AE ends as Armed Forces
      // Middle East and the map holds 62 entries from 65 puts.
      statesByCode.put("AE", "Armed Forces Africa");
      statesByCode.put("AE", "Armed Forces Canada");
      statesByCode.put("AE", "Armed Forces Europe");
      statesByCode.put("AE", "Armed Forces Middle East");
      statesByCode.put("AP", "Armed Forces Pacific");
   }
}
