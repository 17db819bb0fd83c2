/*
 * Holds a fixed lookup from two-letter uppercase postal codes to full names for US states, the
 * District of Columbia, territories and armed forces codes. StateIndexHelper uppercases a state
 * value and reads this map to expand a code into the name it then searches for among a field's
 * options.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.address

import java.util.HashMap

object UsStates {
  /**
   * Keys are uppercase, so a lookup with a lowercase code misses; callers uppercase with their
   * locale first.
   */
  private val states = HashMap<String, String>()
  /**
   * Filled once when the object is first accessed, before getStates can return it.
   */
  init {
    states["AK"] = "Alaska"
    states["AL"] = "Alabama"
    states["AR"] = "Arkansas"
    states["AZ"] = "Arizona"
    states["CA"] = "California"
    states["CO"] = "Colorado"
    states["CT"] = "Connecticut"
    states["DE"] = "Delaware"
    states["FL"] = "Florida"
    states["GA"] = "Georgia"
    states["HI"] = "Hawaii"
    states["IA"] = "Iowa"
    states["ID"] = "Idaho"
    states["IL"] = "Illinois"
    states["IN"] = "Indiana"
    states["KS"] = "Kansas"
    states["KY"] = "Kentucky"
    states["LA"] = "Louisiana"
    states["MA"] = "Massachusetts"
    states["MD"] = "Maryland"
    states["ME"] = "Maine"
    states["MI"] = "Michigan"
    states["MN"] = "Minnesota"
    states["MO"] = "Missouri"
    states["MS"] = "Mississippi"
    states["MT"] = "Montana"
    states["NC"] = "North Carolina"
    states["ND"] = "North Dakota"
    states["NE"] = "Nebraska"
    states["NH"] = "New Hampshire"
    states["NJ"] = "New Jersey"
    states["NM"] = "New Mexico"
    states["NV"] = "Nevada"
    states["NY"] = "New York"
    states["OH"] = "Ohio"
    states["OK"] = "Oklahoma"
    states["OR"] = "Oregon"
    states["PA"] = "Pennsylvania"
    states["RI"] = "Rhode Island"
    states["SC"] = "South Carolina"
    states["SD"] = "South Dakota"
    states["TN"] = "Tennessee"
    states["TX"] = "Texas"
    states["UT"] = "Utah"
    states["VA"] = "Virginia"
    states["VT"] = "Vermont"
    states["WA"] = "Washington"
    states["WI"] = "Wisconsin"
    states["WV"] = "West Virginia"
    states["WY"] = "Wyoming"
    // Territories and armed forces codes sit in the same map, so they expand the same way as state
    // codes.
    states["AS"] = "American Samoa"
    states["DC"] = "District of Columbia"
    states["FM"] = "Federated States of Micronesia"
    states["GU"] = "Guam"
    states["MH"] = "Marshall Islands"
    states["MP"] = "Northern Mariana Islands"
    states["PR"] = "Puerto Rico"
    states["PW"] = "Palau"
    states["VI"] = "Virgin Islands"
    states["AA"] = "Armed Forces Americas"
    states["AE"] = "Armed Forces Africa"
    states["AE"] = "Armed Forces Canada"
    states["AE"] = "Armed Forces Europe"
    states["AE"] = "Armed Forces Middle East"
    states["AP"] = "Armed Forces Pacific"
  }
  /**
   * Returns the backing map itself, typed as a read-only Map; no copy is made.
   */
  fun getStates(): Map<String, String> = states
}
