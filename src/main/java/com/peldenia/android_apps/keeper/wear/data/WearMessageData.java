/*
 * Holds one message received from a wearable node and passes it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: path, byte
 * length, bytes, request id, source node id and receive time. parseData decodes the bytes as UTF-8
 * JSON into a WearPayload.
 */
package com.peldenia.android_apps.keeper.wear.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import unnamed.WearDataException;
import unnamed.WearPayload;
import unnamed.WearMessageDataCreator;

public class WearMessageData implements Parcelable {

    private String path;
    private byte[] data;
    private int requestId;
    private String sourceNodeId;
    private long timeReceived;

    public WearMessageData(String path, byte[] data, int requestId, String sourceNodeId, long timeReceived) {
        this.path = path;
        this.data = data;
        this.requestId = requestId;
        this.sourceNodeId = sourceNodeId;
        this.timeReceived = timeReceived;
    }

    public WearMessageData(Parcel in) {
        this.path = in.readString();
        // The length is read first so the array is sized before readByteArray fills it.
        this.data = new byte[in.readInt()];
        in.readByteArray(this.data);
        this.requestId = in.readInt();
        this.sourceNodeId = in.readString();
        this.timeReceived = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    /**
     * Null or empty data is parsed as an empty string; returns null when decoding or WearPayload
     * construction throws.
     */
    public WearPayload parseData() {
        WearPayload payload = null;

        try {
            String json = "";
            if (data != null && data.length != 0) {
                json = new String(data, "UTF-8");
            }

            payload = new WearPayload(json);
        } catch (UnsupportedEncodingException|WearDataException ex) {
            // ignore
        }

        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WearMessageData");
        builder.append('{');

        builder.append("path='").append(path).append('\'');
        // Only whether data is present is printed, never its bytes.
        builder.append(", data=").append(data == null ? "null" : "[...] ");
        builder.append(", requestId=").append(requestId);
        builder.append(", sourceNodeId='").append(sourceNodeId).append('\'');
        builder.append(", timeReceived=").append(timeReceived);
        builder.append('}');

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // Null data is written as length 0 plus an empty array, so it comes back from the Parcel
        // as an empty array, not null.
        dest.writeInt(this.data == null ? 0 : this.data.length);
        dest.writeByteArray(this.data == null ? new byte[0] : this.data);
        dest.writeInt(this.requestId);
        dest.writeString(this.sourceNodeId);
        dest.writeLong(this.timeReceived);
    }

    public static final Creator CREATOR = new WearMessageDataCreator();
    private static final String logTag = WearMessageData.class.getSimpleName();
}
