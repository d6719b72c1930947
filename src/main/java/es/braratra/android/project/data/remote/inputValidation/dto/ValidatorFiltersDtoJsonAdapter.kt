/*
 * Reads and writes ValidatorFiltersDto as a one-key JSON object holding the filters array. The
 * array is decoded through a List<FiltersDto> adapter obtained from Moshi, so each element goes
 * through Moshi's adapter for FiltersDto. Any other key is skipped.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidatorFiltersDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ValidatorFiltersDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filters")

    /**
     * Built from a parameterized List type so that the element type survives erasure when Moshi
     * selects the adapter.
     */
    private val nullableListOfNullableFiltersDtoAdapter: JsonAdapter<List<FiltersDto?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FiltersDto::class.java),
            emptySet(), "filters")

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ValidatorFiltersDto)") }

    override fun fromJson(reader: JsonReader): ValidatorFiltersDto? {
        var filters: List<FiltersDto?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filters = nullableListOfNullableFiltersDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing filters key and an explicit null both give filters = null, while an empty
        // array [] gives an empty list.
        return ValidatorFiltersDto(
                filters = filters
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidatorFiltersDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        nullableListOfNullableFiltersDtoAdapter.toJson(writer, value.filters)
        writer.endObject()
    }
}
