/*
 * Reads and writes StoreDetailsDto by delegating each of its four members to its own adapter. The
 * three nested objects use whatever adapters Moshi resolves for LocaleDto, LocationDto and
 * XMediaDto when this adapter is built, so an error inside any nested value aborts the whole read.
 * fromJson collects values key by key in any order and builds the DTO once the object closes.
 * toJson writes the keys in the fixed order locale, location, xmedia, timestampBuildVersion.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import es.braratra.android.project.data.remote.home.dto.products.xmedia.XMediaDto

class StoreDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreDetailsDto>() {
    /**
     * The positions here map to the branches in fromJson: locale 0, location 1, xmedia 2,
     * timestampBuildVersion 3. Adding a key means adding a branch with the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locale", "location", "xmedia",
            "timestampBuildVersion")

    private val nullableLocaleDtoAdapter: JsonAdapter<LocaleDto?> =
            moshi.adapter(LocaleDto::class.java, emptySet(), "locale")

    private val nullableLocationDtoAdapter: JsonAdapter<LocationDto?> =
            moshi.adapter(LocationDto::class.java, emptySet(), "location")

    /**
     * The third argument is the Kotlin property name xMedia, while the JSON key used in options
     * and toJson is xmedia. Renaming one does not rename the other.
     */
    private val nullableXMediaDtoAdapter: JsonAdapter<XMediaDto?> =
            moshi.adapter(XMediaDto::class.java, emptySet(), "xMedia")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "timestampBuildVersion")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StoreDetailsDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): StoreDetailsDto {
        var locale: LocaleDto? = null
        var location: LocationDto? = null
        var xMedia: XMediaDto? = null
        var timestampBuildVersion: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"xmedia":{…},"timestampBuildVersion":5}, index 2 hands the nested object to the
            // XMediaDto adapter and index 3 reads 5. locale and location stay null.
            when (reader.selectName(this.options)) {
                0 -> locale = this.nullableLocaleDtoAdapter.fromJson(reader)
                1 -> location = this.nullableLocationDtoAdapter.fromJson(reader)
                2 -> xMedia = this.nullableXMediaDtoAdapter.fromJson(reader)
                3 -> timestampBuildVersion = this.nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value keeps the reader in step even when an unknown key
                    // holds a large nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreDetailsDto(
            locale = locale,
            location = location,
            xMedia = xMedia,
            timestampBuildVersion = timestampBuildVersion,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StoreDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        this.nullableLocaleDtoAdapter.toJson(writer, value_.locale)
        writer.name("location")
        this.nullableLocationDtoAdapter.toJson(writer, value_.location)
        // Written as xmedia, not xMedia, so output read back through fromJson matches index 2
        // again.
        writer.name("xmedia")
        this.nullableXMediaDtoAdapter.toJson(writer, value_.xMedia)
        writer.name("timestampBuildVersion")
        this.nullableLongAdapter.toJson(writer, value_.timestampBuildVersion)
        writer.endObject()
    }
}
