/*
 * Converts PlaylistDto to and from a JSON object with Moshi. Reading loops over the object's keys
 * and maps each through the options table to a field index. It decodes the value with a
 * type-specific adapter into a local, then builds the DTO after endObject. The two list adapters
 * hand element decoding to the adapters moshi supplies for String and PlaylistItemDto. Writing
 * emits the nine keys in a fixed order, so options, the when indices and the toJson names must
 * change together.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaylistDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "squaredImageUrls", "numItems", "readOnly", "deletable", "type", "items", "createdAt")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The List<String> type is built with Types.newParameterizedType because List::class alone
     * carries no element type at runtime.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "squaredImageUrls",
        )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "numItems")
    /**
     * The boxed Boolean lets readOnly and deletable hold null, and this one adapter serves both
     * fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "readOnly")
    /**
     * Each element of items is decoded by the PlaylistItemDto adapter that moshi resolves.
     */
    private val nullableListOfPlaylistItemDtoAdapter: JsonAdapter<List<PlaylistItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlaylistItemDto::class.java), emptySet(), "items")
    override fun fromJson(reader: JsonReader): PlaylistDto {
        var id: String? = null
        var name: String? = null
        var squaredImageUrls: List<String>? = null
        var numItems: Int? = null
        var readOnly: Boolean? = null
        var deletable: Boolean? = null
        var type: String? = null
        var items: List<PlaylistItemDto>? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> squaredImageUrls = nullableListOfStringAdapter.fromJson(reader)
                // numItems is taken as sent and is not checked against the size of items.
                3 -> numItems = nullableIntAdapter.fromJson(reader)
                4 -> readOnly = nullableBooleanAdapter.fromJson(reader)
                5 -> deletable = nullableBooleanAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> items = nullableListOfPlaylistItemDtoAdapter.fromJson(reader)
                // createdAt stays a raw string; no date parsing happens here.
                8 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognized key is skipped together with its value, including any nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaylistDto(
            id = id,
            name = name,
            squaredImageUrls = squaredImageUrls,
            numItems = numItems,
            readOnly = readOnly,
            deletable = deletable,
            type = type,
            items = items,
            createdAt = createdAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: PlaylistDto?,
    ) {
        // A null playlist is rejected; wrapping this adapter with nullSafe() allows it.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, whatever order the input used.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, dto.name)
        writer.name("squaredImageUrls")
        nullableListOfStringAdapter.toJson(writer, dto.squaredImageUrls)
        writer.name("numItems")
        nullableIntAdapter.toJson(writer, dto.numItems)
        writer.name("readOnly")
        nullableBooleanAdapter.toJson(writer, dto.readOnly)
        writer.name("deletable")
        nullableBooleanAdapter.toJson(writer, dto.deletable)
        writer.name("type")
        nullableStringAdapter.toJson(writer, dto.type)
        writer.name("items")
        nullableListOfPlaylistItemDtoAdapter.toJson(writer, dto.items)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, dto.createdAt)
        writer.endObject()
    }

    /**
     * Returns the label shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlaylistDto)"
}
