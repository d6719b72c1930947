/*
 * Reads and writes OyshoTWUErrorDto for Moshi by hand. fromJson matches each key against a fixed
 * name table and hands the value to an Int, String or causes-list adapter. toJson writes all seven
 * keys in a fixed order. The three delegate adapters are built once, from the Moshi instance, at
 * construction.
 */
package es.braratra.android.project.data.remote.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OyshoTWUErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OyshoTWUErrorDto>() {
    /**
     * Each name's position is the branch number in fromJson's when, so reordering these names
     * changes which local receives each value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "title", "description", "detail", "status", "key", "causes")

    /**
     * javaObjectType requests boxed Integer, whose standard adapter is null-safe, so a JSON null
     * code decodes to null.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The parameterized List type makes Moshi decode each element with the
     * OyshoTrainingCauseErrorDto adapter.
     */
    private val listAdapter: JsonAdapter<List<OyshoTrainingCauseErrorDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OyshoTrainingCauseErrorDto::class.java),
            emptySet(),
            "causes",
        )

    override fun fromJson(reader: JsonReader): OyshoTWUErrorDto {
        var title: String? = null
        var description: String? = null
        var detail: String? = null
        var code: Int? = null
        var status: String? = null
        var key: String? = null
        var causes: List<OyshoTrainingCauseErrorDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for unknown keys, which are skipped with their value. A
            // repeated key keeps its last value, and keys never seen stay null.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> detail = stringAdapter.fromJson(reader)
                4 -> status = stringAdapter.fromJson(reader)
                5 -> key = stringAdapter.fromJson(reader)
                6 -> causes = listAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return OyshoTWUErrorDto(
            title = title,
            description = description,
            detail = detail,
            code = code,
            status = status,
            causes = causes,
            key = key,
        )
    }

    /**
     * Whether null fields appear as JSON null or are dropped depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: OyshoTWUErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("detail")
        stringAdapter.toJson(writer, value.detail)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("key")
        stringAdapter.toJson(writer, value.key)

        writer.name("causes")
        listAdapter.toJson(writer, value.causes)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(OyshoTWUErrorDto)") }
}
