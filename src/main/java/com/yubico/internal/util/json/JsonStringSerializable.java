package com.yubico.internal.util.json;

/**
 * A value that JsonStringSerializer writes as a plain JSON string.
 */
public interface JsonStringSerializable {
    String toJsonString();
}
