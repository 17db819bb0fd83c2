/*
 * Abstract key paired with its type, created through of, which returns the null-checking
 * TypedKeyImpl.
 */
package unnamed;

public abstract class TypedKey {

    public static TypedKey of(KeyType type, byte[] key) {
        return new TypedKeyImpl(type, key);
    }

    public abstract KeyType getType();

    public abstract byte[] getKey();
}
