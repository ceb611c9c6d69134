/*
 * Builds a Gson whose adapters for String and for the int, long and double types, boxed or
 * primitive, read leniently, while writing stays plain. The number adapters share numberText,
 * which turns JSON null or blank text into null and so into zero. Each number adapter then parses
 * the text itself. Text that is not a number at all still fails with JsonSyntaxException.
 */
package info.belmeza.novice.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The Gson the app's Retrofit services parse with. It forgives the server's loose typing: a
 * string field sent as null reads as "", and a number field sent as "" or null reads as 0.
 */
public class GsonFactory {

    /**
     * Each call builds a new Gson; OkHttpClientManager makes one and keeps it.
     */
    public static Gson make() {
        return new GsonBuilder()
                .registerTypeAdapter(String.class, STRING)
                .registerTypeAdapter(int.class, INT)
                .registerTypeAdapter(Integer.class, INT)
                .registerTypeAdapter(long.class, LONG)
                .registerTypeAdapter(Long.class, LONG)
                .registerTypeAdapter(double.class, DOUBLE)
                .registerTypeAdapter(Double.class, DOUBLE)
                .create();
    }

    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Numbers are read through nextString, so 12 becomes "12", and true and false become
            // "true" and "false". An object or array here makes the reader throw.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }
    };

    /**
     * The number as text, null for JSON null or "".
     */
    private static String numberText(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString accepts both JSON strings and JSON numbers, so "7" and 7 give the same text.
        // Surrounding spaces are trimmed, so "  " counts as empty.
        String text = in.nextString().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * The text as a long, exact for whole numbers and truncated through double otherwise.
     */
    private static long parseLong(String text) {
        try {
            // A whole number parses exactly. Text such as "12.9" or "1e3" falls back to the double
            // and is cut toward zero, giving 12 and 1000. Values past the long range then clamp to
            // Long.MAX_VALUE or Long.MIN_VALUE.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(text);
        }
    }

    private static final TypeAdapter<Number> INT = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String text = numberText(in);
            try {
                // Parsing always goes through double: "3.7" gives 3 and "-3.7" gives -3. Anything
                // past the int range clamps to Integer.MAX_VALUE or Integer.MIN_VALUE instead of
                // failing.
                return text == null ? 0 : (int) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // Wrapping the error in JsonSyntaxException makes Gson report it as malformed
                // JSON, the same way its built-in number adapters do.
                throw new JsonSyntaxException(e);
            }
        }
    };

    private static final TypeAdapter<Number> LONG = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String text = numberText(in);
            try {
                // 0L keeps the boxed result a Long in the empty case too.
                return text == null ? 0L : parseLong(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    private static final TypeAdapter<Number> DOUBLE = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String text = numberText(in);
            try {
                // Double.parseDouble also accepts "NaN" and "Infinity" text, so those come through
                // as values here.
                return text == null ? 0d : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };
}
