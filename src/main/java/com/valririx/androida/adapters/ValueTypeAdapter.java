/*
 * Gson type adapters for booleans, longs and date-times that read several wire forms and write one
 * fixed form. Each is a stateless shared constant to register with a Gson builder. JSON null reads
 * as null, and a null value writes JSON null.
 */
package com.valririx.androida.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.IOException;

/**
 * Reads the values that the back ends send in more than one form.
 */
public class ValueTypeAdapter {

    /**
     * Joda formatters are immutable, so one instance serves every read and write.
     */
    private static final DateTimeFormatter STANDARD_DATE = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /** A boolean sent as true/false, as 1/0 or as a string of either. */
    public static final TypeAdapter<Boolean> BOOLEAN_AS_INT_ADAPTER = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // Written as 1 or 0, not as true or false.
                out.value(value ? 1 : 0);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any nonzero integer is true, e.g. 2; nextInt throws on a fraction such as
                    // 1.5.
                    return in.nextInt() != 0;
                case STRING:
                    String text = in.nextString().trim();
                    // True for "true" in any case or for integer text other than zero, e.g.
                    // "TRUE", " 7 " or "-1". "yes", "false", "0" and "" are false, and digits
                    // beyond the long range throw from parseLong.
                    return text.equalsIgnoreCase("true") || (text.matches("-?\\d+") && Long.parseLong(text) != 0);
                default:
                    throw new IllegalStateException("Expected a boolean but was " + token);
            }
        }
    };

    /** A long sent as a number or a string; an empty string is no value. */
    public static final TypeAdapter<Long> LONG_ADAPTER = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextString also takes a number token and returns its text, so 42 and "42" both read
            // as 42; "4.2" throws from Long.valueOf.
            String text = in.nextString().trim();
            return text.isEmpty() ? null : Long.valueOf(text);
        }
    };

    /** A date-time sent as "yyyy-MM-dd HH:mm:ss" or in ISO 8601. */
    public static final TypeAdapter<DateTime> DATE_ADAPTER = new TypeAdapter<DateTime>() {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // Written in the standard pattern only, so an ISO value that was read comes back
                // out in the other form.
                out.value(STANDARD_DATE.print(value));
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                // The standard pattern is tried first; text it rejects, such as a value with T
                // between date and time, goes to ISO 8601 parsing, and text that neither accepts
                // throws from DateTime.parse.
                return STANDARD_DATE.parseDateTime(text);
            } catch (IllegalArgumentException notStandard) {
                return DateTime.parse(text);
            }
        }
    };
}
