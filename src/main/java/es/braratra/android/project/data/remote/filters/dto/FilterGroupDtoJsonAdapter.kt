/*
 * Reads and writes FilterGroupDto JSON objects key by key, in the same way as the filter adapter.
 * Each element of the "filters" array is handed to the FilterDto adapter that Moshi resolves, so
 * group parsing follows that adapter's rules for every element. Unknown keys are skipped and
 * absent ones stay null.
 */
package es.braratra.android.project.data.remote.filters.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FilterGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FilterGroupDto>() {
    /**
     * Indices 0 to 3 in this table select the branches in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "filters",
            "count",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Builds a list adapter whose elements go through the FilterDto adapter; a null array gives
     * null, while an empty array gives an empty list.
     */
    private val nullableListOfFilterDtoAdapter: JsonAdapter<List<FilterDto>?> =
        moshi.adapter<List<FilterDto>?>(
            Types.newParameterizedType(
                List::class.java,
                FilterDto::class.java,
            ),
            emptySet(),
            "filters",
        )

    /**
     * javaObjectType asks for the boxed Boolean so that a JSON null can be read as null instead of
     * failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "count",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"FilterGroupDto"})"

    override fun fromJson(reader: JsonReader): FilterGroupDto {
        var id: String? = null
        var title: String? = null
        var filters: List<FilterDto>? = null
        var count: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    title =
                        nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    // A failure inside any nested filter propagates out of this read, so one
                    // malformed filter aborts the whole group.
                    filters =
                        nullableListOfFilterDtoAdapter.fromJson(reader)
                }

                3 -> {
                    count =
                        nullableBooleanAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FilterGroupDto(
            id = id,
            title = title,
            filters = filters,
            count = count,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FilterGroupDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each entry of filters is
        // written as a full nested filter object.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("filters")
        nullableListOfFilterDtoAdapter.toJson(writer, value.filters)
        writer.name("count")
        nullableBooleanAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
