/*
 * A Gson adapter that turns JSON date strings into Date objects. It first tries a year-month-day
 * pattern, then falls back to the US medium date-time format, and returns null when neither
 * pattern parses.
 */
package com.mibedor.cpgcamera.API.volley.ATL;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Used for GSON to deserialize date that comes from API
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * Created once in the constructor and reused for every deserialize call on this instance.
     */
    private final SimpleDateFormat simpleDateFormat;

    public DateDeserializer() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type typeOF, JsonDeserializationContext context) {
        try {
            // SimpleDateFormat.parse reads from the start of the string and ignores any trailing
            // text, so a value with a time after the date still succeeds here and the time is
            // dropped.
            return simpleDateFormat.parse(jsonElement.getAsString());
        } catch (JsonSyntaxException | ParseException e) {
            try {
                // Reached only when the first pattern fails; it tries the same string against the
                // US medium date-time style.
                return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).parse(jsonElement.getAsString());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        // Reached when both parses fail, so Gson stores null in the Date field instead of failing
        // the whole response.
        return null;
    }
}
