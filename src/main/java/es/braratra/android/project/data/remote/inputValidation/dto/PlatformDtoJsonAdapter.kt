/*
 * Reads and writes PlatformDto as a JSON object with "type" and "url" keys, both through one
 * nullable string adapter. fromJson loops until the object ends, storing the last value seen for
 * each known key and skipping the rest; a key never sent stays null. toJson writes both names in
 * that order.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class PlatformDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PlatformDto").append(')') }

  /**
   * Expects the next token to start an object; beginObject throws on any other token.
   */
  override fun fromJson(reader: JsonReader): PlatformDto {
    var type: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving the reader positioned after this object for
    // whichever adapter called in.
    reader.endObject()
    return PlatformDto(
        type = type,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value: PlatformDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
