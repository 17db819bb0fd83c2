/*
 * Maps expiration choices to day counts, turns stored or restricted day counts back into
 * constants, and migrates an older stored value. getAvailableExpirations parses the
 * comma-separated restriction setting that ExpirationOption uses to narrow its list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum TokenExpiration {
    ExpireForEveryLogin(0),
    ExpireIn30Days(30),
    NeverExpire(9999),
    Invalid(-1);

    private static final String TAG = "cek";
    private int expireDays;

    TokenExpiration(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getDays() {
        return expireDays;
    }

    /**
     * Searches for an exact day count; a count with no constant, e.g. 7, yields null.
     */
    public static TokenExpiration fromDays(int days) {
        for (TokenExpiration token : TokenExpiration.values()) {
            if (token.expireDays == days) {
                return token;
            }
        }

        return null;
    }

    // perform migration if necessary.
    public static void syncDeviceTokenExpiration() {
        TokenExpiration oldTokenExpiration = TokenExpiration.fromDays(DatabaseManager.getInt(
                "wear_device_token_expire_days"));
        // Migration runs only when the current value is exactly -1. The old value is then copied
        // as a raw int whenever it is not -1, including a count that matches no constant.
        if (TokenExpiration.fromDays(TwoFactorState.INSTANCE.getDeviceTokenExpireDays())
                == TokenExpiration.Invalid) {
            if (oldTokenExpiration != TokenExpiration.Invalid) {
                TwoFactorState.INSTANCE.setDeviceTokenExpireDays(
                        DatabaseManager.getInt("wear_device_token_expire_days"));
            }
        }
    }

    public static List<TokenExpiration> getAvailableExpirations() {
        List<TokenExpiration> expirationList = new ArrayList<>();
        String remoteExpirations = RestrictionSettings.getString(RestrictionKey.twoFactorExpiration);
        if (StringUtils.isBlank(remoteExpirations)) {
            return expirationList;
        }


        // Entries are parsed without trimming, so "0, 30" yields only ExpireForEveryLogin because
        // " 30" fails to parse, while "0,30,abc,-1" yields ExpireForEveryLogin and ExpireIn30Days.
        // Duplicates are kept.
        String[] expirationValues = remoteExpirations.split(",");
        for (String value : expirationValues) {
            try {
                TokenExpiration expiration = TokenExpiration.fromDays(Integer.parseInt(value));
                if (expiration != null && !expiration.equals(Invalid)) {
                    expirationList.add(expiration);
                }
            } catch (NumberFormatException e) { /* ignore bad expiration */
            }
        }

        return expirationList;
    }
}
