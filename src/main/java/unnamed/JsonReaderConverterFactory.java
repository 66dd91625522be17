/*
 * One stateless instance, reached through INSTANCE or getInstance, turns the value the JsonReader
 * is positioned at into an Object by handing the reader to JsonReaderParser.readValue.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Shared converter that delegates to JsonReaderParser.readValue.
 */
public final class JsonReaderConverterFactory implements JsonReaderParser.Converter {
    public static final JsonReaderConverterFactory INSTANCE = new JsonReaderConverterFactory();

    public static JsonReaderParser.Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object convert(JsonReader reader) throws IOException {
        return JsonReaderParser.readValue(reader);
    }
}
