/*
 * Pairs each TokenExpiration with an int label resource and narrows a fixed three-entry list to
 * the expirations the remote restriction allows. getOptions asks
 * TokenExpiration.getAvailableExpirations first, and an empty answer means no restriction, so
 * every option is returned.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ExpirationOption {
    /**
     * This order is the order callers receive when no restriction applies.
     */
    private static final ExpirationOption[] OPTIONS = new ExpirationOption[]{
            new ExpirationOption(2131755211, TokenExpiration.NeverExpire),
            new ExpirationOption(2131755200, TokenExpiration.ExpireIn30Days),
            new ExpirationOption(2131755201, TokenExpiration.ExpireForEveryLogin)
    };

    private int labelResId;
    private TokenExpiration expiration;

    private ExpirationOption(int labelResId, TokenExpiration expiration) {
        this.labelResId = labelResId;
        this.expiration = expiration;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public TokenExpiration getExpiration() {
        return expiration;
    }

    @SuppressWarnings("SameParameterValue")
    public static List<ExpirationOption> getOptions(Context context) {
        List<TokenExpiration> remoteExpirations = TokenExpiration.getAvailableExpirations();
        // A blank restriction, or one whose entries all fail to parse, yields an empty list, so
        // all three options are offered rather than none.
        if (remoteExpirations.isEmpty()) {
            return Arrays.asList(OPTIONS);
        }

        return cua.a(OPTIONS)
                .b(expirationOption -> remoteExpirations.contains(expirationOption.getExpiration()))
                .d(cua.b(new ExpirationOption(2131755201, TokenExpiration.ExpireForEveryLogin)))
                .l()
                .a();
    }
}
