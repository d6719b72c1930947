/*
 * Reads and writes a ProviderDto as a JSON object with the keys platform, name, description and
 * address, all of them optional. Reading walks the object key by key and matches each name against
 * a fixed options table by index. It hands each value to the delegate adapter for that field's
 * type and builds the DTO once the object closes. Writing emits all four keys in a fixed order,
 * with null values included.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is platform, 1 is name, 2
     * is description and 3 is address.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "name", "description",
                "address")

    private val nullablePlatformDtoAdapter: JsonAdapter<PlatformDto?> =
            moshi.adapter(PlatformDto::class.java, emptySet(), "platform")

    /**
     * This one String adapter decodes both name and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableAddressDtoAdapter: JsonAdapter<AddressDto?> =
            moshi.adapter(AddressDto::class.java, emptySet(), "address")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ProviderDto)") }

    override fun fromJson(reader: JsonReader): ProviderDto? {
        var platform: PlatformDto? = null
        var name: String? = null
        var description: String? = null
        var address: AddressDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, its last value wins. Keys that are absent stay null, so
                // an empty object {} yields a ProviderDto with every field null.
                0 -> platform = nullablePlatformDtoAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> address = nullableAddressDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProviderDto(
                platform = platform,
                name = name,
                description = description,
                address = address
        )
    }

    override fun toJson(writer: JsonWriter, value: ProviderDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        nullablePlatformDtoAdapter.toJson(writer, value.platform)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("address")
        nullableAddressDtoAdapter.toJson(writer, value.address)
        writer.endObject()
    }
}
