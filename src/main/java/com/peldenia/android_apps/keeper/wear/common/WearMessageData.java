/*
 * Carries one received message as a Parcelable with final fields: its path, raw payload bytes, a
 * request id, the sender node id and the receive time. writeToParcel and the Parcel constructor
 * must keep the same order: path, byte length, bytes, request id, node id, time. getDataAsJson
 * decodes the payload as UTF-8 and parses it, returning null when that fails.
 */
package com.peldenia.android_apps.keeper.wear.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class WearMessageData implements Parcelable {

  private final String path;
  private final byte[] data;
  private final int requestId;
  private final String sourceNodeId;
  private final long timeReceived;

  public WearMessageData(String messagePath, byte[] data, int requestId, String sourceNodeId, long timeReceived)
  {
    this.path = messagePath;
    this.data = data;
    this.requestId = requestId;
    this.sourceNodeId = sourceNodeId;
    this.timeReceived = timeReceived;
  }

  /**
   * Reads in exactly the order writeToParcel writes. The int read first sizes the array that
   * readByteArray then fills, so it must match the written length.
   */
  public WearMessageData(Parcel in) {
    path = in.readString();
    data = new byte[in.readInt()];
    in.readByteArray(data);
    requestId = in.readInt();
    sourceNodeId = in.readString();
    timeReceived = in.readLong();
  }

  public String getPath()
  {
    return path;
  }

  public byte[] getData()
  {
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

  public static final Creator<WearMessageData> CREATOR = new Creator<WearMessageData>() {
    @Override
    public WearMessageData createFromParcel(Parcel in) {
      return new WearMessageData(in);
    }

    @Override
    public WearMessageData[] newArray(int size) {
      return new WearMessageData[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    // A null payload is written as length 0 with an empty array, so after a round trip it comes
    // back as an empty array, not null.
    dest.writeInt(data == null ? 0 : data.length);
    // the reader expects an array of the length written above
    dest.writeByteArray(data == null ? new byte[0] : data);
    dest.writeInt(requestId);
    dest.writeString(sourceNodeId);
    dest.writeLong(timeReceived);
  }

  @Override
  public String toString()
  {
    // Only a placeholder stands in for the payload, so the bytes never appear in the string.
    return "WearMessageData{" +
            "path='" + path + '\'' +
            ", data=" + (data == null ? "null" : "[...] ") +
            ", requestId=" + requestId +
            ", sourceNodeId='" + sourceNodeId + '\'' +
            ", timeReceived=" + timeReceived +
            '}';
  }

  public JSONObject getDataAsJson()
  {
    try
    {
      // Null or empty data becomes the empty string, which JSONObject rejects, so that case also
      // lands in the catch and yields null.
      String dataString = data != null && data.length != 0 ? new String(data, StandardCharsets.UTF_8) : "";
      // returns null if the data is not valid JSON
      return new JSONObject(dataString);
    }
    catch (JSONException ex)
    {
    }

    return null;
  }

  public enum TwoFactorMode {
    TwoFactorAuth,
    TwoFactorSetup
  };
}
