/*
 * Converts AddressDto to and from a JSON object with Moshi's streaming reader and writer. Key
 * names are matched against a fixed option table, and each match's position picks the local
 * variable that takes the value. The six strings share one delegate adapter and the two
 * coordinates share another. Reading gathers every value first and builds the DTO only once the
 * object closes.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressDto>() {
    /**
     * The order here must match the indices 0 to 7 in fromJson's branches; reordering names
     * without the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "street", "city", "postalCode", "state",
        "country", "latitude", "longitude", "url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "street"
    )

    // Boxed Double so that JSON nulls are accepted
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "latitude"
    )

    override fun toString() = "GeneratedJsonAdapter(AddressDto)"

    override fun fromJson(reader: JsonReader): AddressDto {
        var street: String? = null
        var city: String? = null
        var postalCode: String? = null
        var state: String? = null
        var country: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matched option's index, for example "city" gives 1, or -1 for
            // an unknown key; a repeated key overwrites the earlier value and a missing key leaves
            // its variable null.
            when (reader.selectName(options)) {
                0 -> street = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> postalCode = nullableStringAdapter.fromJson(reader)
                3 -> state = nullableStringAdapter.fromJson(reader)
                4 -> country = nullableStringAdapter.fromJson(reader)
                5 -> latitude = nullableDoubleAdapter.fromJson(reader)
                6 -> longitude = nullableDoubleAdapter.fromJson(reader)
                7 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped; {"zip":"x"} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example {"city":"Lyon","latitude":null} yields city "Lyon" with every other field
        // null.
        return AddressDto(street, city, postalCode, state, country, latitude, longitude, url)
    }

    override fun toJson(writer: JsonWriter, value_: AddressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in option-table order even when values are null; whether null
        // entries reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
