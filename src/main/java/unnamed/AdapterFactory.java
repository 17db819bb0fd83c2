package unnamed;

/**
 * Provides the JSON adapter factory for this package
 */
public abstract class AdapterFactory implements cpr.a {

    /**
     * Every call returns a new ProfileAdapterFactory instance.
     */
    public static cpr.a createFactory() {
        return new ProfileAdapterFactory();
    }
}
