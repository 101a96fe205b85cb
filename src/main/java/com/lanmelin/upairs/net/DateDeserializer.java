/*
 * Reads a JSON number as epoch milliseconds into a Date, so 0 becomes the epoch itself; a
 * non-primitive element makes getAsJsonPrimitive throw.
 */
package com.lanmelin.upairs.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement jsonElement, Type typeOF,
            JsonDeserializationContext context) throws JsonParseException {

        return new Date(jsonElement.getAsJsonPrimitive().getAsLong());

    }
}
