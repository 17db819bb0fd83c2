/*
 * A list of ChannelEntry values that adds nothing to ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public class ChannelList extends ArrayList<ChannelEntry> {

}
