/*
 * Gson adapter for Number that reads JSON null as null and reads any other token as text parsed to
 * a Double. Writing hands the number straight to the JsonWriter.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/* ---------------------------------- */
/* -------- JSON Converter ---------- */
/* ---------------------------------- */
class NumberTypeAdapter : TypeAdapter<Number>() {
    override fun read(dataIn: JsonReader): Number? {
        if (dataIn.peek() == JsonToken.NULL) {
            dataIn.nextNull()
            return null
        }
        try {
            val number = dataIn.nextString()
            // Text that is not a number, such as "abc", yields null rather than an error. Only
            // failures from the reader itself are rethrown as JsonSyntaxException.
            return number?.toDoubleOrNull()
        } catch (e: Exception) {
            throw JsonSyntaxException(e)
        }
    }

    override fun write(out: JsonWriter, value: Number) {
        out.value(value)
    }
}
