/*
 * Adapts a shared-folder manager to the one-method cvf interface: a casts its argument to a String
 * key and returns source.getFolder for it, and a non-String argument throws ClassCastException.
 */
package unnamed;

public final class KeyLookup implements cvf {
    private final SharedFolderManager source;

    private KeyLookup (SharedFolderManager sharedFolderManager) {
        this.source = sharedFolderManager;
    }

    public static cvf create (SharedFolderManager sharedFolderManager) {
        return new KeyLookup(sharedFolderManager);
    }

    @Override
    public Object a (Object o) {
        return source.getFolder((String) o);
    }
}
