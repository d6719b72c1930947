/*
 * Converts DeviceKeyDto to and from a JSON object whose only known key is deviceKey. Reading walks
 * the object once, hands the deviceKey value to a nullable string adapter taken from the shared
 * Moshi instance, and skips every other key. Writing always emits the deviceKey name; whether a
 * null value appears depends on the writer's null settings.
 */
package es.braratra.android.project.data.remote.notifications.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DeviceKeyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceKeyDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceKey")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DeviceKeyDto").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceKeyDto {
    var deviceKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns an index into options, so 0 means deviceKey, and -1 means an unmatched
      // name that has not yet been consumed.
      when (reader.selectName(this.options)) {
        0 -> {
          deviceKey = this.nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing deviceKey key gives the same result as an explicit null, so {} yields
    // DeviceKeyDto(null).
    return DeviceKeyDto(
      deviceKey = deviceKey
    )
  }

  public override fun toJson(writer: JsonWriter, value: DeviceKeyDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceKey")
    this.nullableStringAdapter.toJson(writer, value.deviceKey)
    writer.endObject()
  }
}
