/*
 * Wraps a list as a cve callback whose a method casts each object to String and appends it.
 */
package unnamed;

import java.util.List;

public final class ListAppender implements cve {
    private final List items;

    private ListAppender (List items) {
        this.items = items;
    }

    public static cve create (List list) {
        return new ListAppender(list);
    }

    @Override
    public void a (Object o) {
        items.add((String) o);
    }
}
