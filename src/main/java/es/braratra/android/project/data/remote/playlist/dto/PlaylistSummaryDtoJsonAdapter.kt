/*
 * Converts PlaylistSummaryDto to and from a JSON object with seven keys. Construction fetches four
 * adapters from Moshi, one each for strings, lists of strings, boxed ints and boxed booleans, and
 * reuses them across fields of the same type. fromJson fills local nulls key by key and builds the
 * DTO once the object closes, so absent keys stay null. toJson writes all seven keys in the order
 * of the option table.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaylistSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistSummaryDto>() {
    /**
     * Indexes 0 to 6 line up with the when branches in fromJson; reordering one without the other
     * assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "squaredImageUrls",
            "numItems",
            "readOnly",
            "deletable",
            "type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built from a parameterized List<String> type so Moshi resolves its collection adapter;
     * elements may themselves be null, as in ["a", null].
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "squaredImageUrls",
        )

    /**
     * javaObjectType asks for java.lang.Integer rather than primitive int, so a JSON null reads as
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "numItems")

    /**
     * Boxed for the same reason as the Int adapter; serves both readOnly and deletable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "readOnly")

    override fun toString(): String = "GeneratedJsonAdapter(PlaylistSummaryDto)"

    override fun fromJson(reader: JsonReader): PlaylistSummaryDto {
        var id: String? = null
        var name: String? = null
        var squaredImageUrls: List<String?>? = null
        var numItems: Int? = null
        var readOnly: Boolean? = null
        var deletable: Boolean? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> squaredImageUrls = nullableListOfNullableStringAdapter.fromJson(reader)
                // A non-integral number such as 2.5 fails inside the Int adapter rather than being
                // truncated.
                3 -> numItems = nullableIntAdapter.fromJson(reader)
                4 -> readOnly = nullableBooleanAdapter.fromJson(reader)
                5 -> deletable = nullableBooleanAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PlaylistSummaryDto(
            id = id,
            name = name,
            squaredImageUrls = squaredImageUrls,
            numItems = numItems,
            readOnly = readOnly,
            deletable = deletable,
            type = type,
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaylistSummaryDto?) {
        // A top-level null is refused; wrap with nullSafe() when null must be written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("squaredImageUrls")
        nullableListOfNullableStringAdapter.toJson(writer, value.squaredImageUrls)
        writer.name("numItems")
        nullableIntAdapter.toJson(writer, value.numItems)
        writer.name("readOnly")
        nullableBooleanAdapter.toJson(writer, value.readOnly)
        writer.name("deletable")
        nullableBooleanAdapter.toJson(writer, value.deletable)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
