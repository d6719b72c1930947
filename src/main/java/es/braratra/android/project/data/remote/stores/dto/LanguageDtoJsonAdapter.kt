/*
 * Reads and writes LanguageDto as a JSON object whose seven keys match the property names. Three
 * shared nullable adapters, for Long, String and Boolean, do the value work, and all five string
 * fields go through the single string adapter. fromJson collects values into locals while scanning
 * keys and builds the DTO once the object ends, so the key order of the input does not matter.
 * toJson writes the keys in declaration order.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LanguageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LanguageDto>() {

    /**
     * Positions 0 to 6 are the case labels in fromJson, so inserting or reordering a key here must
     * be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "countryName",
        "code",
        "localCode",
        "localeName",
        "isRTL"
    )

    /**
     * javaObjectType asks for the boxed Long, whose adapter reads a JSON null as null instead of
     * failing as the primitive one would.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isRTL"
    )

    /**
     * Capacity 33 fits the result exactly: 21 prefix characters, 11 for "LanguageDto" and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LanguageDto").append(')')
    }

    /**
     * An empty object {} yields a LanguageDto with all seven fields null. Input that is not an
     * object fails at beginObject.
     */
    override fun fromJson(reader: JsonReader): LanguageDto {
        var id: Long? = null
        var name: String? = null
        var countryName: String? = null
        var code: String? = null
        var localCode: String? = null
        var localeName: String? = null
        var isRTL: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> countryName = nullableStringAdapter.fromJson(reader)
                3 -> code = nullableStringAdapter.fromJson(reader)
                4 -> localCode = nullableStringAdapter.fromJson(reader)
                5 -> localeName = nullableStringAdapter.fromJson(reader)
                // isRTL must be a JSON boolean or null. A quoted "true" is a string, and the
                // boolean adapter rejects it.
                6 -> isRTL = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are consumed as name, then value, so extra fields in the
                    // object do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LanguageDto(
            id = id,
            name = name,
            countryName = countryName,
            code = code,
            localCode = localCode,
            localeName = localeName,
            isRTL = isRTL
        )
    }

    /**
     * A null DTO throws. Each of the seven keys is written in turn, null values included, and the
     * writer's serializeNulls setting decides whether null entries are kept.
     */
    override fun toJson(writer: JsonWriter, dto: LanguageDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, dto.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, dto.name)
        writer.name("countryName")
        nullableStringAdapter.toJson(writer, dto.countryName)
        writer.name("code")
        nullableStringAdapter.toJson(writer, dto.code)
        writer.name("localCode")
        nullableStringAdapter.toJson(writer, dto.localCode)
        writer.name("localeName")
        nullableStringAdapter.toJson(writer, dto.localeName)
        writer.name("isRTL")
        nullableBooleanAdapter.toJson(writer, dto.isRTL)
        writer.endObject()
    }
}
