/*
 * Carries one received wear message (its path, raw byte payload, request id, sender node id and
 * receipt time) across Android Parcels. writeToParcel writes the fields in a fixed order, with a
 * length prefix before the bytes. The Parcel constructor reads them back in that same order, so
 * the two methods must change together. toJsonObject decodes the payload as UTF-8 JSON, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.peldenia.android_apps.keeper.wear;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WearMessageData2 implements Parcelable
{
    private static final String TAG = "e";

    private String path;
    private byte[] data;
    private int requestId;
    private String sourceNodeId;
    private long timeReceived;

    public WearMessageData2(Parcel in)
    {
        this.path = in.readString();
        int dataLen = in.readInt();
        // A negative prefix marks a null payload, and createByteArray then reads the null marker
        // that writeByteArray wrote and yields null. Otherwise an array of the prefixed size is
        // filled, so a prefix of 4 gives a 4-byte array.
        if (dataLen < 0) {
            this.data = in.createByteArray();
        } else {
            this.data = new byte[dataLen];
            in.readByteArray(this.data);
        }
        this.requestId = in.readInt();
        this.sourceNodeId = in.readString();
        this.timeReceived = in.readLong();
    }

    public WearMessageData2(String path, byte[] data, int requestId, String sourceNodeId, long timeReceived)
    {
        this.path = path;
        this.data = data;
        this.requestId = requestId;
        this.sourceNodeId = sourceNodeId;
        this.timeReceived = timeReceived;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getSourceNodeId()
    {
        return sourceNodeId;
    }

    public long getTimeReceived()
    {
        return timeReceived;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null whenever parsing fails. A null or empty payload leaves json as the empty
     * string, which JSONObject rejects, so that case also returns null.
     */
    public JSONObject toJsonObject()
    {
        JSONObject jsonObject = null;
        String json = "";
        try
        {
            if (data != null && data.length != 0) {
                json = new String(data, "UTF-8");
            }

            jsonObject = new JSONObject(json);
        }
        catch (UnsupportedEncodingException | JSONException e)
        {
            // not valid json
        }

        return jsonObject;
    }

    @Override
    public String toString()
    {
        return "WearMessageData{" +
                "path='" + path + '\'' +
                ", data=" + (data == null ? "null" : "[...] ") +
                ", requestId=" + requestId +
                ", sourceNodeId='" + sourceNodeId + '\'' +
                ", timeReceived=" + timeReceived +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(path);
        // This extra length int comes before writeByteArray's own length and bytes, and the
        // constructor reads it first to pick its read path.
        out.writeInt(data == null ? -1 : data.length);
        out.writeByteArray(data);
        out.writeInt(requestId);
        out.writeString(sourceNodeId);
        out.writeLong(timeReceived);
    }

    /**
     * Raw Creator: createFromParcel delegates to the Parcel constructor, and newArray returns a
     * WearMessageData2 array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        @Override public Object createFromParcel(Parcel parcel) {
            return createMessage(parcel);
        }

        @Override public Object[] newArray(int i) {
            return createArray(i);
        }

        public WearMessageData2 createMessage(Parcel in)
        {
            return new WearMessageData2(in);
        }

        public WearMessageData2[] createArray(int size)
        {
            return new WearMessageData2[size];
        }
    };
}
