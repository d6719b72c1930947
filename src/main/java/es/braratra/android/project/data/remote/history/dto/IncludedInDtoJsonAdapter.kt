/*
 * Converts IncludedInDto to and from a JSON object with the keys id and type. fromJson matches
 * each name in the object against options and reads both fields through one shared nullable String
 * adapter. toJson writes both keys in a fixed order through that same adapter.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class IncludedInDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IncludedInDto>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is id and 1 is type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IncludedInDto").append(')') }

  public override fun fromJson(reader: JsonReader): IncludedInDto {
    reader.beginObject()
    var id: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      // A key missing from the input leaves its field null, and a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be consumed before its value is skipped, so that the reader sits at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IncludedInDto(
      id = id,
      type = type,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IncludedInDto?) {
    // A null DTO is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
