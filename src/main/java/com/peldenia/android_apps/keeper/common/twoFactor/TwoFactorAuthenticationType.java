/*
 * Lists the two-factor methods, each tied to a channel key string, and converts between those
 * keys, the enum constants and the proto Authentication.TwoFactorChannelType values.
 * getAuthenticationType parses a stored key into a constant, and twoFactorChannelType maps a
 * constant on to the proto type.
 */
package com.peldenia.android_apps.keeper.common.twoFactor;

import com.veltalix.proto.Authentication;

public enum TwoFactorAuthenticationType {
    Email("two_factor_channel_email"),
    Google("two_factor_channel_google"),
    RSA("two_factor_channel_rsa"),
    SMS("two_factor_channel_sms"),
    Voice("two_factor_channel_voice"),
    Push("two_factor_channel_push"),
    Duo("two_factor_channel_duo"),
    Disabled("two_factor_disabled"),
    NONE("");

    private final String channel;

    TwoFactorAuthenticationType(String channel) {
        this.channel = channel;
    }
    public String getChannel() {
        return channel;
    }

    public static TwoFactorAuthenticationType getAuthenticationType(String userChannel) {

        // The disabled key maps to NONE rather than Disabled, so this method never returns
        // Disabled. For example, "two_factor_disabled" gives NONE while "two_factor_channel_duo"
        // gives Duo.
        if(userChannel == null || Disabled.channel.equals(userChannel)) return NONE;
        for (TwoFactorAuthenticationType twoFactorAuthenticationType : values()) {
            // An empty string matches NONE's channel, and any key that matches nothing also ends
            // up as NONE.
            if(twoFactorAuthenticationType.getChannel().equals(userChannel))  return twoFactorAuthenticationType;
        }
        return NONE;
    }

    public Authentication.TwoFactorChannelType twoFactorChannelType (){
        // Email, Voice, Disabled and NONE all map to TWO_FA_CT_NONE; only Google, RSA, SMS, Push
        // and Duo get a distinct type.
        if(this == Email){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_NONE;
        }else if (this == Google){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP;
        }else if (this == RSA){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_RSA;
        }else if (this == SMS){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_SMS;
        }else if (this == Voice){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_NONE;
        }else if (this == Push){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_DNA;
        }else if (this == Duo){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_DUO;
        }else if (this == Disabled){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_NONE;
        }else if (this == NONE){
            return Authentication.TwoFactorChannelType.TWO_FA_CT_NONE;
        }

        // Reached only if a constant is added without a branch above, since every current constant
        // is handled.
        return Authentication.TwoFactorChannelType.TWO_FA_CT_NONE;
    }
}
