package com.peldenia.android_apps.keeper.encryption;

import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;

import java.time.Instant;

/**
 * Six-digit, 30 second, HMAC-SHA1 passcodes from a raw secret key, as the wearable shows them.
 */
public final class TOTPUtil {
    private static final int PERIOD_SECONDS = 30;
    private static final int DIGITS = 6;

    private TOTPUtil() {
    }

    /**
     * The passcode of the current period.
     */
    public static String generateTOTP(byte[] key) {
        return generateTotps(key, 1)[0];
    }

    /**
     * The passcodes of the current period and of the count - 1 periods after it, in that order.
     */
    public static String[] generateTotps(byte[] key, int count) {
        TotpGenerator generator = new TotpGenerator();
        Instant now = Instant.now();
        String[] passcodes = new String[count];
        for (int i = 0; i < count; i++) {
            int otp = generator.computeOtpAt(key, PERIOD_SECONDS, TotpGenerator.Algorithm.HmacSHA1, DIGITS,
                    now.plusSeconds((long) PERIOD_SECONDS * i));
            passcodes[i] = String.format("%0" + DIGITS + "d", otp);
        }
        return passcodes;
    }
}
