// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// the crash report's JSON reader: a parser of one element, and the reading of an element whose
// fields are plain values (name to text; nested objects and arrays are skipped), and the reading of
// one plain value as text.
package reportjson;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseSearchFragment {

    public interface ElementParser {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    private BaseSearchFragment() {
    }

    public static Map<String, String> parseElement(JsonReader jsonReader) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                fields.put(name, jsonReader.nextString());
            } else if (token == JsonToken.BOOLEAN) {
                fields.put(name, String.valueOf(jsonReader.nextBoolean()));
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return fields;
    }

    public static String parseValue(JsonReader jsonReader) {
        try {
            return jsonReader.nextString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
