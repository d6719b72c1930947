/*
 * Maps PaginationDto to and from a JSON object with keys "total", "offset" and "limit". One
 * nullable integer adapter, fetched from Moshi once in the constructor, handles all three fields.
 * fromJson tolerates missing, null or unknown keys and leaves absent fields null, so {"total":40}
 * yields total 40 with offset and limit null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class PaginationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaginationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "offset", "limit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaginationDto").append(')') }

  override fun fromJson(reader: JsonReader): PaginationDto {
    var total: Int? = null
    var offset: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other key, which must then
      // be skipped along with its value to keep the reader aligned.
      when (reader.selectName(options)) {
        0 -> total = nullableIntAdapter.fromJson(reader)
        1 -> offset = nullableIntAdapter.fromJson(reader)
        2 -> limit = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaginationDto(
        total = total,
        offset = offset,
        limit = limit
    )
  }

  /**
   * Null field values are handed to the writer, which by its serializeNulls setting either writes
   * null or drops the name.
   */
  override fun toJson(writer: JsonWriter, value: PaginationDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value.offset)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
