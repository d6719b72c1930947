/*
 * Converts ConfigurationDto to and from a JSON object, mapping "parametro" to name and "valor" to
 * value. Reading walks the object's keys once and matches each one against a fixed options table.
 * Both matched keys go through one shared nullable string adapter. Writing emits both keys in a
 * fixed order through the same adapter.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigurationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurationDto>() {

    /**
     * fromJson's when branches rely on this index order: 0 is "parametro" and 1 is "valor".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parametro", "valor")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * Capacity 38 is the exact length of the returned text: 21 prefix characters, 16 for the class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ConfigurationDto").append(')') }

    /**
     * A missing key and a JSON null both leave the field null. If a key repeats, the last value
     * read wins.
     */
    override fun fromJson(reader: JsonReader): ConfigurationDto {
        var name: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)

                1 -> value = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are dropped: skipName consumes the unmatched name, and
                    // skipValue consumes its whole value, whether nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConfigurationDto(
            name = name,
            value = value
        )
    }

    /**
     * Null input is rejected rather than written as JSON null. A null name or value is still
     * passed to the string adapter, and whether its key then appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, dto: ConfigurationDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parametro")
        nullableStringAdapter.toJson(writer, dto.name)
        writer.name("valor")
        nullableStringAdapter.toJson(writer, dto.value)
        writer.endObject()
    }
}
