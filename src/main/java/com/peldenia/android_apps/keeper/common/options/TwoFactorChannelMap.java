/*
 * Builds an ordered list of two-factor channel entries, each pairing a channel key string with a
 * display string read from Android string resources, and looks entries up by key. Instances come
 * only from getChannelToLabelMap, because the constructor and add are private. After that the list
 * is only read: through iteration, or through containsKey and get, both of which scan it with
 * find.
 */
package com.peldenia.android_apps.keeper.common.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TwoFactorChannelMap implements Iterable<TwoFactorChannel> {
    /**
     * Kept in insertion order, so iteration yields entries in the order getChannelToLabelMap adds
     * them. Because it is a List rather than a hash map, every lookup is a linear scan.
     */
    private List<TwoFactorChannel> twoFactorChannels = new ArrayList<>();

    @NonNull
    @Override
    public Iterator<TwoFactorChannel> iterator() {
        return twoFactorChannels.iterator();
    }

    private TwoFactorChannelMap() {
    }

    private void add(TwoFactorChannel twoFactorChannel) {
        twoFactorChannels.add(twoFactorChannel);
    }


    public boolean containsKey(final String channel) {
        return find(channel) != null;
    }

    /**
     * Returns the matched entry's toString() text, or null when no entry has that channel key.
     */
    public CharSequence get(final String channel) {
        TwoFactorChannel twoFactorChannel = find(channel);
        return twoFactorChannel != null ? twoFactorChannel.toString() : null;
    }

    /**
     * Returns the first entry whose channel equals the argument, so for duplicate keys the earlier
     * entry wins. A null argument never matches, since equals is called on the stored channel, and
     * the method returns null.
     */
    private TwoFactorChannel find(final String channel) {
        for (TwoFactorChannel twoFactorChannel : twoFactorChannels) {
            if (twoFactorChannel.getChannel().equals(channel)) {
                return twoFactorChannel;
            }
        }

        return null;
    }

    public static TwoFactorChannelMap getChannelToLabelMap(Context context) {
        TwoFactorChannelMap twoFactorChannelMap = new TwoFactorChannelMap();

        // With a null context nothing is added and the map is empty, so containsKey is false and
        // get returns null for every key.
        if (context != null) {
            twoFactorChannelMap.add(new TwoFactorChannel(TwoFactorAuthenticationType.Disabled.getChannel(), context.getString(R.string.Sync_toggle_off)));
            // getResourceEntryName yields the resource's own name, e.g. "two_factor_channel_sms".
            // That equals the SMS constant's channel string in TwoFactorAuthenticationType, so
            // these keys match the enum-derived keys on the neighbouring lines.
            twoFactorChannelMap.add(new TwoFactorChannel(context.getResources().getResourceEntryName(R.string.two_factor_channel_sms), context.getString(R.string.text_message)));
            twoFactorChannelMap.add(new TwoFactorChannel(context.getResources().getResourceEntryName(R.string.two_factor_channel_google), context.getString(R.string.google_authenticator)));
            twoFactorChannelMap.add(new TwoFactorChannel(TwoFactorAuthenticationType.Duo.getChannel(), context.getString(R.string.duo_security)));
            twoFactorChannelMap.add(new TwoFactorChannel(context.getResources().getResourceEntryName(R.string.two_factor_channel_rsa), context.getString(R.string.two_fact_rsa_rsa_securid)));
            twoFactorChannelMap.add(new TwoFactorChannel(context.getResources().getResourceEntryName(R.string.two_factor_channel_push), context.getString(R.string.smartwatch_keeperdna)));
        }

        return twoFactorChannelMap;
    }
}
