/*
 * Single shared instance that builds the selectable two-factor channels as key/label pairs and
 * holds the account's current channel key and value. The settings screen sets the key and value
 * after loading the account and clears them after disabling two-factor. Most channel keys are
 * resource entry names of string resources, not their translated text, so the keys stay the same
 * in every locale.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public enum TwoFactorChannels {
    INSTANCE;

    /**
     * Shared across the app through INSTANCE; it stays null until a setter runs.
     */
    private String channelKey;
    private String channelValue;

    public ChannelList buildChannels(Context context) {
        ChannelList channelList = new ChannelList();
        // A null context yields an empty list, and then no channel key can match anything in it.
        if(context != null){
            // The disabled entry uses a fixed literal key, the same one the settings screen sends
            // when it turns two-factor off.
            channelList.add(new ChannelEntry("two_factor_disabled",context.getString(R.string.two_factor_channel_disabled)));
            channelList.add(new ChannelEntry(context.getResources().getResourceEntryName(R.string.backup_code), context.getString(R.string.backup_code_description)));
            channelList.add(new ChannelEntry(context.getResources().getResourceEntryName(R.string.text_me), context.getString(R.string.text_me_description)));
            channelList.add(new ChannelEntry(context.getResources().getResourceEntryName(R.string.wearable), context.getString(R.string.two_factor_channel_wearable)));
            channelList.add(new ChannelEntry(context.getResources().getResourceEntryName(R.string.dna), context.getString(R.string.two_factor)));
            channelList.add(new ChannelEntry(TwoFactorChannel.Duo.getResourceKey(), context.getString(R.string.two_factor_channel_duo)));
        }
        return channelList;
    }

    public boolean isWearableChannel(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // Compares against the resource's entry name, which is the same form buildChannels uses
        // for the wearable key.
        return channel.contentEquals(context.getResources().getResourceEntryName(R.string.wearable));
    }

    public boolean isDuoChannel(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // The context is not used here; the Duo key comes from TwoFactorChannel.
        return channel.contentEquals(TwoFactorChannel.Duo.getResourceKey());
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelValue() {
        return channelValue;
    }

    public void setChannelValue(String channelValue) {
        this.channelValue = channelValue;
    }
}
