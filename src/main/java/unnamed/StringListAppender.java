/*
 * Callback of type cve whose a method casts each object it receives to String and adds it to the
 * wrapped list.
 */
package unnamed;

import java.util.List;

public final class StringListAppender implements cve {
    private final List items;

    private StringListAppender (List items) {
        this.items = items;
    }

    public static cve create (List list) {
        return new StringListAppender(list);
    }

    @Override
    public void a (Object o) {
        items.add((String) o);
    }
}
