/*
 * Reads and writes LaunchResponseDto as a JSON object through Moshi's streaming API, with one
 * reusable adapter for the three text fields and one for the flag. fromJson fills locals as keys
 * arrive, in any order, then builds the DTO, so absent keys end up null; toJson emits all four
 * keys in a fixed order.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LaunchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LaunchResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "updateContent",
        "maintenanceContent",
        "maintenanceGeneric"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "version"
    )

    /**
     * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null; the primitive
     * boolean adapter would throw on it.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "maintenanceGeneric"
    )

    override fun fromJson(reader: JsonReader): LaunchResponseDto {
        reader.beginObject()

        var version: String? = null
        var updateContent: String? = null
        var maintenanceContent: String? = null
        var maintenanceGeneric: Boolean? = null

        // A repeated key overwrites the earlier value; for example, two "version" entries leave
        // the second one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = nullableStringAdapter.fromJson(reader)
                1 -> updateContent = nullableStringAdapter.fromJson(reader)
                2 -> maintenanceContent = nullableStringAdapter.fromJson(reader)
                3 -> maintenanceGeneric = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, such as a new server field, are skipped by name and value,
                    // which keeps the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return LaunchResponseDto(
            version = version,
            updateContent = updateContent,
            maintenanceContent = maintenanceContent,
            maintenanceGeneric = maintenanceGeneric
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LaunchResponseDto?,
    ) {
        // Rejects a null DTO instead of writing JSON null; wrapping the adapter with nullSafe()
        // allows that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)

        writer.name("updateContent")
        nullableStringAdapter.toJson(writer, value.updateContent)

        writer.name("maintenanceContent")
        nullableStringAdapter.toJson(writer, value.maintenanceContent)

        writer.name("maintenanceGeneric")
        nullableBooleanAdapter.toJson(writer, value.maintenanceGeneric)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LaunchResponseDto)"
}
