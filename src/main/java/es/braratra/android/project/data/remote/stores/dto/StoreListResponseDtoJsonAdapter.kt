/*
 * Reads and writes the one-key response wrapper, handing the stores array to a List<StoreDto>
 * adapter that Moshi resolves for each element. fromJson accepts extra keys and a missing stores
 * key. toJson writes only stores.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


internal class StoreListResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreListResponseDto>() {

    /**
     * stores is the only name, so a match returns 0 and any other key returns -1.
     */
    private val options = JsonReader.Options.of("stores")

    /**
     * The element type is StoreDto, so each array entry is decoded as one StoreDto object.
     */
    private val nullableListOfNullableStoreDtoAdapter: JsonAdapter<List<StoreDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StoreDto::class.java), emptySet(), "stores"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoreListResponseDto)"
    }

    override fun fromJson(reader: JsonReader): StoreListResponseDto {
        var stores: List<StoreDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stores = nullableListOfNullableStoreDtoAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped with its value, so {"stores":[],"total":3} yields
                    // an empty stores list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If stores appeared more than once, the last value wins; if it never appeared, stores
        // stays null, matching the constructor default.
        return StoreListResponseDto(stores)
    }

    override fun toJson(writer: JsonWriter, value_: StoreListResponseDto?) {
        // A null wrapper is rejected here, so an optional value must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stores")
        nullableListOfNullableStoreDtoAdapter.toJson(writer, value_.stores)
        writer.endObject()
    }
}
