/*
 * Converts a launch request between JSON objects and LaunchRequestDto using Moshi's streaming
 * reader and writer. fromJson matches each incoming key against the fixed options table and routes
 * its value to the String or DeviceDto adapter. After the closing brace it builds the DTO from
 * whatever was collected, and toJson writes the same six keys back in table order. The options
 * positions and the when branches must stay aligned, because the reader reports a key only by its
 * index.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LaunchRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LaunchRequestDto>() {

    /**
     * A key's position in this list is the number selectName returns: "email" is fifth, so it
     * comes back as 4 and lands in the email branch. Matching is exact, so "Email" is not found.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bearer",
        "carrier",
        "device",
        "usage",
        "email",
        "password"
    )

    /**
     * One String adapter serves all five text fields; the trailing name only labels errors.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "bearer"
    )

    private val nullableDeviceDtoAdapter = moshi.adapter<DeviceDto?>(
        DeviceDto::class.java,
        emptySet(),
        "device"
    )

    override fun fromJson(reader: JsonReader): LaunchRequestDto {
        reader.beginObject()

        var bearer: String? = null
        var carrier: String? = null
        var device: DeviceDto? = null
        var usage: String? = null
        var email: String? = null
        var password: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bearer = nullableStringAdapter.fromJson(reader)
                1 -> carrier = nullableStringAdapter.fromJson(reader)
                2 -> device = nullableDeviceDtoAdapter.fromJson(reader)
                3 -> usage = nullableStringAdapter.fromJson(reader)
                4 -> email = nullableStringAdapter.fromJson(reader)
                5 -> password = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1 with its name still unread, so both the name and its
                    // whole value must be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LaunchRequestDto(
            bearer = bearer,
            carrier = carrier,
            device = device,
            usage = usage,
            email = email,
            password = password
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LaunchRequestDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("bearer")
        nullableStringAdapter.toJson(writer, value.bearer)

        writer.name("carrier")
        nullableStringAdapter.toJson(writer, value.carrier)

        writer.name("device")
        nullableDeviceDtoAdapter.toJson(writer, value.device)

        writer.name("usage")
        nullableStringAdapter.toJson(writer, value.usage)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LaunchRequestDto)"
}
