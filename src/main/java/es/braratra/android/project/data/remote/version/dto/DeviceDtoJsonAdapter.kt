/*
 * Reads and writes DeviceDto as a JSON object with seven nullable string keys, the adapter form
 * that Moshi code generation produces and looks up by name for the @JsonClass-annotated DeviceDto.
 * Reading matches each key against a prebuilt options table by index and hands every value to one
 * shared nullable String adapter. Writing emits the same keys in a fixed order through that
 * adapter.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceDto>() {
    /**
     * The position in this list is the index selectName returns, so the order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "os", "osVersion",
        "wifiMacAddress", "bluetoothMacAddress", "token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "brand")

    /**
     * Capacity 31 is exactly the length of "GeneratedJsonAdapter(DeviceDto)": 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(")
            append("DeviceDto")
            append(')')
        }

    /**
     * No key is required: absent keys stay null, so {} yields a DeviceDto with all fields null,
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): DeviceDto {
        var brand: String? = null
        var model: String? = null
        var os: String? = null
        var osVersion: String? = null
        var wifiMacAddress: String? = null
        var bluetoothMacAddress: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> brand = nullableStringAdapter.fromJson(reader)
                1 -> model = nullableStringAdapter.fromJson(reader)
                2 -> os = nullableStringAdapter.fromJson(reader)
                3 -> osVersion = nullableStringAdapter.fromJson(reader)
                4 -> wifiMacAddress = nullableStringAdapter.fromJson(reader)
                5 -> bluetoothMacAddress = nullableStringAdapter.fromJson(reader)
                6 -> token = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The value read from the JSON key "token" fills the firebaseToken property by position.
        return DeviceDto(brand, model, os, osVersion, wifiMacAddress, bluetoothMacAddress, token)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("os")
        nullableStringAdapter.toJson(writer, value_.os)
        writer.name("osVersion")
        nullableStringAdapter.toJson(writer, value_.osVersion)
        writer.name("wifiMacAddress")
        nullableStringAdapter.toJson(writer, value_.wifiMacAddress)
        writer.name("bluetoothMacAddress")
        nullableStringAdapter.toJson(writer, value_.bluetoothMacAddress)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.firebaseToken)
        writer.endObject()
    }
}
