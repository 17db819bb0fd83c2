package com.yubico.internal.util.json;

/**
 * A value that JsonLongSerializer writes as a bare JSON number.
 */
public interface JsonLongSerializable {
    long toJsonNumber();
}
