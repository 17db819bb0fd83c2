/*
 * Carries one received wearable message (its path, raw payload bytes, request id, sending node id
 * and receive time) and moves it between components through a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. The payload is written after its
 * length, so the reader can size the array first. getDataJson decodes the payload as a UTF-8 JSON
 * object for callers that expect structured content.
 */
package com.peldenia.android_apps.keeper.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WearMessageData implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, so it depends on the field order that
     * writeToParcel uses.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public WearMessageData createFromParcel(Parcel source) {
            return createMessage(source);
        }

        @Override
        public WearMessageData[] newArray(int size) {
            return createArray(size);
        }

        public WearMessageData createMessage(Parcel source) {
            return new WearMessageData(source);
        }

        public WearMessageData[] createArray(int size) {
            return new WearMessageData[size];
        }
    };
    private static final String TAG = WearMessageData.class.getSimpleName();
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

    public WearMessageData(Parcel source) {
        path = source.readString();
        data = new byte[source.readInt()]; // create array of this length and read it
        // readByteArray fills the array only when its length matches the count Parcel stored with
        // the bytes, which is why the array is sized from the preceding int.
        source.readByteArray(data);
        requestId = source.readInt();
        sourceNodeId = source.readString();
        timeReceived = source.readLong();
    }

    public String getPath() {
        return path;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // A null payload is written as an empty array, so after a round trip data is a zero-length
        // array rather than null.
        dest.writeInt(data == null ? 0 : data.length);
        dest.writeByteArray(data == null ? new byte[0] : data);
        dest.writeInt(requestId);
        dest.writeString(sourceNodeId);
        dest.writeLong(timeReceived);
    }

    @Override
    public String toString() {
        return "WearMessageData{" +
                "path='" + path + '\'' +
                ", data=" + (data == null ? "null" : "[...] ") +
                ", requestId=" + requestId +
                ", sourceNodeId='" + sourceNodeId + '\'' +
                ", timeReceived=" + timeReceived +
                '}';
    }

    public JSONObject getDataJson() {
        JSONObject json = null;
        try {
            // A null or empty payload becomes an empty string, which JSONObject rejects, so the
            // method returns null for it just as it does for malformed JSON.
            String jsonString = data == null || data.length == 0 ? "" : new String(data, "UTF-8");
            json = new JSONObject(jsonString);
        } catch (UnsupportedEncodingException | JSONException ignored) {
        }
        return json;
    }
}
