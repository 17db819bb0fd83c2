/*
 * Describes one SSO provider by name, URL and region host, and can be passed between Android
 * components as a Parcelable. EMPTY is a shared placeholder instance. The public constructors
 * require a name and URL, and the region host defaults to an empty string. Writing and reading a
 * parcel both follow name, url, regionHost order, and equals and hashCode use all three fields.
 */
package com.peldenia.android_apps.keeper.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SsoProviderDescription implements Parcelable {
    /**
     * Built through the two-argument constructor, so its region host is "".
     */
    public static final SsoProviderDescription EMPTY = new SsoProviderDescription("EMPTY", "EMPTY");

    public static final Parcelable.Creator CREATOR = new Creator() {
        public SsoProviderDescription createFromParcel(Parcel source) {
            return new SsoProviderDescription(source);
        }

        public SsoProviderDescription[] newArray(int size) {
            return new SsoProviderDescription[size];
        }
    };
    private String name;
    private String url;
    private String regionHost;

    /**
     * A null region host read from the parcel is replaced by "", so a null host written out comes
     * back as "".
     */
    public SsoProviderDescription(Parcel source) {
        name = source.readString();
        url = source.readString();
        regionHost = source.readString();
        if (regionHost == null) {
            regionHost = "";
        }
    }

    public SsoProviderDescription(String name, String url) {
        this(name, url, "");
    }

    /**
     * Throws IllegalArgumentException for a null name or URL; regionHost is stored as given, with
     * no null check.
     */
    public SsoProviderDescription(String name, String url, String regionHost) {
        if (name == null) {
            throw new IllegalArgumentException("name may not be null");
        }
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        this.name = name;
        this.url = url;
        this.regionHost = regionHost;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getRegionHost() {
        return regionHost;
    }

    @Override
    public String toString() {
        return "SsoProviderDescription{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", regionHost='" + regionHost + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SsoProviderDescription that = (SsoProviderDescription) o;

        return Objects.equals(name, that.name) &&
                Objects.equals(url, that.url) &&
                Objects.equals(regionHost, that.regionHost);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url, regionHost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: name, url, regionHost.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(regionHost);
    }
}
