/*
 * Reads and writes MediaDto as a flat JSON object with five keys. fromJson starts every field at
 * null, matches each key against options by position, and fills the field whose index it returns.
 * Unknown keys are skipped together with their values, so extra fields do not break parsing, and a
 * key sent twice keeps its last value. toJson writes all five names in a fixed order, passing
 * nulls to the writer.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class MediaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "kind", "url", "width",
      "height")

  /**
   * One string adapter serves type, kind and url; the "type" argument only names the property in
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("MediaDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaDto {
    var type: String? = null
    var kind: String? = null
    var url: String? = null
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices 0 to 4 follow the order of names in options, so reordering that list requires
      // renumbering these branches.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> kind = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> width = nullableIntAdapter.fromJson(reader)
        4 -> height = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaDto(
        type = type,
        kind = kind,
        url = url,
        width = width,
        height = height
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value.kind)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
