/*
 * Adapts a Context to CredentialFillPlanner.ResourceProvider, looking up string resource ids
 * through context.getString; create is the only way to build one.
 */
package unnamed;

import android.content.Context;

final class ResourceStringProvider implements CredentialFillPlanner.ResourceProvider {
    private final Context context;

    private ResourceStringProvider(Context context) {
        this.context = context;
    }

    static CredentialFillPlanner.ResourceProvider create(Context context) {
        return new ResourceStringProvider(context);
    }

    @Override
    public String getString(int resourceId) {
        return context.getString(resourceId);
    }
}
