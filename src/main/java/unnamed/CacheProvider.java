/*
 * Supplies a ResourceMap to whoever holds an implementation.
 */
package unnamed;

public interface CacheProvider {
    ResourceMap getResourceMap();
}
