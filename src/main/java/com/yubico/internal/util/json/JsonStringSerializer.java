/*
 * Jackson serializer that writes any JsonStringSerializable as a JSON string taken from its
 * toJsonString value.
 */
package com.yubico.internal.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JsonStringSerializer<T extends JsonStringSerializable> extends JsonSerializer<T> {
    @Override
    public void serialize(T value, JsonGenerator generator, SerializerProvider serializers) throws IOException {
        generator.writeString(value.toJsonString());
    }
}
