/*
 * Mutable name and value pair, either of which may be null, compared and hashed by both fields
 * together.
 */
package com.peldenia.android_apps.keeper.httpapi;

public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NameValuePair that = (NameValuePair)o;
            if(this.name != null) {
                if(!this.name.equals(that.name)) {
                    return false;
                }
            } else if(that.name != null) {
                return false;
            }

            if(this.value != null) {
                return this.value.equals(that.value);
            } else {
                return that.value == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.name != null?this.name.hashCode():0;
        // Combines the field hashes with 31, a null counting as 0; name "a" with a null value
        // hashes to 97 * 31 = 3007. Both fields are public, so changing one after the pair sits in
        // a hash set changes its hash.
        result = 31 * result + (this.value != null?this.value.hashCode():0);
        return result;
    }
}
