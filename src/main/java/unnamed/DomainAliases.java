/*
 * Holds a fixed, unmodifiable list of DomainAlias pairs that map one name to another; one pair
 * maps a name to itself, and one pair of entries maps two names to each other in both directions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed list of domain aliases.
 */
public class DomainAliases {
	private static final List<DomainAlias> ALIASES = 
		Collections.unmodifiableList(Arrays.asList(
			new DomainAlias("wf","wellsfargo"),
			new DomainAlias("google","google"),
			new DomainAlias("gmail","google"),
			new DomainAlias("amazon","amazon"),
			new DomainAlias("bofa","bankofamerica"),
                new DomainAlias("bankofamerica","bofa")
                 ));
	
	public static List<DomainAlias> getAliases(){
		return ALIASES;
	}
}
