/*
 * Jackson serializer that writes any JsonLongSerializable as a JSON number taken from its
 * toJsonNumber value.
 */
package com.yubico.internal.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JsonLongSerializer<T extends JsonLongSerializable> extends JsonSerializer<T> {
    @Override
    public void serialize(T value, JsonGenerator generator, SerializerProvider serializers) throws IOException {
        generator.writeNumber(value.toJsonNumber());
    }
}
