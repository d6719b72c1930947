/*
 * Reads and writes LocationDto as a JSON object with the keys latitude, longitude and zoom. All
 * three values pass through one shared nullable Double adapter. Parsing is a single key scan that
 * fills locals and builds the DTO after the object closes. Writing emits the keys in the same
 * fixed order.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LocationDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "zoom")

    /**
     * One adapter serves all three keys even though it is looked up under "latitude". An integer
     * in the JSON, such as 12, reads as 12.0.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "latitude"
    )

    /**
     * 33 characters: 21 for the prefix, 11 for "LocationDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LocationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LocationDto {
        var latitude: Double? = null
        var longitude: Double? = null
        var zoom: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                2 -> zoom = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped together with its value, so the three known fields
                    // are read regardless of what surrounds them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocationDto(
            latitude = latitude,
            longitude = longitude,
            zoom = zoom
        )
    }

    /**
     * Null input throws instead of producing JSON null. Null coordinates are still passed to the
     * Double adapter, and the writer's serializeNulls setting decides whether they are kept.
     */
    override fun toJson(writer: JsonWriter, dto: LocationDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, dto.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, dto.longitude)
        writer.name("zoom")
        nullableDoubleAdapter.toJson(writer, dto.zoom)
        writer.endObject()
    }
}
